package com.welvoria.OFS.dto;

/**
 * One selected item of an OFS order. The prototype order screen lists empty sample entries.
 */
public class ItemsDto {
}
