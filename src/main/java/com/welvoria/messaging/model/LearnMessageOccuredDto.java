package com.welvoria.messaging.model;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * Learn Message Occured Data Model
 * <p/>
 * This class holds the data for the learn message occured
*/

public class LearnMessageOccuredDto implements Serializable {

    private int formId;
    /**
     * On Android, org.json.JSONArray is not Serializable. Serializing this object with a non-null
     * array throws NotSerializableException.
     */
    private JSONArray nonOccuredArray;

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public JSONArray getNonOccuredArray() {
        return nonOccuredArray;
    }

    public void setNonOccuredArray(JSONArray nonOccuredArray) {
        this.nonOccuredArray = nonOccuredArray;
    }
}
