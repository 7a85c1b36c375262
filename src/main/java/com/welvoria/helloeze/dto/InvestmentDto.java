/*
 * Serializable container for an investment declaration window and its figures: start and end
 * dates, a help link, planned and saving amounts, a saving master id and a form16 value. Every
 * field is a String with no parsing or checks, so callers convert amounts and dates themselves and
 * see null for anything not set.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class InvestmentDto implements Serializable {
	private String startDate;
	private String endDate;
	private String helpUrlLink;
	/**
	 * Amounts are strings, so a value such as "1500.50" must be parsed before it can be summed or
	 * compared.
	 */
	private String plannedAmount;
	private String savingAmount;
	private String savingMasterId;
	private String form16;
	
    public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getHelpUrlLink() {
		return helpUrlLink;
	}

	public void setHelpUrlLink(String helpUrlLink) {
		this.helpUrlLink = helpUrlLink;
	}

	public String getPlannedAmount() {
		return plannedAmount;
	}

	public void setPlannedAmount(String plannedAmount) {
		this.plannedAmount = plannedAmount;
	}

	public String getSavingAmount() {
		return savingAmount;
	}

	public void setSavingAmount(String savingAmount) {
		this.savingAmount = savingAmount;
	}

	public String getSavingMasterId() {
		return savingMasterId;
	}

	public void setSavingMasterId(String savingMasterId) {
		this.savingMasterId = savingMasterId;
	}
	
	public String getForm16() {
		return form16;
	}

	public void setForm16(String form16) {
		this.form16 = form16;
	}

}
