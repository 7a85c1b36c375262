/*
 * Holds the details of a job offer as plain fields, each with a getter and setter: notice period,
 * employee code, expected joining and expiry, grade, offer manager, billable and gross pay
 * figures, and an attachment name. Nothing is validated or converted; values are stored exactly as
 * set.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto;

import java.io.Serializable;

public class OfferDetailsDto implements Serializable {

    /**
     * Whole numbers that default to 0 until set, so 0 cannot be told apart from a missing value.
     * The amounts hold no fractions and top out at 2,147,483,647.
     */
    private int noticePeriod, employeeCode, billableScaleId, gradeId, billableCTCAmount, grossCTCAmount;
    /**
     * Strings that default to null. The two dates are kept as text, so their format is whatever
     * the setter receives.
     */
    private String expectedJoining, offerExpiry, billableScale, billableDuration, gradeName, grossDuration, grossScale, grossCTCCurrencySymbol, attachmentName;
    /**
     * Declared apart from the other ints but behaves the same, defaulting to 0.
     */
    private int offerManagerId;

    public int getOfferManagerId() {
        return offerManagerId;
    }

    public void setOfferManagerId(int offerManagerId) {
        this.offerManagerId = offerManagerId;
    }

    public String getOfferExpiry() {
        return offerExpiry;
    }

    public void setOfferExpiry(String offerExpiry) {
        this.offerExpiry = offerExpiry;
    }

    public String getExpectedJoining() {
        return expectedJoining;
    }

    public void setExpectedJoining(String expectedJoining) {
        this.expectedJoining = expectedJoining;
    }

    public int getNoticePeriod() {
        return noticePeriod;
    }

    public void setNoticePeriod(int noticePeriod) {
        this.noticePeriod = noticePeriod;
    }

    /**
     * Kept as an int, so a code such as 00123 reads back as 123.
     */
    public int getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(int employeeCode) {
        this.employeeCode = employeeCode;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getBillableCTCAmount() {
        return billableCTCAmount;
    }

    public void setBillableCTCAmount(int billableCTCAmount) {
        this.billableCTCAmount = billableCTCAmount;
    }

    public String getBillableDuration() {
        return billableDuration;
    }

    public void setBillableDuration(String billableDuration) {
        this.billableDuration = billableDuration;
    }

    public String getBillableScale() {
        return billableScale;
    }

    public void setBillableScale(String billableScale) {
        this.billableScale = billableScale;
    }

    /**
     * The billable scale has both a text and an id, while the gross scale below has only text.
     */
    public int getBillableScaleId() {
        return billableScaleId;
    }

    public void setBillableScaleId(int billableScaleId) {
        this.billableScaleId = billableScaleId;
    }

    public int getGrossCTCAmount() {
        return grossCTCAmount;
    }

    public void setGrossCTCAmount(int grossCTCAmount) {
        this.grossCTCAmount = grossCTCAmount;
    }

    public String getGrossDuration() {
        return grossDuration;
    }

    public void setGrossDuration(String grossDuration) {
        this.grossDuration = grossDuration;
    }

    public String getGrossScale() {
        return grossScale;
    }

    public void setGrossScale(String grossScale) {
        this.grossScale = grossScale;
    }

    /**
     * This currency symbol goes with the gross figure; the billable figure has no counterpart in
     * this class.
     */
    public String getGrossCTCCurrencySymbol() {
        return grossCTCCurrencySymbol;
    }

    public void setGrossCTCCurrencySymbol(String grossCTCCurrencySymbol) {
        this.grossCTCCurrencySymbol = grossCTCCurrencySymbol;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }
}
