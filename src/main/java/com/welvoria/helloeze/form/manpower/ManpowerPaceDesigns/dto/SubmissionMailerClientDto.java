/*
 * Being Serializable lets the mailer activity pass lists of these contacts to
 * SubmissionMailerClientContactList and get the chosen list back through Intent extras.
 * sendMailerRequest copies contactId, name and email into each clientContacts entry of the
 * request.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto;

import java.io.Serializable;

/**
 * A client contact a submission mailer can be sent to.
 */
public class SubmissionMailerClientDto implements Serializable {

    private int contactId;
    private String email;
    private String name;
    /**
     * The mailer activity never reads this flag; what it sends comes from which contacts are in
     * its selected list.
     */
    private boolean selected;

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
