/*
 * Holds a vault item's fields as the editor reads and writes them, through getters and setters
 * with no checks. The type and currency are kept both as int ids and as titles, and nothing here
 * keeps an id in step with its title. The class is not Serializable, so it cannot go into an extra
 * as is.
 */
package com.welvoria.home.dto;

/**
 * The details of a vault item as its editor loads them: type (tag), folder, company, PO reference,
 * bill number and date, currency, amount and particulars.
 */
public class VaultItemDto {

    /**
     * Amount is text, so totals or comparisons need parsing; null and "" are not rejected.
     */
    private String amount;
    /**
     * Bill date is free text with no enforced format.
     */
    private String billDate;
    private String billNo;
    private String companyName;
    /**
     * Both int ids read 0 until set, and the titles stored next to them are independent fields.
     */
    private int currencyId;
    private String folderId;
    private String particular;
    private String reference;
    private int tagId;
    private String currencyTitle;
    private String tagTitle;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getParticular() {
        return particular;
    }

    public void setParticular(String particular) {
        this.particular = particular;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setCurrencyTitle(String currencyTitle) {
        this.currencyTitle = currencyTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }
}
