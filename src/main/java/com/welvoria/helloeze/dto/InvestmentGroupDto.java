/*
 * Serializable group of investment items: a group name, a tax group id, planned and actual totals
 * as strings, and a list of InvestmentGroupItemDto entries. The class does not compute the totals
 * from the items, so plannedAmount and actualAmount hold whatever was set and can differ from the
 * sum of itemList.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class InvestmentGroupDto implements Serializable {
	private String groupName;
	private String taxGroupId;
	private String plannedAmount;
	private String actualAmount;
	/**
	 * Null until setItemList runs; the list passed in is kept as the same object, not copied.
	 */
	private ArrayList<InvestmentGroupItemDto> itemList;
	
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getTaxGroupId() {
		return taxGroupId;
	}

	public void setTaxGroupId(String taxGroupId) {
		this.taxGroupId = taxGroupId;
	}

	public String getPlannedAmount() {
		return plannedAmount;
	}

	public void setPlannedAmount(String plannedAmount) {
		this.plannedAmount = plannedAmount;
	}

	public String getActualAmount() {
		return actualAmount;
	}

	public void setActualAmount(String actualAmount) {
		this.actualAmount = actualAmount;
	}

	public ArrayList<InvestmentGroupItemDto> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<InvestmentGroupItemDto> itemList) {
		this.itemList = itemList;
	}

}
