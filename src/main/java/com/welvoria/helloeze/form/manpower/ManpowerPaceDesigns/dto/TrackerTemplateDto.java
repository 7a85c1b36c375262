/*
 * Describes a tracker template by id, template name and generated file name, and uses the template
 * name as its text form.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto;

import java.io.Serializable;

public class TrackerTemplateDto implements Serializable {
    /**
     * Fields have package access, so classes in this package can read or change them without the
     * setters.
     */
    int trackerId;
    String templateName, generatedFileName;

    public int getTrackerId() {
        return trackerId;
    }

    public void setTrackerId(int trackerId) {
        this.trackerId = trackerId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getGeneratedFileName() {
        return generatedFileName;
    }

    public void setGeneratedFileName(String generatedFileName) {
        this.generatedFileName = generatedFileName;
    }

    @Override
    public String toString() {
        // Returns an empty string rather than null when no template name is set.
        return getTemplateName() == null ? "" : getTemplateName();
    }
}
