/*
 * Shows the chosen applicants as rows of name and stage with status, and lets the user drop any
 * one with its close icon. The adapter keeps the caller's list, not a copy, so a removal changes
 * that list for the caller too. Each removal refreshes the rows and sends a local "updatedList"
 * broadcast with the new count in "listSize". When the last applicant goes, the hosting Activity
 * is finished and a toast asks for a candidate.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ApplicantTrackerDto;

import java.util.ArrayList;

public class ApplicantListPopupAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ApplicantTrackerDto> dataList;
    /**
     * Holder of the row being bound. It is reassigned on every getView call, so it is only valid
     * within that call.
     */
    private ViewHolder holder;

    public ApplicantListPopupAdapter(Context context, ArrayList<ApplicantTrackerDto> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ApplicantTrackerDto getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an earlier applicant is removed.
        return position;
    }

    public ApplicantTrackerDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.applicant_list_popup_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvApplicantName = (TextView) convertView.findViewById(R.id.tv_applicant_name);
            holder.ivClose = (ImageView) convertView.findViewById(R.id.iv_close);
            holder.tvApplicantStatus = (TextView) convertView.findViewById(R.id.tv_applicant_status);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ApplicantTrackerDto trackerDto = dataList.get(position);
        holder.tvApplicantName.setText(trackerDto.getApplicantName());
        // For example, stage "Interview" with status "Scheduled" shows as "Interview(Scheduled)".
        holder.tvApplicantStatus.setText(trackerDto.getStage() + "(" + trackerDto.getStatus() + ")");
        // A new listener is set on every bind because recycled rows move between positions. It
        // captures this row's dto, so it removes that object and not whatever later sits at the
        // position.
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dataList.isEmpty()) {
                    dataList.remove(trackerDto);
                    if (dataList.size() == 0) {
                        ((Activity) context).finish();
                        Toast.makeText(context, "Please Select Candidate", Toast.LENGTH_SHORT).show();

                    }
                }
                notifyDataSetChanged();
                int listSize = dataList.size();
                // Sent even when the list has just emptied, with listSize 0.
                Intent intent = new Intent("updatedList");
                intent.putExtra("listSize", listSize);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            }
        });


        return convertView;
    }

    public class ViewHolder {
        private TextView tvApplicantName, tvApplicantStatus;
        private ImageView ivClose;
    }
}
