package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * The element type of ApplicantScreeningMailerAdapter, which lists the applicants of a screening
 * mailer from ApplicantTrackerDto rows and reads nothing from this type.
 */
public class ScreeningMailerDto implements Serializable {
}
