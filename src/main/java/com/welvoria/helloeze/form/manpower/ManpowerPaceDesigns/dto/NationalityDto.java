/*
 * Serializable pair of a nationality's id and name, so it can travel in Intent extras; toString
 * returns the name, which an ArrayAdapter shows for each spinner or list row.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto;

import java.io.Serializable;

public class NationalityDto implements Serializable {

    private String nationality;
    private int nationalityId;

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public int getNationalityId() {
        return nationalityId;
    }

    public void setNationalityId(int nationalityId) {
        this.nationalityId = nationalityId;
    }

    @Override
    public String toString() {
        return nationality;
    }
}
