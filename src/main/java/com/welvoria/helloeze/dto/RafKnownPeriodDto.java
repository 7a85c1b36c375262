/*
 * Pairs a known-period id with its text and uses the text as its string form.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class RafKnownPeriodDto implements Serializable {

    private int knownPeriodId;
    private String knownPeriod;

    public int getKnownPeriodId() {
        return knownPeriodId;
    }

    public void setKnownPeriodId(int knownPeriodId) {
        this.knownPeriodId = knownPeriodId;
    }

    public String getKnownPeriod() {
        return knownPeriod;
    }

    public void setKnownPeriod(String knownPeriod) {
        this.knownPeriod = knownPeriod;
    }

    /**
     * Calls toString on the getter's result, so knownPeriod has to be set first.
     */
    @Override
    public String toString() {
        return getKnownPeriod().toString();
    }
}
