/*
 * Bundles the lookup lists an offer form needs: stages, currencies, currency units, currency
 * month-year options, offer attachments and grades. Each getter returns the stored list itself and
 * each setter keeps the caller's list, so holder and callers share one list object. Every list is
 * null until its setter is called.
 */
package com.welvoria.helloeze.form.manpower.action.dto;

import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.CurrencyMonthYearDto;
import com.welvoria.helloeze.dto.CurrencyUnitDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.GradeDto;

import java.io.Serializable;
import java.util.ArrayList;

public class OfferMasterDto implements Serializable {

    /**
     * Serializing this object writes every list with it, so each element type must itself be
     * serializable for that to succeed.
     */
    private ArrayList<ManpowerRequestStageDto> stageList;
    private ArrayList<CurrencyDto> currencyList;
    private ArrayList<CurrencyUnitDto> currencyUnitList;
    private ArrayList<CurrencyMonthYearDto> currencyMonthYearList;
    private ArrayList<OfferAttachmentDto> offerAttachmentList;
    /**
     * Holds a whole list of grades despite its singular name; getGradeDto and setGradeDto read and
     * write it.
     */
    private ArrayList<GradeDto> gradeDto;

    public ArrayList<ManpowerRequestStageDto> getStageList() {
        return stageList;
    }

    public void setStageList(ArrayList<ManpowerRequestStageDto> stageList) {
        this.stageList = stageList;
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

    public ArrayList<OfferAttachmentDto> getOfferAttachmentList() {
        return offerAttachmentList;
    }

    public void setOfferAttachmentList(ArrayList<OfferAttachmentDto> offerAttachmentList) {
        this.offerAttachmentList = offerAttachmentList;
    }

    public ArrayList<GradeDto> getGradeDto() {
        return gradeDto;
    }

    public void setGradeDto(ArrayList<GradeDto> gradeDto) {
        this.gradeDto = gradeDto;
    }
}
