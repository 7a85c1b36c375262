/*
 * Fills each row of a member list with the member's name, an optional description line and either
 * a remote profile picture or a title label. getView inflates a row once, caches its views in a
 * ViewHolder stored as the row's tag, and on recycled rows reads that holder back so only texts
 * and visibilities are refreshed. The description joins whichever of job title, department and
 * location are not blank, and Picasso loads the picture asynchronously.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ezeonelib.widgets.CircleImageView;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.dto.AnnouncementMemberDto;

import java.util.ArrayList;

public class AnnouncementMemberListAdapter extends ArrayAdapter<AnnouncementMemberDto> {
    Context context;
    private ArrayList<AnnouncementMemberDto> dataList;
    /**
     * Overwritten on every getView call, so it only refers to the row being bound during that
     * call.
     */
    ViewHolder holder = null;

    public AnnouncementMemberListAdapter(Context context, int textViewResourceId, ArrayList<AnnouncementMemberDto> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.dataList = objects;
    }

    public int getCount() {
        // Counts the list given to the constructor, the same list getView indexes.
        return this.dataList.size();
    }

    public AnnouncementMemberDto getItem(int index) {
        return super.getItem(index);
    }

    public AnnouncementMemberDto getItemAtPosition(int index) {
        // Reads the held list directly instead of going through the base adapter.
        return this.dataList.get(index);
    }

    public View getView(int position, View v, ViewGroup parent) {

        String info;
        if (v == null) {
            v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.announcement_member_list_item_tmpl, null);
            this.holder = new ViewHolder();
            this.holder.tvTitle = (TextView) v.findViewById(R.id.tv_title);
            this.holder.tvName = (TextView) v.findViewById(R.id.tv_name);
            this.holder.tvDescription = (TextView) v.findViewById(R.id.tv_description);
            this.holder.rlCircle = (RelativeLayout) v.findViewById(R.id.rl_circle);
            this.holder.ivPicture = (CircleImageView) v.findViewById(R.id.iv_picture);
            this.holder.background = this.holder.rlCircle.getBackground();
            v.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) v.getTag();
        }


        final AnnouncementMemberDto addMemberDto = dataList.get(position);

        this.holder.tvName.setText(addMemberDto.getUserName());
        info = "";
        // Job title, department and location are trimmed without a null check, so each must be
        // non-null. A part is added only when it is not blank, and ", " is put in front only when
        // text already exists. For example, job title "Engineer", a blank department and location
        // "North" give "Engineer, North".
        if (addMemberDto.getJobTitle().trim().length() > 0) {
            info = info + addMemberDto.getJobTitle();
        }
        if (addMemberDto.getDepartment().trim().length() > 0) {
            if (info.trim().length() > 0) {
                info = info + ", " + addMemberDto.getDepartment();
            } else {
                info = info + addMemberDto.getDepartment();
            }
        }

        if (addMemberDto.getLocation().trim().length() > 0) {
            if (info.trim().length() > 0) {
                info = info + ", " + addMemberDto.getLocation();
            } else {
                info = info + addMemberDto.getLocation();
            }
        }

        // When all three parts are blank, the description view is removed from the layout rather
        // than showing an empty line.
        if (info.trim().length() > 0) {
            this.holder.tvDescription.setVisibility(View.VISIBLE);
            this.holder.tvDescription.setText(info);
        } else {
            this.holder.tvDescription.setVisibility(View.GONE);
        }

        // The profile drawable is both the placeholder while loading and the fallback on failure.
        // Both visibilities are set in each branch, so a recycled row never keeps the previous
        // item's choice.
        if (addMemberDto.getImageUrl() != null && addMemberDto.getImageUrl().trim().length() > 0) {
            Uri url = Uri.parse(addMemberDto.getImageUrl());
            try {
                Picasso.with(context).load(url)
                        .placeholder(R.drawable.profile).error(R.drawable.profile).into(this.holder.ivPicture);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.holder.tvTitle.setVisibility(View.GONE);
            this.holder.ivPicture.setVisibility(View.VISIBLE);
        } else {
            this.holder.tvTitle.setVisibility(View.VISIBLE);
            this.holder.ivPicture.setVisibility(View.GONE);
        }
        return v;
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order, not the items.
        return (long) position;
    }

    private class ViewHolder {
        public Drawable background;
        private CircleImageView ivPicture;
        private RelativeLayout rlCircle;
        private TextView tvDescription;
        private TextView tvName;
        private TextView tvTitle;

        private ViewHolder() {
        }
    }
}
