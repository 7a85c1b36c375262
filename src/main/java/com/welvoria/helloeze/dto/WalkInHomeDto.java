/*
 * Bundles, in one serializable bean, text values such as a form title, logo and message formats, a
 * set of integer settings, and lists of entries for locations, skills, vendors, currencies,
 * education, referral contacts and industries. It has no logic: each getter returns its field as
 * stored and each setter overwrites it without any check, so every rule about allowed values lives
 * in the code that fills or reads the object. heMasterId, groupId, registrationType, companyLogo,
 * syncInBackground, completionMessage and userType also appear with the same names and types in
 * WalkInSaveDto.
 */
package com.welvoria.helloeze.dto;

import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field therefore makes earlier serialized instances fail to deserialize with
 * InvalidClassException. Each list element type must also be serializable, or writing the object
 * throws NotSerializableException.
 */
public class WalkInHomeDto implements Serializable {
    private String formTitle;
    /**
     * java.beans derives the property names "IDType" and "DOBType" from these accessors and keeps
     * the capitals, because the first two letters of each name are uppercase.
     */
    private String IDType;
    private String DOBType;
    private String heMasterId;
    /**
     * An int field with no initializer already starts at 0, so the explicit "=0" initializers
     * change nothing. Fields without one, such as isReferredByEmployeeList or maxIDLength, also
     * read 0 until set. The setters accept any int, so nothing here limits these settings to 0 or
     * 1.
     */
    private int isDOBRequired=0;
    private int isIDRequired=0;
    private int isIDNumberOrString=0;
    /**
     * IDTypeNew, isIDRequiredNew, isIDNumberOrStringNew and maxIDLengthNew form a second set
     * parallel to IDType, isIDRequired, isIDNumberOrString and maxIDLength. The two sets are
     * stored independently, and setting one never changes the other.
     */
    private String IDTypeNew;
    private int isDirectWalkIn=0;
    private int isIDRequiredNew=0;
    private int isIDNumberOrStringNew=0;
    private String companyLogo;
    private int groupId=0;
    private int isReferredByEmployeeList;
    private int isReferredByName=0;
    private int isVendors=0;
    private int registrationType;
    private int acceptTnCFlag=0;
    private String acceptTnCMsgFormat;
    private int isProfileMandatory;
    private int maxIDLength;
    private int maxIDLengthNew;
    private int syncInBackground = 0;
    private int showJobCode;
    private String completionMessage;
    private int userType;
    /**
     * Reference fields start as null, so each list getter returns null rather than an empty list
     * until its setter runs. Code that iterates these lists needs a null check.
     */
    private ArrayList<InterviewWalkInLocationDto> locationList;
    private ArrayList<ManpowerRequestDto> skillSearchList;
    /**
     * With no access modifier this field is package-private. Any class in
     * com.welvoria.helloeze.dto can read or assign it directly, bypassing getVendorList and
     * setVendorList.
     */
    ArrayList<InterviewWalkInVendorDto> vendorList;
    private ArrayList<CurrencyDto> currencyList;
    private ArrayList<CurrencyUnitDto> currencyUnitList;
    private ArrayList<CurrencyMonthYearDto> currencyMonthYearList;
    /**
     * The undergraduate and postgraduate lists share element types: ManpowerEducationDto for
     * degrees and EducationSpecializationDto for specializations.
     */
    private ArrayList<ManpowerEducationDto> ugEducationList;
    private ArrayList<EducationSpecializationDto> ugSpecializationList;
    private ArrayList<ManpowerEducationDto> pgEducationList;
    private ArrayList<EducationSpecializationDto> pgSpecializationList;
    private ArrayList<InterviewWalkInReferralContactsDto> referralContactsList;
    private ArrayList<InterviewWalkInIndustryTypesDto> industrySearchList;


    public String getFormTitle() {
        return formTitle;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }


    public ArrayList<InterviewWalkInIndustryTypesDto> getIndustrySearchList() {
        return industrySearchList;
    }

    public void setIndustrySearchList(ArrayList<InterviewWalkInIndustryTypesDto> industrySearchList) {
        this.industrySearchList = industrySearchList;
    }

    public String getHeMasterId() {
        return heMasterId;
    }

    public void setHeMasterId(String heMasterId) {
        this.heMasterId = heMasterId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(int registrationType) {
        this.registrationType = registrationType;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    /**
     * These int fields named isX have getIsX accessors, so bean tools see properties named
     * isDOBRequired, isIDRequired and so on, with "is" kept as part of the name.
     */
    public int getIsDOBRequired() {
        return isDOBRequired;
    }

    public void setIsDOBRequired(int isDOBRequired) {
        this.isDOBRequired = isDOBRequired;
    }

    public int getIsIDRequired() {
        return isIDRequired;
    }

    public void setIsIDRequired(int isIDRequired) {
        this.isIDRequired = isIDRequired;
    }

    public String getIDType() {
        return IDType;
    }

    public void setIDType(String IDType) {
        this.IDType = IDType;
    }

    public String getDOBType() {
        return DOBType;
    }

    public void setDOBType(String DOBType) {
        this.DOBType = DOBType;
    }

    public int getIsDirectWalkIn() {
        return isDirectWalkIn;
    }

    public void setIsDirectWalkIn(int isDirectWalkIn) {
        this.isDirectWalkIn = isDirectWalkIn;
    }

    public int getIsReferredByEmployeeList() {
        return isReferredByEmployeeList;
    }

    public void setIsReferredByEmployeeList(int isReferredByEmployeeList) {
        this.isReferredByEmployeeList = isReferredByEmployeeList;
    }

    public int getIsReferredByName() {
        return isReferredByName;
    }

    public void setIsReferredByName(int isReferredByName) {
        this.isReferredByName = isReferredByName;
    }

    public int getIsVendors() {
        return isVendors;
    }

    public void setIsVendors(int isVendors) {
        this.isVendors = isVendors;
    }

    /**
     * The setter stores the caller's list reference and the getter returns that same object.
     * Changes made through either reference are therefore visible through the other.
     */
    public ArrayList<InterviewWalkInLocationDto> getLocationList() {
        return locationList;
    }

    public void setLocationList(ArrayList<InterviewWalkInLocationDto> locationList) {
        this.locationList = locationList;
    }

    public ArrayList<InterviewWalkInReferralContactsDto> getReferralContactsList() {
        return referralContactsList;
    }

    public void setReferralContactsList(ArrayList<InterviewWalkInReferralContactsDto> referralContactsList) {
        this.referralContactsList = referralContactsList;
    }

    public ArrayList<ManpowerRequestDto> getSkillSearchList() {
        return skillSearchList;
    }

    public void setSkillSearchList(ArrayList<ManpowerRequestDto> skillSearchList) {
        this.skillSearchList = skillSearchList;
    }

    public ArrayList<CurrencyDto> getCurrencyList() {
        return currencyList;
    }

    public void setCurrencyList(ArrayList<CurrencyDto> currencyList) {
        this.currencyList = currencyList;
    }

    public ArrayList<CurrencyUnitDto> getCurrencyUnitList() {
        return currencyUnitList;
    }

    public void setCurrencyUnitList(ArrayList<CurrencyUnitDto> currencyUnitList) {
        this.currencyUnitList = currencyUnitList;
    }

    public ArrayList<CurrencyMonthYearDto> getCurrencyMonthYearList() {
        return currencyMonthYearList;
    }

    public void setCurrencyMonthYearList(ArrayList<CurrencyMonthYearDto> currencyMonthYearList) {
        this.currencyMonthYearList = currencyMonthYearList;
    }

    public ArrayList<ManpowerEducationDto> getUgEducationList() {
        return ugEducationList;
    }

    public void setUgEducationList(ArrayList<ManpowerEducationDto> ugEducationList) {
        this.ugEducationList = ugEducationList;
    }

    public ArrayList<EducationSpecializationDto> getUgSpecializationList() {
        return ugSpecializationList;
    }

    public void setUgSpecializationList(ArrayList<EducationSpecializationDto> ugSpecializationList) {
        this.ugSpecializationList = ugSpecializationList;
    }

    public ArrayList<ManpowerEducationDto> getPgEducationList() {
        return pgEducationList;
    }

    public void setPgEducationList(ArrayList<ManpowerEducationDto> pgEducationList) {
        this.pgEducationList = pgEducationList;
    }

    public ArrayList<EducationSpecializationDto> getPgSpecializationList() {
        return pgSpecializationList;
    }

    public void setPgSpecializationList(ArrayList<EducationSpecializationDto> pgSpecializationList) {
        this.pgSpecializationList = pgSpecializationList;
    }

    public ArrayList<InterviewWalkInVendorDto> getVendorList() {
        return vendorList;
    }

    public void setVendorList(ArrayList<InterviewWalkInVendorDto> vendorList) {
        this.vendorList = vendorList;
    }

    public int getIsIDNumberOrString() {
        return isIDNumberOrString;
    }

    public void setIsIDNumberOrString(int isIDNumberOrString) {
        this.isIDNumberOrString = isIDNumberOrString;
    }

    public int getAcceptTnCFlag() {
        return acceptTnCFlag;
    }

    public void setAcceptTnCFlag(int acceptTnCFlag) {
        this.acceptTnCFlag = acceptTnCFlag;
    }

    public String getAcceptTnCMsgFormat() {
        return acceptTnCMsgFormat;
    }

    public void setAcceptTnCMsgFormat(String acceptTnCMsgFormat) {
        this.acceptTnCMsgFormat = acceptTnCMsgFormat;
    }

    public int getIsProfileMandatory() {
        return isProfileMandatory;
    }

    public void setIsProfileMandatory(int isProfileMandatory) {
        this.isProfileMandatory = isProfileMandatory;
    }

    public int getMaxIDLength() {
        return maxIDLength;
    }

    public void setMaxIDLength(int maxIDLength) {
        this.maxIDLength = maxIDLength;
    }

    public String getIDTypeNew() {
        return IDTypeNew;
    }

    public void setIDTypeNew(String IDTypeNew) {
        this.IDTypeNew = IDTypeNew;
    }

    public int getIsIDRequiredNew() {
        return isIDRequiredNew;
    }

    public void setIsIDRequiredNew(int isIDRequiredNew) {
        this.isIDRequiredNew = isIDRequiredNew;
    }

    public int getIsIDNumberOrStringNew() {
        return isIDNumberOrStringNew;
    }

    public void setIsIDNumberOrStringNew(int isIDNumberOrStringNew) {
        this.isIDNumberOrStringNew = isIDNumberOrStringNew;
    }

    public int getMaxIDLengthNew() {
        return maxIDLengthNew;
    }

    public void setMaxIDLengthNew(int maxIDLengthNew) {
        this.maxIDLengthNew = maxIDLengthNew;
    }

    /**
     * syncInBackground starts at 0 here and has the same int type in WalkInSaveDto, where it has
     * no initializer but also starts at 0.
     */
    public int getSyncInBackground() {
        return syncInBackground;
    }

    public void setSyncInBackground(int syncInBackground) {
        this.syncInBackground = syncInBackground;
    }

    public int getShowJobCode() {
        return showJobCode;
    }

    public void setShowJobCode(int showJobCode) {
        this.showJobCode = showJobCode;
    }

    public String getCompletionMessage() {
        return completionMessage;
    }

    public void setCompletionMessage(String completionMessage) {
        this.completionMessage = completionMessage;
    }

    /**
     * userType has no initializer, so it reads 0 until set, and the setter accepts any int,
     * including negatives.
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
