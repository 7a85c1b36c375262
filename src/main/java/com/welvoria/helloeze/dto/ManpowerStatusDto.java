/*
 * Holds one requirement's titles, ids, creation data, position counts and two stage lists. The
 * listing fields have getters, while the job details, counts, transId and the adapter have setters
 * only.
 */
package com.welvoria.helloeze.dto;

import com.welvoria.helloeze.form.applicant.adapter.ManpowerRequestStatusRecyclerviewAdapter;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStageDto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A manpower requirement in the status list, with its stage counts. The row adapter is kept
 * here while listed and cleared before the object is put in an intent.
 */
public class ManpowerStatusDto implements Serializable {

    private String createdDate;
    private String creatorName;
    private String departmentTitle;
    private int heDepartmentId;
    private String jobTitle;
    private int jobtitleId;
    /**
     * An int here, while several other dtos in this package hold parentId as a String.
     */
    private int parentId;
    /**
     * reqStageList and stageList share an element type but are separate lists; setting one does
     * not affect the other, and both are null until set.
     */
    private ArrayList<ManpowerRequestStageDto> reqStageList;
    private ArrayList<ManpowerRequestStageDto> stageList;
    private String jobCode;
    private String jobDescription;
    private String jobType;
    private int jobtypeid;
    private String keywords;
    /**
     * Not marked transient, so serializing this object also tries to serialize the adapter; if the
     * adapter is not Serializable, writing fails with NotSerializableException.
     */
    private ManpowerRequestStatusRecyclerviewAdapter manpowerRequestStatusRecyclerviewAdapter;
    /**
     * positions and positionsFilled are stored separately; no open count is computed here, and the
     * filled count is not checked against the total. For example, 5 and 3 are kept as given, and
     * the 2 still open must be worked out by the reader.
     */
    private int positions;
    private int positionsFilled;
    private int transId;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getDepartmentTitle() {
        return departmentTitle;
    }

    public void setDepartmentTitle(String departmentTitle) {
        this.departmentTitle = departmentTitle;
    }

    public int getHeDepartmentId() {
        return heDepartmentId;
    }

    public void setHeDepartmentId(int heDepartmentId) {
        this.heDepartmentId = heDepartmentId;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public int getJobtitleId() {
        return jobtitleId;
    }

    public void setJobtitleId(int jobtitleId) {
        this.jobtitleId = jobtitleId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public ArrayList<ManpowerRequestStageDto> getReqStageList() {
        return reqStageList;
    }

    /**
     * Stored by reference, so later changes the caller makes to the list show through
     * getReqStageList.
     */
    public void setReqStageList(ArrayList<ManpowerRequestStageDto> reqStageList) {
        this.reqStageList = reqStageList;
    }

    public ArrayList<ManpowerRequestStageDto> getStageList() {
        return stageList;
    }

    public void setStageList(ArrayList<ManpowerRequestStageDto> stageList) {
        this.stageList = stageList;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public void setJobtypeid(int jobtypeid) {
        this.jobtypeid = jobtypeid;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setManpowerRequestStatusRecyclerviewAdapter(ManpowerRequestStatusRecyclerviewAdapter manpowerRequestStatusRecyclerviewAdapter) {
        this.manpowerRequestStatusRecyclerviewAdapter = manpowerRequestStatusRecyclerviewAdapter;
    }

    public void setPositions(int positions) {
        this.positions = positions;
    }

    public void setPositionsFilled(int positionsFilled) {
        this.positionsFilled = positionsFilled;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }
}
