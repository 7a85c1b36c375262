/*
 * Gson model with three string fields, each read from and written to a JSON key of the same name
 * through @SerializedName. @Expose only affects a Gson instance built to exclude fields without
 * that annotation, and all three fields carry it.
 */
package com.welvoria.helloeze.form.newdesigns.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataToLoad {

    /**
     * A JSON key that is absent leaves the field null, so callers must check before using the
     * value.
     */
    @SerializedName("dataToLoad")
    @Expose
    private String dataToLoad;
    @SerializedName("displayName")
    @Expose
    private String displayName;
    @SerializedName("keyToAccess")
    @Expose
    private String keyToAccess;

    /**
     * @return The dataToLoad
     */
    public String getDataToLoad() {
        return dataToLoad;
    }

    /**
     * @param dataToLoad The dataToLoad
     */
    public void setDataToLoad(String dataToLoad) {
        this.dataToLoad = dataToLoad;
    }

    /**
     * @return The displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @param displayName The displayName
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * @return The keyToAccess
     */
    public String getKeyToAccess() {
        return keyToAccess;
    }

    /**
     * @param keyToAccess The keyToAccess
     */
    public void setKeyToAccess(String keyToAccess) {
        this.keyToAccess = keyToAccess;
    }

}
