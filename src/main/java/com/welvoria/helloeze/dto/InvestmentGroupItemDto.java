/*
 * Serializable line item within an investment group: a name, an id, a total amount as a string, an
 * entry number, a group id and two question counts. Nothing ties mandatoryQuestionCount to
 * questionCount, so a caller that needs the mandatory count to stay within the total must check
 * that itself.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class InvestmentGroupItemDto implements Serializable {

	private String itemName;
	private String itemId;
	private String totalAmount;
	private int entryNo;
	private String groupId;
	private int questionCount;
	private int mandatoryQuestionCount;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public int getEntryNo() {
		return entryNo;
	}

	public void setEntryNo(int entryNo) {
		this.entryNo = entryNo;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public int getMandatoryQuestionCount() {
		return mandatoryQuestionCount;
	}

	public void setMandatoryQuestionCount(int mandatoryQuestionCount) {
		this.mandatoryQuestionCount = mandatoryQuestionCount;
	}

	/**
	 * toString returns the item name, so lists show item names and an unnamed item shows as null.
	 */
	@Override
	public String toString() {
		return itemName;
	}
}
