/*
 * Holds one relation-with-referral choice as text plus an int id, and uses the text as its string
 * form.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;

public class RafRelationWithReferralDto implements Serializable {
    private String relationWithReferral;
    private int relationWithReferralId;

    public String getRelationWithReferral() {
        return relationWithReferral;
    }

    public void setRelationWithReferral(String relationWithReferral) {
        this.relationWithReferral = relationWithReferral;
    }

    public int getRelationWithReferralId() {
        return relationWithReferralId;
    }

    public void setRelationWithReferralId(int relationWithReferralId) {
        this.relationWithReferralId = relationWithReferralId;
    }

    /**
     * Dereferences the text, so it must be set before this is called; the id is ignored.
     */
    @Override
    public String toString() {
        return getRelationWithReferral().toString();
    }
}
