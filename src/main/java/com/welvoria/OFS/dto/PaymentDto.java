package com.welvoria.OFS.dto;

/**
 * One payment of an OFS order. The prototype order screen lists empty sample entries.
 */
public class PaymentDto {
}
