/*
 * Mutable Serializable holder with only getters and setters and no logic; each of its 22 fields is
 * read and written directly. SignUpProfilePictureFragment writes the name, e-mail id and picture
 * path into the activity's single instance. Most values, including ids, coordinates and flags such
 * as isHelloEze and verified, are kept as strings. Only idTypeId and requireOtp are ints, starting
 * at 0, while the rest stay null until set. Nothing here validates, converts or trims a value, so
 * whatever a page stores is exactly what later readers get.
 */
package com.welvoria.newsignup.fragment;

import java.io.Serializable;

/**
 * What the sign-up pages collect and what the server returns during sign-up (profile, mobile, session).
 */
public class SignUpDto implements Serializable {
    private String aboutCompany;
    private String address;
    private String companyName;
    /**
     * Can hold an empty string, because the profile page stores the trimmed input even when the
     * user leaves it blank.
     */
    private String emailId;
    private String ezeoneId;
    private String groupId;
    private int idTypeId;
    private String isd;
    private String isHelloEze;
    private String jobTitle;
    private String keywords;
    /**
     * Latitude and longitude are text, and nothing in this class parses or range-checks them.
     */
    private String latitude;
    private String longitude;
    private String masterId;
    private String mobileNo;
    /**
     * Set from the trimmed name, which the profile page refuses to leave empty.
     */
    private String name;
    /**
     * Holds the relative a_url returned by the upload, not a full address; the profile page adds
     * the storage host only when it displays the picture.
     */
    private String pictureUrl;
    private String profileDetails;
    /**
     * An int flag that reads 0 until a setter runs.
     */
    private int requireOtp;
    private String token;
    private String type;
    private String verified;

    public String getAboutCompany() {
        return aboutCompany;
    }

    public void setAboutCompany(String aboutCompany) {
        this.aboutCompany = aboutCompany;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getEzeoneId() {
        return ezeoneId;
    }

    public void setEzeoneId(String ezeoneId) {
        this.ezeoneId = ezeoneId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getIdTypeId() {
        return idTypeId;
    }

    public void setIdTypeId(int idTypeId) {
        this.idTypeId = idTypeId;
    }

    public String getIsd() {
        return isd;
    }

    public void setIsd(String isd) {
        this.isd = isd;
    }

    public String getIsHelloEze() {
        return isHelloEze;
    }

    public void setIsHelloEze(String isHelloEze) {
        this.isHelloEze = isHelloEze;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getProfileDetails() {
        return profileDetails;
    }

    public void setProfileDetails(String profileDetails) {
        this.profileDetails = profileDetails;
    }

    public int getRequireOtp() {
        return requireOtp;
    }

    public void setRequireOtp(int requireOtp) {
        this.requireOtp = requireOtp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
