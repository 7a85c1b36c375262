/*
 * Stores one currency's fields as given and overrides toString so that anything showing the object
 * as text, such as an ArrayAdapter-backed spinner, displays only the symbol.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * A currency the company uses: id, symbol, conversion rate and whether it is the default one.
 */
public class CurrencyDto implements Serializable {
    private int currencyId;
    private String currencySymbol;
    /**
     * An int flag rather than a boolean; it reads 0 until set.
     */
    private int defaultCurrency;
    /**
     * Kept as text, so parse it (for example with new BigDecimal) before any arithmetic.
     */
    private String conversionRate;

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public int getDefaultCurrency() {
        return defaultCurrency;
    }

    public void setDefaultCurrency(int defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    public String getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    /**
     * Currency spinners show the symbol.
     */
    @Override
    public String toString() {
        // Returns null while the symbol is unset.
        return currencySymbol;
    }
}
