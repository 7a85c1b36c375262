package com.welvoria.helloeze.form.sales.dto;

import java.io.Serializable;

/**
 * A business proposal mail template of the sales/support masters. Handed to the proposal screen in
 * a list extra and shown in its spinner, so Serializable and toString gives the title.
 */
public class ProposalTemplateDto implements Serializable {

    private int templateId;
    private String templateTitle;

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    @Override
    public String toString() {
        return templateTitle;
    }
}
