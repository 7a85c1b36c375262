/*
 * Holds, in one serializable bean, the values of one walk-in registration: names, two identity
 * numbers, date of birth, contact details, a chosen location, undergraduate and postgraduate
 * choices, experience and salary details, selected skills and industries, a vendor object and a
 * job object, referral and employee details, a token and several integer settings. There is no
 * logic: each getter returns its field and each setter overwrites it without validation. Choices
 * are mostly kept as an id plus a separate name or title, and nothing here keeps the two
 * consistent. selectedSkillList, selectedIndustryList and interviewWalkInVendorDto use the element
 * types of WalkInHomeDto's skillSearchList, industrySearchList and vendorList.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this object also writes the nested InterviewWalkInVendorDto, InterviewWalkInJobsDto
 * and every list element, so each of those classes must be serializable too. With no declared
 * serialVersionUID, any change to this class's fields changes its computed stream version.
 */
public class WalkInSaveDto implements Serializable {
    /**
     * heMasterId, groupId and registrationType share names and types with WalkInHomeDto, while
     * parentId exists only here. All of the int fields start at 0.
     */
    private int parentId;
    private int groupId;
    private int registrationType;
    private String heMasterId;
    private String firstName;
    private String middleName;
    private String lastName;
    /**
     * IDNo and IDNoNew are independent String fields. Holding them as text keeps leading zeros and
     * letters that an int would lose or reject.
     */
    private String IDNo;
    private String IDNoNew;
    /**
     * DOB is a plain String, so no date format is enforced here; any parsing or checking happens
     * where the value is read.
     */
    private String DOB;
    private String mobileISD;
    /**
     * mobileISD and mobileNumber are stored apart and as text, so a leading plus sign or zeros in
     * either survive unchanged.
     */
    private String mobileNumber;
    private String emailId;
    private int locationId;
    private String locationName;
    /**
     * Both booleans start false and are read through isFresher and isDuplicate, so bean tools name
     * the properties "fresher" and "duplicate".
     */
    private boolean fresher;
    private boolean duplicate;

    /**
     * Each education level is stored as an int id, a name, a Poy string and a specialization id
     * with its name. An id left unset reads 0, which readers cannot tell apart from an explicit 0.
     */
    private int ugEducationId;
    private String ugEducationName;
    private String ugPoy;
    private int ugSpecializationId;
    private String ugSpecializationName;

    private int pgEducationId;
    private String pgEducationName;
    private String pgPoy;
    private int pgSpecializationId;
    private String pgSpecializationName;

    /**
     * experience is a double, so fractional values such as 2.5 are kept. fresherExperience and
     * noticePeriod are ints, and nothing here ties experience to the fresher flag or to
     * fresherExperience.
     */
    private double experience;
    private String presentEmployer;
    private int noticePeriod;
    private int presentSalaryCurrId;
    private String presentSalaryCurrTitle;
    /**
     * presentSalary is a String, so nothing here parses or range-checks it. Its currency, scale
     * and period each sit beside it as an int id plus a String title.
     */
    private String presentSalary;
    private int presentSalaryScaleId;
    private String presentSalaryScaleTitle;
    private int presentSalaryPeriodId;
    private String presentSalaryPeriodTitle;
    private ArrayList<ManpowerRequestDto> selectedSkillList;
    private ArrayList<InterviewWalkInIndustryTypesDto> selectedIndustryList;
    private String profilePicture;
    private String companyLogo;
    private int fresherExperience;
    /**
     * These are single nested objects, not lists, and are null until their setters run. The
     * getters return the stored instance, so changes made to it show up in this DTO.
     */
    private InterviewWalkInVendorDto interviewWalkInVendorDto;
    private InterviewWalkInJobsDto interviewWalkInJobsDto;
    private int walkInType;
    private String referralContactName;
    /**
     * The field starts with a capital U, but the accessors are getUserId and setUserId, so bean
     * tools see the property "userId". The setter can assign without "this." because the parameter
     * name differs in case.
     */
    private String UserId;
    private String jobTitle;
    private String departmentName;
    private String employeeName;
    private String employeeCode;
    private String token;
    /**
     * Unlike the matching field in WalkInHomeDto, syncInBackground has no initializer, but both
     * start at 0.
     */
    private int syncInBackground;
    private String completionMessage;
    /**
     * profilePictureChanged is an int starting at 0 rather than a boolean, and the setter accepts
     * any value.
     */
    private int profilePictureChanged = 0;
    private int userType;

    /**
     * The "is" prefix on a boolean getter makes this the read accessor for the bean property
     * "duplicate".
     */
    public boolean isDuplicate() {
        return duplicate;
    }

    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }

    public int getProfilePictureChanged() {
        return profilePictureChanged;
    }

    public void setProfilePictureChanged(int profilePictureChanged) {
        this.profilePictureChanged = profilePictureChanged;
    }

    public InterviewWalkInVendorDto getInterviewWalkInVendorDto() {
        return interviewWalkInVendorDto;
    }

    public void setInterviewWalkInVendorDto(InterviewWalkInVendorDto interviewWalkInVendorDto) {
        this.interviewWalkInVendorDto = interviewWalkInVendorDto;
    }

    public InterviewWalkInJobsDto getInterviewWalkInJobsDto() {
        return interviewWalkInJobsDto;
    }

    public void setInterviewWalkInJobsDto(InterviewWalkInJobsDto interviewWalkInJobsDto) {
        this.interviewWalkInJobsDto = interviewWalkInJobsDto;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public boolean isFresher() {
        return fresher;
    }

    public void setFresher(boolean fresher) {
        this.fresher = fresher;
    }

    public int getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(int registrationType) {
        this.registrationType = registrationType;
    }

    public String getHeMasterId() {
        return heMasterId;
    }

    public void setHeMasterId(String heMasterId) {
        this.heMasterId = heMasterId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getFresherExperience() {
        return fresherExperience;
    }

    public void setFresherExperience(int fresherExperience) {
        this.fresherExperience = fresherExperience;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getIDNo() {
        return IDNo;
    }

    public void setIDNo(String IDNo) {
        this.IDNo = IDNo;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getMobileISD() {
        return mobileISD;
    }

    public void setMobileISD(String mobileISD) {
        this.mobileISD = mobileISD;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public int getUgEducationId() {
        return ugEducationId;
    }

    public void setUgEducationId(int ugEducationId) {
        this.ugEducationId = ugEducationId;
    }

    public String getUgEducationName() {
        return ugEducationName;
    }

    public void setUgEducationName(String ugEducationName) {
        this.ugEducationName = ugEducationName;
    }

    public int getUgSpecializationId() {
        return ugSpecializationId;
    }

    public void setUgSpecializationId(int ugSpecializationId) {
        this.ugSpecializationId = ugSpecializationId;
    }

    public String getUgSpecializationName() {
        return ugSpecializationName;
    }

    public void setUgSpecializationName(String ugSpecializationName) {
        this.ugSpecializationName = ugSpecializationName;
    }

    public String getUgPoy() {
        return ugPoy;
    }

    public void setUgPoy(String ugPoy) {
        this.ugPoy = ugPoy;
    }

    public String getPgPoy() {
        return pgPoy;
    }

    public void setPgPoy(String pgPoy) {
        this.pgPoy = pgPoy;
    }

    public int getPgEducationId() {
        return pgEducationId;
    }

    public void setPgEducationId(int pgEducationId) {
        this.pgEducationId = pgEducationId;
    }

    public String getPgEducationName() {
        return pgEducationName;
    }

    public void setPgEducationName(String pgEducationName) {
        this.pgEducationName = pgEducationName;
    }

    public int getPgSpecializationId() {
        return pgSpecializationId;
    }

    public void setPgSpecializationId(int pgSpecializationId) {
        this.pgSpecializationId = pgSpecializationId;
    }

    public String getPgSpecializationName() {
        return pgSpecializationName;
    }

    public void setPgSpecializationName(String pgSpecializationName) {
        this.pgSpecializationName = pgSpecializationName;
    }

    public double getExperience() {
        return experience;
    }

    public void setExperience(double experience) {
        this.experience = experience;
    }

    public String getPresentEmployer() {
        return presentEmployer;
    }

    public void setPresentEmployer(String presentEmployer) {
        this.presentEmployer = presentEmployer;
    }

    public int getNoticePeriod() {
        return noticePeriod;
    }

    public void setNoticePeriod(int noticePeriod) {
        this.noticePeriod = noticePeriod;
    }

    public int getPresentSalaryCurrId() {
        return presentSalaryCurrId;
    }

    public void setPresentSalaryCurrId(int presentSalaryCurrId) {
        this.presentSalaryCurrId = presentSalaryCurrId;
    }

    public String getPresentSalaryCurrTitle() {
        return presentSalaryCurrTitle;
    }

    public void setPresentSalaryCurrTitle(String presentSalaryCurrTitle) {
        this.presentSalaryCurrTitle = presentSalaryCurrTitle;
    }

    public String getPresentSalary() {
        return presentSalary;
    }

    public void setPresentSalary(String presentSalary) {
        this.presentSalary = presentSalary;
    }

    public int getPresentSalaryScaleId() {
        return presentSalaryScaleId;
    }

    public void setPresentSalaryScaleId(int presentSalaryScaleId) {
        this.presentSalaryScaleId = presentSalaryScaleId;
    }

    public String getPresentSalaryScaleTitle() {
        return presentSalaryScaleTitle;
    }

    public void setPresentSalaryScaleTitle(String presentSalaryScaleTitle) {
        this.presentSalaryScaleTitle = presentSalaryScaleTitle;
    }

    public int getPresentSalaryPeriodId() {
        return presentSalaryPeriodId;
    }

    public void setPresentSalaryPeriodId(int presentSalaryPeriodId) {
        this.presentSalaryPeriodId = presentSalaryPeriodId;
    }

    public String getPresentSalaryPeriodTitle() {
        return presentSalaryPeriodTitle;
    }

    public void setPresentSalaryPeriodTitle(String presentSalaryPeriodTitle) {
        this.presentSalaryPeriodTitle = presentSalaryPeriodTitle;
    }

    /**
     * The list is stored and returned by reference, so changes made through the returned list
     * alter this DTO's selection. It is null until set.
     */
    public ArrayList<ManpowerRequestDto> getSelectedSkillList() {
        return selectedSkillList;
    }

    public void setSelectedSkillList(ArrayList<ManpowerRequestDto> selectedSkillList) {
        this.selectedSkillList = selectedSkillList;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getWalkInType() {
        return walkInType;
    }

    public void setWalkInType(int walkInType) {
        this.walkInType = walkInType;
    }

    public String getReferralContactName() {
        return referralContactName;
    }

    public void setReferralContactName(String referralContactName) {
        this.referralContactName = referralContactName;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * The parameter is named userId while the field is UserId, so the bare assignment targets the
     * field.
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public ArrayList<InterviewWalkInIndustryTypesDto> getSelectedIndustryList() {
        return selectedIndustryList;
    }

    public void setSelectedIndustryList(ArrayList<InterviewWalkInIndustryTypesDto> selectedIndustryList) {
        this.selectedIndustryList = selectedIndustryList;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getIDNoNew() {
        return IDNoNew;
    }

    public void setIDNoNew(String IDNoNew) {
        this.IDNoNew = IDNoNew;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSyncInBackground() {
        return syncInBackground;
    }

    public void setSyncInBackground(int syncInBackground) {
        this.syncInBackground = syncInBackground;
    }

    public String getCompletionMessage() {
        return completionMessage;
    }

    public void setCompletionMessage(String completionMessage) {
        this.completionMessage = completionMessage;
    }

    /**
     * userType reads 0 until set and has the same int type as the userType in WalkInHomeDto.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
