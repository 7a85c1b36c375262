package com.welvoria.messaging.model;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * A form and its learned keywords. count is how many typed keywords matched them, and
 * Collections.max picks the form with the highest count.
 */
public class LearnMessageDto implements Comparable<LearnMessageDto> {

    private int formId;
    private JSONArray keywordArray;
    private int count;
    private ArrayList<String> keywordList;

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public JSONArray getKeywordArray() {
        return keywordArray;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setKeywordList(ArrayList<String> keywordList) {
        this.keywordList = keywordList;
    }

    @Override
    public int compareTo(LearnMessageDto other) {
        return Integer.compare(count, other.count);
    }
}
