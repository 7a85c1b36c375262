/*
 * Renders each applicant row as a single text line built from name, job title, stage and status.
 * getCount and getView read the list passed to the constructor, and getItem reads the same list
 * through the ArrayAdapter superclass. Inflated row views are reused, with their text view cached
 * in a holder stored as the view's tag.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ApplicantTrackerDto;

import java.util.ArrayList;

public class ApplicantInterviewSchedulerAdapter extends ArrayAdapter<ApplicantTrackerDto> {
    private class ViewHolder {
        private TextView tvApplicantName;
    }

    Context context;
    ArrayList<ApplicantTrackerDto> dataList;
    /**
     * Reassigned on every getView call, so it only holds the holder of the row bound most
     * recently.
     */
    ViewHolder holder = null;

    public ApplicantInterviewSchedulerAdapter(Context context, int resourceId, ArrayList<ApplicantTrackerDto> dataList) {
        super(context, resourceId, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Nullable
    @Override
    public ApplicantTrackerDto getItem(int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view to reuse; a recycled row already
        // carries its holder in its tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.applicant_pre_offer_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvApplicantName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ApplicantTrackerDto dto = dataList.get(position);
        // The line reads Name(Title)-Stage(Status); for example, name "Ravi", title "Clerk", stage
        // "Screening" and status "Open" give "Ravi(Clerk)-Screening(Open)".
        holder.tvApplicantName.setText(dto.getApplicantName() + "(" + dto.getJobTitle() + ")-" + dto.getStage() + "(" + dto.getStatus() + ")");

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable across changes to the list.
        return position;
    }
}
