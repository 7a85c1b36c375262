/*
 * Pairs a title with the list of InformationDto entries under it, storing and returning both as
 * given.
 */
package com.welvoria.helloeze.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of documents found by the information finder, under one title.
 */
public class InformationFinderDto implements Serializable {
    /**
     * The getter returns the same list the setter received, not a copy, and returns null until the
     * list is set.
     */
    private ArrayList<InformationDto> informationList;
    private String title;

    public ArrayList<InformationDto> getInformationList() {
        return informationList;
    }

    public void setInformationList(ArrayList<InformationDto> informationList) {
        this.informationList = informationList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
