/*
 * Serializable holder of three strings: a social media icon, a title and a company link. The title
 * field and its accessors keep the spelling socilMediaTitle.
 */
package com.welvoria.helloeze.form.newdesigns.dto;

import java.io.Serializable;

public class EmployeeAdvocacyDto implements Serializable {

    private String socialMediaIcon;
    /**
     * A caller must use getSocilMediaTitle and setSocilMediaTitle as spelled.
     */
    private String socilMediaTitle;
    private String companyLink;

    public String getSocialMediaIcon() {
        return socialMediaIcon;
    }

    public void setSocialMediaIcon(String socialMediaIcon) {
        this.socialMediaIcon = socialMediaIcon;
    }

    public String getSocilMediaTitle() {
        return socilMediaTitle;
    }

    public void setSocilMediaTitle(String socilMediaTitle) {
        this.socilMediaTitle = socilMediaTitle;
    }

    public String getCompanyLink() {
        return companyLink;
    }

    public void setCompanyLink(String companyLink) {
        this.companyLink = companyLink;
    }
}
