/*
 * Serializable bean holding display values, with a background colour and a logo string. It also
 * holds twelve numbered title/value pairs, three stage ids and a list of ActivtiesDto entries.
 * Every accessor reads or writes its own field directly, with no checks and no derived values.
 * Fields default to 0 for ints and null for strings and the list until their setter is called.
 */
package com.welvoria.home.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TallintConfigDto implements Serializable {

    private String bgColor;
    private String logo;
    /**
     * Titles and values run as twelve fixed numbered pairs, title1 with val1 through title12 with
     * val12. They are not held in an array, so callers must address each slot by its number.
     * Adding a thirteenth slot means adding both fields and all four accessors by hand.
     */
    private String title1;
    /**
     * Plain int, so an unset slot cannot be told apart from a slot explicitly set to 0.
     */
    private int val1;
    private String title2;
    private int val2;
    private String title3;
    private int val3;
    private String title4;
    private int val4;
    private String title5;
    private int val5;
    private String title6;
    private int val6;
    private String title7;
    private int val7;
    private String title8;
    private int val8;
    private String title9;
    private int val9;
    private String title10;
    private int val10;
    private String title11;
    private int val11;
    private String title12;
    private int val12;
    /**
     * The three stage ids are plain ints and read 0 until set. The code here does not relate them
     * to the numbered slots.
     */
    private int interviewStageId;
    private int offerStageId;
    private int joinedStageId;
    /**
     * Declared as the concrete ArrayList type, so setters and callers must supply an ArrayList and
     * not another List implementation. Under Java serialization, this object serializes only if
     * every element in the list is itself serializable. Otherwise writing the object throws
     * NotSerializableException.
     */
    private ArrayList<ActivtiesDto> activitiesList;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public int getVal1() {
        return val1;
    }

    public void setVal1(int val1) {
        this.val1 = val1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public int getVal2() {
        return val2;
    }

    public void setVal2(int val2) {
        this.val2 = val2;
    }

    public String getTitle3() {
        return title3;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public int getVal3() {
        return val3;
    }

    public void setVal3(int val3) {
        this.val3 = val3;
    }

    public String getTitle4() {
        return title4;
    }

    public void setTitle4(String title4) {
        this.title4 = title4;
    }

    public int getVal4() {
        return val4;
    }

    public void setVal4(int val4) {
        this.val4 = val4;
    }

    public String getTitle5() {
        return title5;
    }

    public void setTitle5(String title5) {
        this.title5 = title5;
    }

    public int getVal5() {
        return val5;
    }

    public void setVal5(int val5) {
        this.val5 = val5;
    }

    public String getTitle6() {
        return title6;
    }

    public void setTitle6(String title6) {
        this.title6 = title6;
    }

    public int getVal6() {
        return val6;
    }

    public void setVal6(int val6) {
        this.val6 = val6;
    }

    public String getTitle7() {
        return title7;
    }

    public void setTitle7(String title7) {
        this.title7 = title7;
    }

    public int getVal7() {
        return val7;
    }

    public void setVal7(int val7) {
        this.val7 = val7;
    }

    public String getTitle8() {
        return title8;
    }

    public void setTitle8(String title8) {
        this.title8 = title8;
    }

    public int getVal8() {
        return val8;
    }

    public void setVal8(int val8) {
        this.val8 = val8;
    }

    public String getTitle9() {
        return title9;
    }

    public void setTitle9(String title9) {
        this.title9 = title9;
    }

    public int getVal9() {
        return val9;
    }

    public void setVal9(int val9) {
        this.val9 = val9;
    }

    public String getTitle10() {
        return title10;
    }

    public void setTitle10(String title10) {
        this.title10 = title10;
    }

    public int getVal10() {
        return val10;
    }

    public void setVal10(int val10) {
        this.val10 = val10;
    }

    public String getTitle11() {
        return title11;
    }

    public void setTitle11(String title11) {
        this.title11 = title11;
    }

    public int getVal11() {
        return val11;
    }

    public void setVal11(int val11) {
        this.val11 = val11;
    }

    public String getTitle12() {
        return title12;
    }

    public void setTitle12(String title12) {
        this.title12 = title12;
    }

    public int getVal12() {
        return val12;
    }

    public void setVal12(int val12) {
        this.val12 = val12;
    }

    public int getInterviewStageId() {
        return interviewStageId;
    }

    public void setInterviewStageId(int interviewStageId) {
        this.interviewStageId = interviewStageId;
    }

    public int getOfferStageId() {
        return offerStageId;
    }

    public void setOfferStageId(int offerStageId) {
        this.offerStageId = offerStageId;
    }

    public int getJoinedStageId() {
        return joinedStageId;
    }

    public void setJoinedStageId(int joinedStageId) {
        this.joinedStageId = joinedStageId;
    }

    /**
     * Returns the stored reference itself, not a copy, so a caller that adds or removes entries
     * changes the list held by this object.
     */
    public ArrayList<ActivtiesDto> getActivitiesList() {
        return activitiesList;
    }

    /**
     * Stores the given reference as is, so later changes made through the caller's reference also
     * show here. Passing null makes the getter return null.
     */
    public void setActivitiesList(ArrayList<ActivtiesDto> activitiesList) {
        this.activitiesList = activitiesList;
    }
}
