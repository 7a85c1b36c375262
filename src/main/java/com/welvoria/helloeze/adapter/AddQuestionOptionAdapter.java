/*
 * Shows each option of an interview question as a checkbox row whose tick mirrors the option's
 * selected flag, and reports taps by position to SingleSelectInterface. The adapter never changes
 * an option itself. It only reads getSelected() when a row is bound, so the tick seen after a
 * rebind depends on that option's flag reflecting the tap.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InterviewQuestionOptionsDto;
import com.welvoria.helloeze.listener.SingleSelectInterface;

import java.util.ArrayList;

/**
 * This class is used to show the selectable options of an interview question
 */

public class AddQuestionOptionAdapter extends ArrayAdapter<InterviewQuestionOptionsDto> {

    Context context;
    private ArrayList<InterviewQuestionOptionsDto> dataList;
    private SingleSelectInterface singleSelectInterface;
    private ViewHolder holder = null;

    public AddQuestionOptionAdapter(Context context, int resource, ArrayList<InterviewQuestionOptionsDto> dataList, SingleSelectInterface singleSelectInterface) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
        this.singleSelectInterface = singleSelectInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position itself as the id.
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.add_question_option_tmpl, null);
            holder = new ViewHolder();
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InterviewQuestionOptionsDto optionsDto  = dataList.get(position);
        // Only a flag of exactly 1 ticks the box, and 0 or any other value leaves it unticked;
        // both branches are needed so a recycled row does not keep the previous option's tick.
        if(optionsDto.getSelected()==1){
            holder.cbSelect.setChecked(true);
        }else{
            holder.cbSelect.setChecked(false);
        }
        holder.cbSelect.setText(optionsDto.getOptionName());
        // The position is captured on each bind, so a recycled checkbox reports the option it now
        // shows.
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleSelectInterface.selectItem(position);
            }
        });
        return convertView;
    }
    private class ViewHolder {
        private CheckBox cbSelect;
    }
}
