/*
 * Carries the lookup lists for a CV search in one serializable object: currencies, currency units,
 * month/year options, skills, roles, industries, functional areas, CV sources and nationalities.
 * Setters store the given list itself and getters return it, so a caller that edits a returned
 * list edits the one held here. A list that was never set stays null. Serializing this object
 * writes every element of each non-null list, so each element type must itself be serializable or
 * the write fails.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto;

import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.CurrencyMonthYearDto;
import com.welvoria.helloeze.dto.CurrencyUnitDto;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.dto.JobTitleDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;

import java.io.Serializable;
import java.util.ArrayList;

public class CvSearchMasterDto implements Serializable {
    private ArrayList<CurrencyDto> currencyList;
    private ArrayList<CurrencyUnitDto> currencyUnitList;
    private ArrayList<CurrencyMonthYearDto> currencyMonthYearList;
    /**
     * Holds ManpowerRequestDto items rather than a separate skill type.
     */
    private ArrayList<ManpowerRequestDto> skillList;
    private ArrayList<JobTitleDto> rolesList;
    private ArrayList<InterviewWalkInIndustryTypesDto> industryList;
    private ArrayList<ManpowerFunctionalAreasDto> funcationalAreasList;
    private ArrayList<CvSourceDto> cvSourceList;
    /**
     * Last of nine lists. Adding another needs only a field plus a getter and setter pair; nothing
     * else in this class ties them together.
     */
    private ArrayList<NationalityDto> nationalityList;

    public ArrayList<CurrencyDto> getCurrencyList() {
        return currencyList;
    }

    /**
     * Like every setter here, it takes the list as given with no copy or null check, so passing
     * null clears it.
     */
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

    public ArrayList<ManpowerRequestDto> getSkillList() {
        return skillList;
    }

    public void setSkillList(ArrayList<ManpowerRequestDto> skillList) {
        this.skillList = skillList;
    }

    public ArrayList<JobTitleDto> getRolesList() {
        return rolesList;
    }

    public void setRolesList(ArrayList<JobTitleDto> rolesList) {
        this.rolesList = rolesList;
    }

    public ArrayList<InterviewWalkInIndustryTypesDto> getIndustryList() {
        return industryList;
    }

    public void setIndustryList(ArrayList<InterviewWalkInIndustryTypesDto> industryList) {
        this.industryList = industryList;
    }

    public ArrayList<ManpowerFunctionalAreasDto> getFuncationalAreasList() {
        return funcationalAreasList;
    }

    public void setFuncationalAreasList(ArrayList<ManpowerFunctionalAreasDto> funcationalAreasList) {
        this.funcationalAreasList = funcationalAreasList;
    }

    public ArrayList<CvSourceDto> getCvSourceList() {
        return cvSourceList;
    }

    public void setCvSourceList(ArrayList<CvSourceDto> cvSourceList) {
        this.cvSourceList = cvSourceList;
    }

    public ArrayList<NationalityDto> getNationalityList() {
        return nationalityList;
    }

    public void setNationalityList(ArrayList<NationalityDto> nationalityList) {
        this.nationalityList = nationalityList;
    }
}
