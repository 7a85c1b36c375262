/*
 * Binds manpower skill records to the shared WalkInSelectAdapter by filling its four hooks: the
 * skill name as label, the skill id as integer key, and add and remove events forwarded to the
 * listener passed in. The map of selected skills handed to the constructor is keyed by Integer,
 * the same type getId returns.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;

import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.listener.WalkInSkillInterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the walk-in skills, ticked by skill id.
 */
public class WalkInSkillAdapter extends WalkInSelectAdapter<ManpowerRequestDto> {

    /**
     * Receives every add and remove. It is set once in the constructor, so it must not be null
     * when those hooks run.
     */
    private WalkInSkillInterface walkInSkillInterface;

    public WalkInSkillAdapter(Context context, int resourceId, ArrayList<ManpowerRequestDto> dataList,
                              WalkInSkillInterface walkInSkillInterface, Map<Integer, ManpowerRequestDto> selectedSkillMap) {
        super(context, resourceId, dataList, selectedSkillMap);
        this.walkInSkillInterface = walkInSkillInterface;
    }

    @Override
    protected String getName(ManpowerRequestDto item) {
        return item.getSkillName();
    }

    @Override
    protected int getId(ManpowerRequestDto item) {
        return item.getSkillId();
    }

    /**
     * Only forwards the event. This class keeps no selection state of its own beyond what it
     * passes to the base class.
     */
    @Override
    protected void addItem(ManpowerRequestDto item) {
        walkInSkillInterface.addItem(item);
    }

    @Override
    protected void removeItem(ManpowerRequestDto item) {
        walkInSkillInterface.removeItem(item);
    }
}
