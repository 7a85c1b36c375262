/*
 * Fills a list view with applicants, one text line each built from name, job title, stage and
 * status. getView reuses a recycled row when the framework passes one, taking its ViewHolder from
 * the view tag, and otherwise inflates a new row and tags it. Count and row content both come from
 * the list given to the constructor.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ApplicantTrackerDto;

import java.util.ArrayList;

public class PreOfferApplicantListAdapter extends ArrayAdapter<ApplicantTrackerDto> {

    Context context;
    private ArrayList<ApplicantTrackerDto> dataList;
    ViewHolder holder = null;

    public PreOfferApplicantListAdapter(Context context, int textViewResourceId, ArrayList<ApplicantTrackerDto> dataList) {
        super(context, textViewResourceId, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    public int getCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Nullable
    @Override
    public ApplicantTrackerDto getItem(int position) {
        return super.getItem(position);
    }

    public ApplicantTrackerDto getItemAtPosition(int position) {
        return dataList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.applicant_pre_offer_list_item_tmpl, null);

            holder = new ViewHolder();
            holder.tvApplicantName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // Every row created above carries a ViewHolder tag, so this cast holds for views this
            // adapter made.
            holder = (ViewHolder) convertView.getTag();
        }

        ApplicantTrackerDto dto = dataList.get(position);
        // For name "A", job title "J", stage "S" and status "T" the line reads "A( J), S, (T)"; a
        // null part prints as "null".
        holder.tvApplicantName.setText(dto.getApplicantName()+"("+" "+ dto.getJobTitle() + "), "+dto.getStage()+", ("+dto.getStatus()+")");

        return convertView;
    }



    private class ViewHolder {
        private TextView tvApplicantName;
    }
}
