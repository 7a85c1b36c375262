package com.welvoria.helloeze.form.applicant.dto;

import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.CurrencyMonthYearDto;
import com.welvoria.helloeze.dto.CurrencyUnitDto;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.dto.JobTypeDto;
import com.welvoria.helloeze.dto.ManpowerLocationDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A requirement offered for tagging CVs, with what the CV search form fills from it.
 */
public class RequirementListDto implements Serializable {

    private String clientName;
    private CurrencyDto currency;
    private CurrencyMonthYearDto duration;
    private int expFrom;
    private int expTo;
    private ArrayList<InterviewWalkInIndustryTypesDto> industryList;
    private String jobCode;
    private String jobTitle;
    private String keywords;
    private int maxSalary;
    private int minSalary;
    private ArrayList<ManpowerRequestDto> primarySkills;
    private int requirementId;
    private CurrencyUnitDto scale;
    private boolean selected;
    private String jobDescription;
    private int jobTitleId;
    private JobTypeDto jobType;
    private ArrayList<ManpowerLocationDto> locationlist;
    private String notes;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public CurrencyDto getCurrency() {
        return currency;
    }

    public CurrencyMonthYearDto getDuration() {
        return duration;
    }

    public void setDuration(CurrencyMonthYearDto duration) {
        this.duration = duration;
    }

    public int getExpFrom() {
        return expFrom;
    }

    public void setExpFrom(int expFrom) {
        this.expFrom = expFrom;
    }

    public int getExpTo() {
        return expTo;
    }

    public void setExpTo(int expTo) {
        this.expTo = expTo;
    }

    public ArrayList<InterviewWalkInIndustryTypesDto> getIndustryList() {
        return industryList;
    }

    public void setIndustryList(ArrayList<InterviewWalkInIndustryTypesDto> industryList) {
        this.industryList = industryList;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getMaxSalary() {
        return maxSalary;
    }

    public void setMaxSalary(int maxSalary) {
        this.maxSalary = maxSalary;
    }

    public int getMinSalary() {
        return minSalary;
    }

    public void setMinSalary(int minSalary) {
        this.minSalary = minSalary;
    }

    public ArrayList<ManpowerRequestDto> getPrimarySkills() {
        return primarySkills;
    }

    public void setPrimarySkills(ArrayList<ManpowerRequestDto> primarySkills) {
        this.primarySkills = primarySkills;
    }

    public int getRequirementId() {
        return requirementId;
    }

    public void setRequirementId(int requirementId) {
        this.requirementId = requirementId;
    }

    public CurrencyUnitDto getScale() {
        return scale;
    }

    public void setScale(CurrencyUnitDto scale) {
        this.scale = scale;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public void setJobTitleId(int jobTitleId) {
        this.jobTitleId = jobTitleId;
    }

    public void setJobType(JobTypeDto jobType) {
        this.jobType = jobType;
    }

    public void setLocationlist(ArrayList<ManpowerLocationDto> locationlist) {
        this.locationlist = locationlist;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
