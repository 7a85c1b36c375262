/*
 * Serializable bag of applicant details for a walk-in record. It holds identity ids, names,
 * contact numbers, email, employer, salary with its currency, unit and period, experience, notice
 * period, status and approval values, audit ids and dates, and nested job, skill, industry,
 * education and location data. It has no logic: each getter returns whatever the matching setter
 * last stored, and fields never set stay at null, 0 or 0.0f. Lists and nested objects are stored
 * by reference, so a caller that changes a list after handing it over also changes what this
 * object holds.
 */
package com.welvoria.helloeze.dto;

import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;

import java.io.Serializable;
import java.util.ArrayList;

public class InterviewWalkInDuplicateDetailsDto implements Serializable {

	/**
	 * heParentId and heMasterId are strings, so comparisons between records must use equals rather
	 * than ==.
	 */
	private String heParentId;
	private String heMasterId;
	private String firstName;
	private String lastName;
	private String mobileISD;
	private String mobileNumber;
	private String presentEmployer;

	private String emailId;
	private String profilePicture;
	private String middleName;

	/**
	 * presentSalary is a String, so arithmetic needs parsing first; its currency, unit and period
	 * are held separately in presentSalaryCurr, presentSalaryScale and presentSalaryPeriod.
	 */
	private String presentSalary;
	private String applicantId;
	private String createdUserId;
	/**
	 * Dates are plain strings with no format enforced here, so ordering or comparing them needs
	 * parsing.
	 */
	private String updatedDate;
	private String createdDate;

	/**
	 * The int codes walkInType, status, isAutoApproved and approvalStatus have no constants or
	 * range checks in this class, and an unset one reads as 0, the same as a stored 0.
	 */
	private int walkInType;
	private int transId;
	private int status;
	private int noticePeriod;

	/**
	 * experience is a float, so fractional values such as 2.5 are kept; fresherExperience is a
	 * separate int that the class does not relate to it.
	 */
	private float experience;
	private int isAutoApproved;
	private int approvalStatus;
	private int fresherExperience;

	private CurrencyDto presentSalaryCurr;
	private CurrencyUnitDto presentSalaryScale;
	private CurrencyMonthYearDto presentSalaryPeriod;
	private String updatedUserId;
	/**
	 * The accessors keep the spelling assaignedTo, so callers must use getAssaignedTo and
	 * setAssaignedTo.
	 */
	private String assaignedTo;
	private String jobCode;
	/**
	 * Because the first two letters of IDNumber are upper case, its accessors getIDNumber and
	 * setIDNumber give the bean property name IDNumber unchanged.
	 */
	private String IDNumber;

	/**
	 * Every nested object and list below starts null until its setter runs.
	 */
	private InterviewWalkInJobsDto walkInJobsDto;
	private ArrayList<InterviewWalkInSkillDto> applicantSkillsList;
	private ArrayList<InterviewWalkInIndustryTypesDto> applicantIndustryList;
	private String dob;
	/**
	 * ugEducation and pgEducation have different types, ManpowerEducationDto and
	 * EducationSpecializationDto, so code that fills or reads the two must handle each one
	 * separately.
	 */
	private ManpowerEducationDto ugEducation;
	private EducationSpecializationDto pgEducation;
	private ArrayList<InterviewWalkInLocationDto> locationList;

	public String getHeMasterId() {
		return heMasterId;
	}

	public void setHeMasterId(String heMasterId) {
		this.heMasterId = heMasterId;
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

	public String getPresentEmployer() {
		return presentEmployer;
	}

	public void setPresentEmployer(String presentEmployer) {
		this.presentEmployer = presentEmployer;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getProfilePicture() {
		return profilePicture;
	}

	public void setProfilePicture(String profilePicture) {
		this.profilePicture = profilePicture;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getPresentSalary() {
		return presentSalary;
	}

	public void setPresentSalary(String presentSalary) {
		this.presentSalary = presentSalary;
	}

	public String getApplicantId() {
		return applicantId;
	}

	public void setApplicantId(String applicantId) {
		this.applicantId = applicantId;
	}

	public String getCreatedUserId() {
		return createdUserId;
	}

	public void setCreatedUserId(String createdUserId) {
		this.createdUserId = createdUserId;
	}

	public String getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public int getWalkInType() {
		return walkInType;
	}

	public void setWalkInType(int walkInType) {
		this.walkInType = walkInType;
	}

	public int getTransId() {
		return transId;
	}

	public void setTransId(int transId) {
		this.transId = transId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getNoticePeriod() {
		return noticePeriod;
	}

	public void setNoticePeriod(int noticePeriod) {
		this.noticePeriod = noticePeriod;
	}

	public float getExperience() {
		return experience;
	}

	public void setExperience(float experience) {
		this.experience = experience;
	}

	public int getIsAutoApproved() {
		return isAutoApproved;
	}

	public void setIsAutoApproved(int isAutoApproved) {
		this.isAutoApproved = isAutoApproved;
	}

	public int getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(int approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public int getFresherExperience() {
		return fresherExperience;
	}

	public void setFresherExperience(int fresherExperience) {
		this.fresherExperience = fresherExperience;
	}

	public CurrencyDto getPresentSalaryCurr() {
		return presentSalaryCurr;
	}

	public void setPresentSalaryCurr(CurrencyDto presentSalaryCurr) {
		this.presentSalaryCurr = presentSalaryCurr;
	}

	public CurrencyUnitDto getPresentSalaryScale() {
		return presentSalaryScale;
	}

	public void setPresentSalaryScale(CurrencyUnitDto presentSalaryScale) {
		this.presentSalaryScale = presentSalaryScale;
	}

	public CurrencyMonthYearDto getPresentSalaryPeriod() {
		return presentSalaryPeriod;
	}

	public void setPresentSalaryPeriod(CurrencyMonthYearDto presentSalaryPeriod) {
		this.presentSalaryPeriod = presentSalaryPeriod;
	}

	public InterviewWalkInJobsDto getWalkInJobsDto() {
		return walkInJobsDto;
	}

	public void setWalkInJobsDto(InterviewWalkInJobsDto walkInJobsDto) {
		this.walkInJobsDto = walkInJobsDto;
	}

	public ArrayList<InterviewWalkInSkillDto> getApplicantSkillsList() {
		return applicantSkillsList;
	}

	public void setApplicantSkillsList(
			ArrayList<InterviewWalkInSkillDto> applicantSkillsList) {
		this.applicantSkillsList = applicantSkillsList;
	}

	public ArrayList<InterviewWalkInIndustryTypesDto> getApplicantIndustryList() {
		return applicantIndustryList;
	}

	public void setApplicantIndustryList(
			ArrayList<InterviewWalkInIndustryTypesDto> applicantIndustryList) {
		this.applicantIndustryList = applicantIndustryList;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public ManpowerEducationDto getUgEducation() {
		return ugEducation;
	}

	public void setUgEducation(ManpowerEducationDto ugEducation) {
		this.ugEducation = ugEducation;
	}

	public EducationSpecializationDto getPgEducation() {
		return pgEducation;
	}

	public void setPgEducation(EducationSpecializationDto pgEducation) {
		this.pgEducation = pgEducation;
	}

	public ArrayList<InterviewWalkInLocationDto> getLocationList() {
		return locationList;
	}

	public void setLocationList(
			ArrayList<InterviewWalkInLocationDto> locationList) {
		this.locationList = locationList;
	}

	public String getHeParentId() {
		return heParentId;
	}

	public void setHeParentId(String heParentId) {
		this.heParentId = heParentId;
	}

	public String getUpdatedUserId() {
		return updatedUserId;
	}

	public void setUpdatedUserId(String updatedUserId) {
		this.updatedUserId = updatedUserId;
	}

	

	public String getAssaignedTo() {
		return assaignedTo;
	}

	public void setAssaignedTo(String assaignedTo) {
		this.assaignedTo = assaignedTo;
	}

	public String getJobCode() {
		return jobCode;
	}

	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	/**
	 * The parameter iDNumber is assigned to IDNumber without this., which works only because the
	 * two names differ in case.
	 */
	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}

	
	

}
