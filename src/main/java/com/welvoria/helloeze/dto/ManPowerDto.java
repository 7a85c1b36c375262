package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A manpower request as a whole. FormManpowerTemplateActivity only declares a field of this type
 * and reads nothing from it.
 */
public class ManPowerDto implements Serializable {
}
