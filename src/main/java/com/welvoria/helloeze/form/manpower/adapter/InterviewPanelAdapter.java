/*
 * RecyclerView adapter for chosen interview panel entries, drawing each row from the caller's
 * panel member list. It also keeps an interview list that is removed from by the same index. Rows
 * show the member's first name and interview round with a checkbox. Row and checkbox taps go to
 * InterviewPanelInterface, and the remove icon edits both caller lists in place and redraws every
 * row.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InterviewPanelDto;
import com.welvoria.helloeze.dto.InterviewPanelMembersDto;
import com.welvoria.helloeze.listener.InterviewPanelInterface;

import java.util.ArrayList;

public class InterviewPanelAdapter extends RecyclerView.Adapter<InterviewPanelAdapter.ViewHolder> {
    Context context;
    private ArrayList<InterviewPanelMembersDto> selectedPanelMembersList;
    private ArrayList<InterviewPanelDto> selectedInterviewList;
    private InterviewPanelInterface interviewPanelInterface;

    public InterviewPanelAdapter(Context context, ArrayList<InterviewPanelMembersDto> selectedPanelMembersList,
                                 ArrayList<InterviewPanelDto> selectedInterviewList, InterviewPanelInterface interviewPanelInterface) {
        this.context = context;
        this.selectedPanelMembersList = selectedPanelMembersList;
        this.selectedInterviewList = selectedInterviewList;
        this.interviewPanelInterface = interviewPanelInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row takes its layout params from parent but is not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manpower_interview_panel_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_remove)
        ImageView ivRemove;
        @Bind(R.id.tv_interview_round)
        TextView tvInterviewRound;
        @Bind(R.id.tv_interview_member)
        TextView tvInterviewMember;
        @Bind(R.id.cb_select)
        CheckBox cbSelect;
        @Bind(R.id.ln_main)
        LinearLayout lnMain;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final InterviewPanelMembersDto interviewPanelMembersDto = selectedPanelMembersList.get(position);
        // 1 means checked. This is set on every bind because holders are reused, and because the
        // listeners are click listeners, not change listeners, this reports nothing.
        if (interviewPanelMembersDto.getSelected() == 1) {
            holder.cbSelect.setChecked(true);
        } else {
            holder.cbSelect.setChecked(false);
        }

        holder.tvInterviewMember.setText(interviewPanelMembersDto.getFirstName());
        holder.tvInterviewRound.setText(interviewPanelMembersDto.getInterviewRound());

        // Both taps pass the position captured at bind time. It stays correct only because each
        // removal rebinds all rows.
        holder.lnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interviewPanelInterface.selectItem(position);
            }
        });
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interviewPanelInterface.selectItem(position);
            }
        });

        // Removes index position from the interview list first, then from the member list. If the
        // interview list has no such index, the exception is caught before anything changes. If
        // only the member remove fails, the interview entry is already gone and no refresh
        // happens. notifyDataSetChanged rebinds every row so that captured positions match the
        // shortened list.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    selectedInterviewList.remove(position);
                    selectedPanelMembersList.remove(position);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedPanelMembersList.size();
    }

}
