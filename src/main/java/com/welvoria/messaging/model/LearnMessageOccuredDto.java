package com.welvoria.messaging.model;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Learn Message Occured Data Model
 * <p/>
 * This class holds the data for the learn message occured
*/

public class LearnMessageOccuredDto implements Serializable {

    private int formId;
    /**
     * On Android, org.json.JSONArray is not Serializable, so the array is written and read
     * as its JSON text.
     */
    private transient JSONArray nonOccuredArray;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(nonOccuredArray != null ? nonOccuredArray.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            nonOccuredArray = json != null ? new JSONArray(json) : null;
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }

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
