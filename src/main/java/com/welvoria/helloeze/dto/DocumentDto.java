package com.welvoria.helloeze.dto;

import java.io.Serializable;

/**
 * An HR document of the company: title, url and content type (image, HTML or other).
 */
public class DocumentDto implements Serializable {
    private int contentType;
    private String docTitle;
    private String docUrl;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }
}
