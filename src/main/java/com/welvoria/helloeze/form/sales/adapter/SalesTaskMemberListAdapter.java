/*
 * Renders each selected member as a list row: a name line with an optional job title, a round
 * avatar that shows either a remote picture or one capital letter, an optional grid of meeting
 * slots, and a remove icon. getView reuses a recycled row through the ViewHolder stored in its
 * tag, then rebinds every view from the member at that position. Each visibility is set in both
 * branches so that state left by the previous member is cleared. The adapter never removes
 * anything itself: a tap on the remove icon hands the position to the MemberInterface callback.
 */
package com.welvoria.helloeze.form.sales.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.adapter.ExpandableHeightGridView;
import com.welvoria.helloeze.dto.MemberDto;
import com.welvoria.helloeze.listener.MemberInterface;

import java.util.ArrayList;

public class SalesTaskMemberListAdapter extends ArrayAdapter<MemberDto> {

    Context context;
    private ArrayList<MemberDto> dataList;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound during that call.
     */
    ViewHolder holder = null;
    /**
     * A value of 1 hides the remove icon for read-only use; any other value shows it.
     */
    private int isOnlyView;
    /**
     * Receives the row position when the remove icon is tapped.
     */
    private MemberInterface memberInterface;
    // Constructor
    public SalesTaskMemberListAdapter(Context context, int textViewResourceId,
                                  ArrayList<MemberDto> dataList, MemberInterface memberInterface,
                                  int isOnlyView) {
        super(context, textViewResourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.memberInterface = memberInterface;
        this.isOnlyView = isOnlyView;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public MemberDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Reads dataList directly, whereas getItem goes through ArrayAdapter's own lookup.
     */
    public MemberDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // With no recycled row, a new one is inflated and its child views are cached in a
        // ViewHolder set as the tag, so later reuse skips the findViewById lookups.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's layout parameters from XML are not resolved
            // against the ListView.
            row = inflater.inflate(R.layout.sales_selected_member_list_item_tmpl, null);

            holder = new ViewHolder();
            holder.tvTitle = (TextView) row.findViewById(R.id.tv_title);
            holder.tvName = (TextView) row.findViewById(R.id.tv_name);
            holder.ivPicture = (ImageView) row.findViewById(R.id.iv_picture);
            holder.rlCircle = (RelativeLayout) row.findViewById(R.id.rl_circle);
            holder.background = holder.rlCircle.getBackground();
            holder.ivRemove = (ImageView) row.findViewById(R.id.iv_remove);
            holder.vLine = row.findViewById(R.id.v_line);
            holder.gdSlot = (ExpandableHeightGridView) row.findViewById(R.id.gd_slot);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        MemberDto memberDto = dataList.get(position);

        if (isOnlyView == 1) {
            holder.ivRemove.setVisibility(View.GONE);
        } else {
            holder.ivRemove.setVisibility(View.VISIBLE);
        }
        String name = memberDto.getName();
        // A non-blank job title is appended after a comma: name X with title Manager shows "X,
        // Manager". A null or whitespace-only title leaves the name alone.
        if (memberDto.getJobTitle() != null && memberDto.getJobTitle().trim().length() > 0) {
            name = name + ", " + memberDto.getJobTitle();
        }
        holder.tvName.setText(name);
        // The avatar letter comes first from the job title, upper-cased, so title manager gives M
        // whatever the name is; without a title it is the name's first character.
        if (memberDto.getJobTitle() != null && memberDto.getJobTitle().trim().length() > 0) {
            holder.tvTitle.setText(memberDto.getJobTitle().substring(0, 1).toUpperCase());
        } else {
            holder.tvTitle.setText(memberDto.getName().substring(0, 1).toUpperCase());
        }


        // A non-blank picture path is joined to a fixed image base and loaded by Picasso, with
        // noimage shown while loading and on error; the letter is then hidden so only the picture
        // or the letter is visible, never both.
        if (memberDto.getPictureUrl() != null && memberDto.getPictureUrl().trim().length() > 0) {
            String pictureUrl = "https://storage.example/images/" + memberDto.getPictureUrl();
            Uri uri = Uri.parse(pictureUrl);

            // An exception while setting up the load is printed and the row still renders.
            try {
                Picasso.with(context).load(uri).placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage).into(holder.ivPicture);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.tvTitle.setVisibility(View.GONE);
            holder.ivPicture.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.ivPicture.setVisibility(View.GONE);
        }

        // The slot grid and its divider appear only when the member has at least one meeting
        // schedule, and each bind builds a fresh SalesSlotGridAdapter over that member's list.
        if (memberDto.getMemberMeetingScheduleList() != null &&
                !memberDto.getMemberMeetingScheduleList().isEmpty()) {
            holder.vLine.setVisibility(View.VISIBLE);
            holder.gdSlot.setVisibility(View.VISIBLE);
            SalesSlotGridAdapter salesSlotGridAdapter = new SalesSlotGridAdapter(
                    context, R.layout.meeting_slot_grid_item_tmpl_layout,
                    memberDto.getMemberMeetingScheduleList());
            holder.gdSlot.setAdapter(salesSlotGridAdapter);
            holder.gdSlot.setExpanded(true);
        } else {
            holder.vLine.setVisibility(View.GONE);
            holder.gdSlot.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so a recycled row reports the position it now
        // shows rather than the one it was created for.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberInterface.removeItem(position);
            }
        });

        return row;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when earlier rows are removed.
        return position;
    }

    private class ViewHolder {

        private TextView tvTitle;
        private TextView tvName;
        private ImageView ivPicture;
        private ImageView ivRemove;
        private RelativeLayout rlCircle;
        public Drawable background;
        private View vLine;
        private ExpandableHeightGridView gdSlot;
    }
}
