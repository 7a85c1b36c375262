/*
 * Represents one duration option as a label and its id. It can also carry a whole list of such
 * options plus a defaultDuration value, so one instance may serve as either an item or a
 * container. toString returns the label unchanged.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class CurrencyMonthYearDto implements Serializable
{

    private String duration;
    private int durationId;
    private int defaultDuration;

    public int getDefaultDuration()
    {
        return defaultDuration;
    }

    public void setDefaultDuration(int defaultDuration)
    {
        this.defaultDuration = defaultDuration;
    }


    /**
     * The list holds instances of this same class, and the setter keeps the list passed in rather
     * than copying it.
     */
    private ArrayList<CurrencyMonthYearDto> currencyMonthYearList;

    public ArrayList<CurrencyMonthYearDto> getCurrencyMonthYearList()
    {
        return currencyMonthYearList;
    }

    public void setCurrencyMonthYearList(ArrayList<CurrencyMonthYearDto> currencyMonthYearList)
    {
        this.currencyMonthYearList = currencyMonthYearList;
    }

    public String getDuration()
    {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getDurationId() {
        return durationId;
    }

    public void setDurationId(int durationId) {
        this.durationId = durationId;
    }

    public String toString()
    {
        return duration;
    }
}
