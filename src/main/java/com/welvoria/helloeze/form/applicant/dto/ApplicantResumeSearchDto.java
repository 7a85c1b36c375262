package com.welvoria.helloeze.form.applicant.dto;

import com.welvoria.helloeze.dto.InterviewWalkInSkillDto;
import com.welvoria.helloeze.dto.ManpowerLocationDto;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A CV found by the resume search.
 */
public class ApplicantResumeSearchDto implements Serializable {

    private int applicantId;
    private String cvFileExt;
    private String cvPath;
    private ArrayList<ManpowerEducationDto> education;
    private String emailId;
    private String employer;
    private float experience;
    private String imageUrl;
    private String jobTitle;
    private ArrayList<InterviewWalkInSkillDto> keySkills;
    private ArrayList<ManpowerLocationDto> location;
    private String mobileISD;
    private String mobileNumber;
    private String name;
    private String score;
    private boolean selected;

    public int getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(int applicantId) {
        this.applicantId = applicantId;
    }

    public String getCvFileExt() {
        return cvFileExt;
    }

    public void setCvFileExt(String cvFileExt) {
        this.cvFileExt = cvFileExt;
    }

    public String getCvPath() {
        return cvPath;
    }

    public void setCvPath(String cvPath) {
        this.cvPath = cvPath;
    }

    public ArrayList<ManpowerEducationDto> getEducation() {
        return education;
    }

    public void setEducation(ArrayList<ManpowerEducationDto> education) {
        this.education = education;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getEmployer() {
        return employer;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public float getExperience() {
        return experience;
    }

    public void setExperience(float experience) {
        this.experience = experience;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public ArrayList<InterviewWalkInSkillDto> getKeySkills() {
        return keySkills;
    }

    public void setKeySkills(ArrayList<InterviewWalkInSkillDto> keySkills) {
        this.keySkills = keySkills;
    }

    public ArrayList<ManpowerLocationDto> getLocation() {
        return location;
    }

    public void setLocation(ArrayList<ManpowerLocationDto> location) {
        this.location = location;
    }

    public String getMobileISD() {
        return mobileISD;
    }

    public void setMobileISD(String mobileISD) {
        this.mobileISD = mobileISD;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
