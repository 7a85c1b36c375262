/*
 * Shows applicant rows with name and job title for the screening mailer screen. The adapter is
 * typed to ScreeningMailerDto, but every row is drawn from the ApplicantTrackerDto list given to
 * the constructor. The superclass is created without items, so getCount and getView rely only on
 * dataList, while getItem and getItemId go to the superclass. Inflated row views are reused, with
 * their views cached in a holder stored as the view's tag.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ApplicantTrackerDto;
import com.welvoria.helloeze.dto.ScreeningMailerDto;

import java.util.ArrayList;

//adapter for screening mailer applicant
public class ApplicantScreeningMailerAdapter extends ArrayAdapter<ScreeningMailerDto> {
    /**
     * Caches the name and job title views of one inflated row.
     */
    public class ViewHolder {
        private TextView tvName;
        private TextView tvJobTitle;
    }

    Context context;
    ArrayList<ApplicantTrackerDto> dataList;
    ViewHolder holder;

    public ApplicantScreeningMailerAdapter(Context context, int resourceId, ArrayList<ApplicantTrackerDto> dataList) {
        // No list is passed up, so ArrayAdapter's own item list starts empty and holds no rows
        // from dataList.
        super(context, resourceId);
        this.context = context;
        this.dataList = dataList;

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position as the id.
        return super.getItemId(position);
    }

    @Override
    public ScreeningMailerDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; a recycled row already has its holder
        // attached as its tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.manpower_applicant_screening_mailer_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvJobTitle = convertView.findViewById(R.id.tv_job_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads from dataList rather than from the superclass's list, so the displayed rows match
        // getCount.
        ApplicantTrackerDto rowItem = dataList.get(position);
        holder.tvName.setText(rowItem.getApplicantName());
        holder.tvJobTitle.setText(rowItem.getJobTitle());

        return convertView;
    }
}
