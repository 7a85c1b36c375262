/*
 * Shows scheduled applicant interviews as rows with alternating backgrounds, giving the applicant,
 * job, department, round, notes and a reporting time and date. The DTO's reporting date-time is
 * parsed by CommonClass.getDateFromServer and then formatted twice, once with
 * HelloEzeConstant.formatTime and once with formatDate. Rows are recycled through a ViewHolder in
 * the tag. Tapping the row or its more button calls SalesInterface.openForm with the row's
 * position.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.ApplicantInterviewScheduledListDto;
import com.welvoria.helloeze.listener.SalesInterface;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;
import java.util.Calendar;

public class InterviewCalendarAdapter extends ArrayAdapter<ApplicantInterviewScheduledListDto> {

    private Context context;
    private ArrayList<ApplicantInterviewScheduledListDto> dataList;
    private SalesInterface salesInterface;

    public InterviewCalendarAdapter(Context context, int resource, ArrayList<ApplicantInterviewScheduledListDto> itemList,
                                    SalesInterface salesInterface) {
        super(context, resource, itemList);
        this.context = context;
        this.dataList = itemList;
        this.salesInterface = salesInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ApplicantInterviewScheduledListDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Indexes dataList directly; this is the list also passed to the superclass.
     */
    public ApplicantInterviewScheduledListDto getItemAtPosition(int position) {
        return dataList.get(position);
    }


    /**
     * The position doubles as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Shared field, reassigned at the start of every bind from a fresh inflate or from the row's
     * tag.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.interview_calendar_list_item_tmpl, null);
            holder = new InterviewCalendarAdapter.ViewHolder();

            holder.lnMain = (LinearLayout) rowView.findViewById(R.id.ln_main);
            holder.tvApplicantName = (TextView) rowView.findViewById(R.id.tv_applicant_name);
            holder.tvReportingTime = (TextView) rowView.findViewById(R.id.tv_Reporting_time);
            holder.tvInterviewRound = (TextView) rowView.findViewById(R.id.tv_interview_round);
            holder.tvReportingDateTime = (TextView) rowView.findViewById(R.id.tv_Reporting_date_time);
            holder.tvJobTitle = (TextView) rowView.findViewById(R.id.tv_job_title);
            holder.tvDepartment = (TextView) rowView.findViewById(R.id.tv_department_title);
            holder.tvLocation = (TextView) rowView.findViewById(R.id.tv_location_title);
            holder.tvNotes = (TextView) rowView.findViewById(R.id.tv_notes);
            holder.tvGrade = (TextView) rowView.findViewById(R.id.tv_grade);
            holder.ibMore = (ImageButton) rowView.findViewById(R.id.ib_more);


            rowView.setTag(holder);

        } else {
            holder = (InterviewCalendarAdapter.ViewHolder) rowView.getTag();
        }


        ApplicantInterviewScheduledListDto item = dataList.get(position);
        // Even positions get #B6E9FF and odd ones #FFE4D1. The colour is reset on each bind
        // because recycled rows keep the old one.
        if (position % 2 == 0) {
            holder.lnMain.setBackgroundColor(Color.parseColor("#B6E9FF"));
        } else {
            holder.lnMain.setBackgroundColor(Color.parseColor("#FFE4D1"));
        }
        holder.tvApplicantName.setText(item.getApplicantName());

        // The calendar's time is formatted with the shared formatTime object. The resulting string
        // must be at least seven characters long, or the substring below throws
        // StringIndexOutOfBoundsException.
        Calendar nextCalendar = CommonClass.getDateFromServer(item.getReportingDateTime());
        String formatedTime = HelloEzeConstant.formatTime.format(nextCalendar.getTime());

        // Keep the first six characters and normalise the meridiem marker to AM/PM
        String str1 = formatedTime.substring(6, 7);

        String time = "";
        // Only the seventh character (index 6) decides the marker: 'p' or 'P' yields PM, and any
        // other character, including 'a', yields AM. For example, a formatted value of 09:15 pm
        // becomes 09:15 PM.
        if (str1.equalsIgnoreCase("p")) {
            time = formatedTime.substring(0, 6) + "PM";
        } else {
            time = formatedTime.substring(0, 6) + "AM";
        }

        holder.tvReportingTime.setText(time);

        // The same server value is parsed again into a separate Calendar for the date text.
        Calendar nextCalendarForDate = CommonClass.getDateFromServer(item.getReportingDateTime());
        String formatedDate = HelloEzeConstant.formatDate.format(nextCalendarForDate.getTime());

        holder.tvReportingDateTime.setText(formatedDate);
        holder.tvInterviewRound.setText(item.getInterviewRound());
        holder.tvDepartment.setText(item.getHeDepartmentTitle());
        // Null or empty notes clear the field, so a recycled row never shows the previous
        // interview's notes.
        if (item.getNotes() != null && item.getNotes().length() != 0) {
            holder.tvNotes.setText(item.getNotes());
        } else {
            holder.tvNotes.setText("");
        }
        // Location and grade are always cleared; no value from the item is shown in them.
        holder.tvLocation.setText("");
        holder.tvGrade.setText("");
        holder.tvJobTitle.setText(item.getJobTitle());

        // Both listeners are rebuilt on every bind so they carry the current position; the row and
        // the more button open the same form.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                salesInterface.openForm(position);
            }
        });

        holder.ibMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                salesInterface.openForm(position);
            }
        });

        return rowView;
    }


    private class ViewHolder {
        private LinearLayout lnMain;
        private TextView tvApplicantName;
        private TextView tvReportingTime;
        private TextView tvInterviewRound;
        private TextView tvReportingDateTime;
        private TextView tvJobTitle;
        private TextView tvDepartment;
        private TextView tvLocation;
        private TextView tvNotes;
        private TextView tvGrade;
        private ImageButton ibMore;

    }
}
