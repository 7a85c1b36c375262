/*
 * Serializable pair of a CV source's id and name; toString returns the name, so a spinner or list
 * row backed by an ArrayAdapter shows it directly.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto;

import java.io.Serializable;

public class CvSourceDto implements Serializable {

    private int sourceId;
    private String sourceName;

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public String toString() {
        return sourceName;
    }
}
