/*
 * Holds one information item as a serializable bean. It carries ids, a title, a content type, a
 * read status, a version date and latest version, a file address, a colour code, speech text and a
 * list of DocumentDto entries. Fields are declared next to their accessors rather than together,
 * and every accessor only reads or writes one field.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class InformationDto implements Serializable
{
    /**
     * docId and docDetailedId are both strings kept separately, and nothing here links one to the
     * other.
     */
    private String docId;
    private ArrayList<DocumentDto> documentList;
    private String docTitle;
    /**
     * contentType and readStatus are bare ints with no values defined here. The class does not
     * choose among fileUrl, speechContent or documentList by contentType.
     */
    private int contentType;

    public int getReadStatus()
    {
        return readStatus;
    }

    public void setReadStatus(int readStatus)
    {
        this.readStatus = readStatus;
    }

    private int readStatus;


    public String getDocDetailedId()
    {
        return docDetailedId;
    }

    public void setDocDetailedId(String docDetailedId)
    {
        this.docDetailedId = docDetailedId;
    }

    private String docDetailedId;

    public String getDocTitle()
    {
        return docTitle;
    }

    public void setDocTitle(String docTitle)
    {
        this.docTitle = docTitle;
    }

    public int getContentType()
    {
        return contentType;
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }



    public String getVersionDate()
    {
        return versionDate;
    }

    public void setVersionDate(String versionDate)
    {
        this.versionDate = versionDate;
    }

    /**
     * versionDate and latestVersion are both strings, so callers must parse them before comparing
     * versions or dates.
     */
    private String versionDate;

    public String getLatestVersion()
    {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion)
    {
        this.latestVersion = latestVersion;
    }

    private String latestVersion;
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    private  String colorCode;

    public String getSpeechContent() {
        return speechContent;
    }

    public void setSpeechContent(String speechContent) {
        this.speechContent = speechContent;
    }

    private  String speechContent;

    public ArrayList<DocumentDto> getDocumentList()
    {
        return documentList;
    }

    public void setDocumentList(ArrayList<DocumentDto> documentList) {
        this.documentList = documentList;
    }

    public String getDocId()
    {
        return docId;
    }

    public void setDocId(String docId)
    {
        this.docId = docId;
    }
}
