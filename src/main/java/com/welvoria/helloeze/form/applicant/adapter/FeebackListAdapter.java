/*
 * RecyclerView adapter that shows each FeebackAssessmentDto as a card with the interview panel, a
 * formatted date, the round and status, and an optional feedback area. onCreateViewHolder inflates
 * the row layout, the ViewHolder fills its fields through ButterKnife, and onBindViewHolder writes
 * one DTO into those fields. A tap on the feedback area passes the bound position to the
 * SalesCompanyListener's edit method.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.form.applicant.dto.FeebackAssessmentDto;
import com.welvoria.helloeze.form.sales.listener.SalesCompanyListener;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;
import java.util.Calendar;

public class FeebackListAdapter extends RecyclerView.Adapter<FeebackListAdapter.ViewHolder> {

    private ArrayList<FeebackAssessmentDto> dataList;
    /**
     * Holds the same list reference as dataList, so both fields see the same contents.
     */
    private ArrayList<FeebackAssessmentDto> originalList;

    Context context;
    SalesCompanyListener salesCompanyListener;


    public FeebackListAdapter(Context context,
                              ArrayList<FeebackAssessmentDto> dataList,
                              SalesCompanyListener salesCompanyListener) {
        this.context = context;
        this.dataList = dataList;
        this.salesCompanyListener = salesCompanyListener;
        this.originalList=dataList;
    }

    @NonNull
    @Override
    public FeebackListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving attachment to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.feedback_assessment_list_item_tmpl, parent, false);
        return new FeebackListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeebackListAdapter.ViewHolder holder, int position) {

        // Final copy so that the click listener below can capture the position this holder was
        // bound at.
        final int pos = position;

        FeebackAssessmentDto dto = dataList.get(position);

        holder.tvInterviewPanel.setText(dto.getInterviewPanel());


        // A null or blank date hides the date view. A value containing "T" is parsed with
        // serverDateFormat2 and any other with serverDateFormat, and a null parse result hides the
        // view, so a reused holder does not keep stale text.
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

        // Example: round "Round 2" with status "Scheduled" shows "Round 2 (Scheduled)".
        holder.tvInterviewStatus.setText(dto.getInterviewRound()+" ("+dto.getInterviewStatus()+")");

        // The feedback area is shown only when the DTO enables it, and is set back to GONE
        // otherwise because holders are reused.
        if(dto.isEnableRRSkillsIntFeedback())
        {
            holder.lnProvideFeedback.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.lnProvideFeedback.setVisibility(View.GONE);
        }


        holder.lnProvideFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesCompanyListener.edit(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_interview_panel)
        TextView tvInterviewPanel;
        @Bind(R.id.tv_interview_date)
        TextView tvInterviewDate;
        @Bind(R.id.tv_interview_status)
        TextView tvInterviewStatus;
        @Bind(R.id.ln_provide_feedback)
        LinearLayout lnProvideFeedback;
        @Bind(R.id.ln_main)
        LinearLayout lnMain;
        @Bind(R.id.card_view_applicant)
        CardView cardViewApplicant;


        public ViewHolder(View view) {
            super(view);

            // Fills the @Bind fields from the row view through the matching
            // FeebackListAdapter$ViewHolder$$ViewBinder.
            ButterKnife.bind(this, view);
        }
    }
}
