/*
 * Binds manpower request status records into list rows. Each row has a job title, an optional
 * department title, an "Updated by ... on ..." line and a horizontal nested RecyclerView of the
 * record's stages. Every bind creates a new ManpowerRequestStatusRecyclerviewAdapter for the row,
 * passing it the row position and this adapter as its callback, and stores that inner adapter back
 * on the record. Stage taps come back through selectItem(position, stagePosition) and are
 * forwarded to the tracker interface given to the constructor. Taps on the row body go to the
 * SingleSelectInterface with the row position only.
 */
package com.welvoria.helloeze.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ManpowerStatusDto;
import com.welvoria.helloeze.form.applicant.adapter.ManpowerRequestStatusRecyclerviewAdapter;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.interfaces.ManpowerRequirementTrackerInterface;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStageDto;
import com.welvoria.helloeze.listener.SingleSelectInterface;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class ManpowerStatusAdapter extends ArrayAdapter<ManpowerStatusDto> implements ManpowerRequirementTrackerInterface {

    /**
     * Reassigned on each getView call and only valid for the row currently being bound.
     */
    ViewHolder holder = null;
    Context context;
    private ArrayList<ManpowerStatusDto> dataList;
    private ArrayList<ManpowerRequestStageDto> stageList;
    SingleSelectInterface singleSelectInterface;

    /**
     * Receives the stage selections that this adapter relays from each row's inner stage adapter.
     */
    ManpowerRequirementTrackerInterface manpowerRequirementTrackerInterface;

    public ManpowerStatusAdapter(Context context, int resource,
                                 ArrayList<ManpowerStatusDto> objects,
                                 ArrayList<ManpowerRequestStageDto> stageList,
                                 SingleSelectInterface singleSelectInterface,
                                 ManpowerRequirementTrackerInterface manpowerRequirementTrackerInterface
                                 ) {
        super(context, resource, objects);
        this.context = context;
        // Held by reference, so the count and the bound rows follow the caller's list.
        this.dataList = objects;
        this.stageList = stageList;
        this.singleSelectInterface = singleSelectInterface;

        this.manpowerRequirementTrackerInterface = manpowerRequirementTrackerInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ManpowerStatusDto getItem(int position) {
        return super.getItem(position);
    }

    public ManpowerStatusDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.manpower_status_list_tmpl, null);

            holder = new ViewHolder();
            holder.tvJobTitle = row.findViewById(R.id.tv_job_title);

            holder.tvUpdaterNameWithDate = row.findViewById(R.id.tv_updater_name_with_date);

            holder.lnMain = row.findViewById(R.id.ln_main);

            holder.recyclerView = row.findViewById(R.id.recycler_view);

            holder.vLine = row.findViewById(R.id.v_line);

            holder.tvClientTitle = row.findViewById(R.id.tv_client_title);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final ManpowerStatusDto msDto = dataList.get(position);
        holder.tvJobTitle.setText(msDto.getJobTitle());

        // The department title is shown only when non-blank; otherwise it is set GONE so a
        // recycled row does not keep an earlier title.
        if (msDto.getDepartmentTitle()!=null && msDto.getDepartmentTitle().trim().length()>0) {
            holder.tvClientTitle.setVisibility(View.VISIBLE);
            holder.tvClientTitle.setText(msDto.getDepartmentTitle());
        } else
            holder.tvClientTitle.setVisibility(View.GONE);

        // Example: a creator name and a created date give "Updated by <name> on <date>", with the
        // date formatted by CommonClass.getDate. With both blank the line is just "Updated".
        String creatorDetail = "Updated";
        if (msDto.getCreatorName()!=null && msDto.getCreatorName().trim().length()>0) {
            creatorDetail += " by "+ msDto.getCreatorName();
        }

        if (msDto.getCreatedDate()!=null && msDto.getCreatedDate().trim().length()>0) {
            creatorDetail += " on "+ CommonClass.getDate(msDto.getCreatedDate());
        }

        holder.tvUpdaterNameWithDate.setText(creatorDetail);

        // Replaced on every bind so the captured position matches the record now in this row.
        holder.lnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singleSelectInterface.selectItem(position);
            }
        });

        // A null or empty stage list hides both the divider and the recycler.
        if (msDto.getStageList()!=null && !msDto.getStageList().isEmpty()) {
            holder.vLine.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            // A fresh inner adapter is built on every bind, recycled rows included. It gets the
            // outer position so that stage taps can be traced back to this row.
            ManpowerRequestStatusRecyclerviewAdapter rva = new ManpowerRequestStatusRecyclerviewAdapter(context, android.R.layout.simple_list_item_1, msDto.getStageList(), position, this);
            // Stages run sideways, and nested scrolling is turned off for the inner list inside
            // the vertical outer list.
            LinearLayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.recyclerView.setLayoutManager(lm);
            holder.recyclerView.setNestedScrollingEnabled(false);
            holder.recyclerView.setAdapter(rva);
            // Links the record to the adapter currently showing its stages; a later bind of the
            // same record replaces the link.
            msDto.setManpowerRequestStatusRecyclerviewAdapter(rva);
            rva.notifyDataSetChanged();
        } else {
            holder.vLine.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.GONE);
        }

        return row;
    }

    /**
     * The callback the inner adapters call. Any exception from the forwarded call, including one
     * from a null tracker, is printed and swallowed, so a stage tap does not propagate an error
     * into the list.
     */
    @Override
    public void selectItem(int position, int stagePosition) {
        try {
            manpowerRequirementTrackerInterface.selectItem(position, stagePosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ViewHolder {
        private TextView tvJobTitle, tvClientTitle;
        private TextView tvUpdaterNameWithDate;
        private TextView tvPositions, tvShortList, tvOffer, tvJoined, tvQuit, tvInterview;
        private LinearLayout lnMain;
        private RecyclerView recyclerView;
        private View vLine;
    }

    /**
     * Ids are plain positions and are not stable across list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
