/*
 * Binds industry-type records to WalkInSelectAdapter the same way the skill list does: the
 * industry name as label, the record's own id as integer key, and add and remove events passed
 * straight to the given listener.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;

import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.listener.WalkInIndustryInterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the walk-in industries, ticked by industry id.
 */
public class WalkIndustryAdapter extends WalkInSelectAdapter<InterviewWalkInIndustryTypesDto> {

    /**
     * Set once in the constructor and called for every add and remove, so it must be non-null.
     */
    private WalkInIndustryInterface walkInIndustryInterface;

    public WalkIndustryAdapter(Context context, int resourceId, ArrayList<InterviewWalkInIndustryTypesDto> dataList,
                              WalkInIndustryInterface walkInIndustryInterface, Map<Integer, InterviewWalkInIndustryTypesDto> selectedIndustryMap) {
        super(context, resourceId, dataList, selectedIndustryMap);
        this.walkInIndustryInterface = walkInIndustryInterface;
    }

    @Override
    protected String getName(InterviewWalkInIndustryTypesDto item) {
        return item.getIndustryName();
    }

    /**
     * Uses the record's id field. The selected-industry map given to the constructor is keyed by
     * the same Integer.
     */
    @Override
    protected int getId(InterviewWalkInIndustryTypesDto item) {
        return item.getId();
    }

    @Override
    protected void addItem(InterviewWalkInIndustryTypesDto item) {
        walkInIndustryInterface.addItem(item);
    }

    @Override
    protected void removeItem(InterviewWalkInIndustryTypesDto item) {
        walkInIndustryInterface.removeItem(item);
    }
}
