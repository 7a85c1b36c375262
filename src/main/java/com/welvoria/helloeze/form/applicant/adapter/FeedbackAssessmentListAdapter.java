/*
 * ArrayAdapter version of the interview feedback list: each FeebackAssessmentDto becomes a row
 * with the panel name, a formatted interview date, the round and status, and a feedback area shown
 * only when the DTO enables it. getView inflates a row only once and keeps its four child views in
 * a ViewHolder stored as the view tag. It then rebinds them from dataList on every call. A tap on
 * the feedback area passes the row position to the SalesCompanyListener's edit method.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.form.applicant.dto.FeebackAssessmentDto;
import com.welvoria.helloeze.form.sales.listener.SalesCompanyListener;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;
import java.util.Calendar;

public class FeedbackAssessmentListAdapter extends ArrayAdapter<FeebackAssessmentDto> implements Filterable
{

    private ArrayList<FeebackAssessmentDto> dataList;
    /**
     * Holds the same list reference as dataList, so both fields see the same contents.
     */
    private ArrayList<FeebackAssessmentDto> originalList;

    /**
     * Reassigned to the current row's holder on each getView call; nothing in it outlives the
     * call.
     */
    ViewHolder holder = null;
    Context context;
    SalesCompanyListener salesCompanyListener;


    private class ViewHolder {
        private TextView tvInterviewPanel;
        private TextView tvInterviewDate;
        private TextView tvInterviewStatus;
        private LinearLayout lnProvideFeedback;

    }



    public FeedbackAssessmentListAdapter(Context context, int resource,
                                         ArrayList<FeebackAssessmentDto> dataList, SalesCompanyListener salesCompanyListener) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList=dataList;
        this.salesCompanyListener = salesCompanyListener;
        this.originalList=dataList;
    }

    @Override
    public int getCount() {
        // Counts dataList directly instead of going through the superclass.
        return dataList.size();
    }

    @Nullable
    @Override
    public FeebackAssessmentDto getItem(int index) {
        return super.getItem(index);
    }

    public FeebackAssessmentDto getItemAtPosition(int i) {
        // Reads dataList directly and throws IndexOutOfBoundsException for a position outside
        // 0..size-1.
        return dataList.get(i);
    }

    @Override
    public long getItemId(int index) {
        // Item ids are positions, so an item's id changes if it moves.
        return index;
    }




    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Inflation and view lookups happen only for a new row; a recycled row gets its holder
        // back from its tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.feedback_assessment_list_item_tmpl, null);
            holder = new ViewHolder();

            holder.tvInterviewPanel = convertView.findViewById(R.id.tv_interview_panel);
            holder.tvInterviewDate = convertView.findViewById(R.id.tv_interview_date);
            holder.tvInterviewStatus = convertView.findViewById(R.id.tv_interview_status);
            holder.lnProvideFeedback = convertView.findViewById(R.id.ln_provide_feedback);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FeebackAssessmentDto dto = dataList.get(position);

        holder.tvInterviewPanel.setText(dto.getInterviewPanel());


        // A date containing "T" is parsed with serverDateFormat2 and any other with
        // serverDateFormat, and both are shown in format5. A null, blank or unparseable date hides
        // the view, which also clears what a recycled row showed before.
        if(dto.getInterviewDate()!=null && dto.getInterviewDate().trim().length()>0)
        {
            holder.tvInterviewDate.setVisibility(View.VISIBLE);
            Calendar calendarObject;
            if(dto.getInterviewDate().contains("T"))
            {
                calendarObject = CommonClass.getCalendarObject(dto.getInterviewDate(), HelloEzeConstant.serverDateFormat2);
            }
            else
            {
                calendarObject = CommonClass.getCalendarObject(dto.getInterviewDate(), HelloEzeConstant.serverDateFormat);
            }
            if (calendarObject != null) {
                holder.tvInterviewDate.setVisibility(View.VISIBLE);
                String displayInterviewDate = HelloEzeConstant.format5.format(calendarObject.getTime());
                holder.tvInterviewDate.setText(displayInterviewDate);
            } else {
                holder.tvInterviewDate.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.tvInterviewDate.setVisibility(View.GONE);
        }

        // Joins the round and status as "round (status)", for example "HR (Pending)".
        holder.tvInterviewStatus.setText(dto.getInterviewRound()+" ("+dto.getInterviewStatus()+")");

        // Visibility is set explicitly in both cases because a recycled row keeps its last
        // visibility.
        if(dto.isEnableRRSkillsIntFeedback())
        {
            holder.lnProvideFeedback.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.lnProvideFeedback.setVisibility(View.GONE);
        }


        // Set again on each call so that the listener captures this row's position rather than an
        // earlier one.
        holder.lnProvideFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesCompanyListener.edit(position);
            }
        });


        return convertView;
    }
}
