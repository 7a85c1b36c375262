/*
 * Mirrors CurrencyMonthYearDto for scales. One instance holds a scale label and id, and it may
 * also hold a list of scale options and a defaultScale value. toString returns the scale label
 * unchanged.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class CurrencyUnitDto implements Serializable
{

    private String scale;
    private int scaleId;

    private ArrayList<CurrencyUnitDto> currencyUnitList;

    public ArrayList<CurrencyUnitDto> getCurrencyUnitList()
    {
        return currencyUnitList;
    }


    /**
     * defaultScale is a bare int, and nothing here checks that it matches the scaleId of any entry
     * in currencyUnitList.
     */
    private int defaultScale;

    public int getDefaultScale() {
        return defaultScale;
    }

    public void setDefaultScale(int defaultScale) {
        this.defaultScale = defaultScale;
    }

    public void setCurrencyUnitList(ArrayList<CurrencyUnitDto> currencyUnitList)
    {
        this.currencyUnitList = currencyUnitList;
    }



    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public int getScaleId() {
        return scaleId;
    }

    public void setScaleId(int scaleId) {
        this.scaleId = scaleId;
    }

    public String toString()
    {
        return scale;
    }
}
