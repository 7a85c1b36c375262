/*
 * Plain ArrayAdapter for InterviewWalkInSkillDto items that starts empty and relies on
 * ArrayAdapter's own add methods and row rendering.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welvoria.helloeze.dto.InterviewWalkInSkillDto;

public class WalkInExperienceAdapter extends ArrayAdapter<InterviewWalkInSkillDto>{

    public WalkInExperienceAdapter(Context context, int spinnerItemTmpl) {
        super(context, spinnerItemTmpl);
    }
}
