/*
 * Shows one card per recruitment stage in a RecyclerView, each with the stage title, its applicant
 * count and a background tint taken from the stage's colour code. onCreateViewHolder inflates the
 * card and ViewHolder looks up its four views once, then onBindViewHolder fills them from the
 * stage at that position. A tap on a card goes to the tracker interface with the integer given to
 * the constructor and the tapped position, so the caller decides what happens next.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.interfaces.ManpowerRequirementTrackerInterface;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStageDto;
import com.welvoria.helloeze.form.manpower.adapter.InterviewQuestIonAnswerAdapter;

import java.util.ArrayList;

public class ManpowerRequestStatusRecyclerviewAdapter extends RecyclerView.Adapter<ManpowerRequestStatusRecyclerviewAdapter.ViewHolder> {

    InterviewQuestIonAnswerAdapter.ViewHolder holder = null;
    Context context;
    /**
     * Stage rows shown in list order; getItemCount reads its size, so the list must not be null.
     */
    private ArrayList<ManpowerRequestStageDto> stageList;
    private ManpowerRequirementTrackerInterface requirementTrackerInterface;
    /**
     * Passed unchanged as the first argument of every selectItem call made by this adapter's
     * cards.
     */
    private int ManpowerStatusAdapterListAdapter;

    public ManpowerRequestStatusRecyclerviewAdapter(Context context, int textViewResourceId,
             ArrayList<ManpowerRequestStageDto> stageList,int ManpowerStatusAdapterListAdapter, ManpowerRequirementTrackerInterface requirementTrackerInterface) {

        this.context = context;
        this.stageList = stageList;
        this.requirementTrackerInterface=requirementTrackerInterface;
        this.ManpowerStatusAdapterListAdapter=ManpowerStatusAdapterListAdapter;
    }


    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manpower_request_tracker_status_grid_tmpl,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A null entry skips all view updates but still gets the click listener set below.
        ManpowerRequestStageDto dto = stageList.get(position);
        if(dto!=null){
            if(dto.getStageTitle()!=null && dto.getStageTitle().length()>0){
                holder.tvStageTitle.setText(dto.getStageTitle());
            }
            // Concatenating with an empty string turns the count into text; passing the int
            // straight to setText would make Android read it as a string resource id.
            holder.tvTotal.setText(""+dto.getApplicantCount());
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; any other non-empty
            // string makes it throw IllegalArgumentException here.
            if(dto.getColorCode()!=null && dto.getColorCode().length()!=0){
                holder.lnMain.setBackgroundColor(Color.parseColor(dto.getColorCode()));
            }
        }

        // A new listener is set on each bind and replaces the one from the holder's earlier use,
        // so a recycled card reports the position of its latest bind.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requirementTrackerInterface.selectItem(ManpowerStatusAdapterListAdapter,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stageList.size();
    }

    public InterviewQuestIonAnswerAdapter.ViewHolder getHolder() {
        return holder;
    }

    /**
     * Keeps the card's views, found once when the card is inflated so that each bind does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvStageTitle;
        private TextView tvTotal;
        private LinearLayout lnMain;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            tvStageTitle = (TextView)itemView.findViewById(R.id.tv_stage_title);
            tvTotal = (TextView)itemView.findViewById(R.id.tv_total);
            lnMain = (LinearLayout)itemView.findViewById(R.id.ln_main);
            cardView = (CardView)itemView.findViewById(R.id.card_view);

        }
    }

}
