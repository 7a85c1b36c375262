package com.welvoria.helloeze.form.applicant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;

import java.util.ArrayList;

/**
 * Rows of the requirements matching an applicant. ApplicantMatchingRequirementActivity is still a
 * prototype that lists placeholder titles.
 */
public class MatchingRequirementAdapter extends ArrayAdapter<String> {

    private Context context;
    private ArrayList<String> dataList;

    public MatchingRequirementAdapter(Context context, int resource, ArrayList<String> dataList) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.matching_requirement_list_item_tmpl, parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        tvTitle.setText(dataList.get(position));
        return convertView;
    }
}
