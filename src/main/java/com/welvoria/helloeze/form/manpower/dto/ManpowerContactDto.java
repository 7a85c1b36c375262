/*
 * Carries one contact's names, phone numbers, e-mail, picture URI, job title and role as plain
 * fields. The six cb fields are ints with getters only, so nothing in this class sets them. There
 * are two separate selection fields, an int and a boolean, and nothing links them. toString joins
 * the first and last name into one label.
 */
package com.welvoria.helloeze.form.manpower.dto;

import java.io.Serializable;

/**
 * A client contact (hiring manager, panel member, TA head...) or, in the role list, a role.
 */
public class ManpowerContactDto implements Serializable {

    /**
     * Flag-like ints. No allowed values are checked here, and a record built without them reads 0
     * for each.
     */
    private int cbHiringLead;
    private int cbHiringManager;
    private int cbInterviewPanel;
    private int cbProcurement;
    private int cbRecruiterSpoc;
    private int cbTaHead;
    /**
     * contactId and roleId are plain ints, so an unset id reads 0 rather than null.
     */
    private int contactId;
    private String emailId;
    private String firstName;
    /**
     * jobDescription has a getter but no setter.
     */
    private String jobDescription;
    private String jobTitle;
    private String lastName;
    private String mobileNo;
    private String phoneNo;
    private String pictureUri;
    private int roleId;
    private String roles;
    /**
     * selected (int) and select (boolean) are independent. Setting one leaves the other unchanged.
     */
    private int selected;
    private boolean select;

    public int getCbHiringLead() {
        return cbHiringLead;
    }

    public int getCbHiringManager() {
        return cbHiringManager;
    }

    public int getCbInterviewPanel() {
        return cbInterviewPanel;
    }

    public int getCbProcurement() {
        return cbProcurement;
    }

    public int getCbRecruiterSpoc() {
        return cbRecruiterSpoc;
    }

    public int getCbTaHead() {
        return cbTaHead;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPictureUri() {
        return pictureUri;
    }

    public void setPictureUri(String pictureUri) {
        this.pictureUri = pictureUri;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Uses string concatenation, so a null part appears as the text null. For example, a contact
     * with only a first name shows that name, a space, then null. With neither name set the result
     * is null space null.
     */
    @Override
    public String toString() {
        return firstName + " " + lastName;
    }
}
