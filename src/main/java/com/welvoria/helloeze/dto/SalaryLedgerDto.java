/*
 * Holds one salary ledger entry, made up of an amount, a payslip date, payslip and tax URLs and a
 * color code, all as plain strings with getters and setters.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class SalaryLedgerDto implements Serializable {

    /**
     * The amount and date are text, so they are not parsed, formatted or checked here; all five
     * fields are null until set.
     */
    private String amount;
    private String paySlipDate;
    private String paySlipUrl;
    private String colorCode;
    private String taxUrl;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPaySlipDate() {
        return paySlipDate;
    }

    public void setPaySlipDate(String paySlipDate) {
        this.paySlipDate = paySlipDate;
    }

    public String getPaySlipUrl() {
        return paySlipUrl;
    }

    public void setPaySlipUrl(String paySlipUrl) {
        this.paySlipUrl = paySlipUrl;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getTaxUrl() {
        return taxUrl;
    }

    public void setTaxUrl(String taxUrl) {
        this.taxUrl = taxUrl;
    }
}
