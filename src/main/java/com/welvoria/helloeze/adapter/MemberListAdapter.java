/*
 * Shows members as rows with a one-letter badge and a "name, job title" line, plus a remove icon
 * unless the adapter was created in view-only mode. The badge letter comes from the job title when
 * it is non-blank, and from the name otherwise. Tapping remove passes the row position to
 * MemberInterface; the adapter itself changes no data.
 */
package com.welvoria.helloeze.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.MemberDto;
import com.welvoria.helloeze.listener.MemberInterface;

import java.util.ArrayList;

public class MemberListAdapter extends ArrayAdapter<MemberDto> {

    /**
     * Reassigned on every getView call and refers only to the row being bound.
     */
    ViewHolder holder = null;
    Context context;
    private ArrayList<MemberDto> dataList;
    private MemberInterface memberInterface;
    /**
     * A value of 1 means view-only and hides the remove icon; any other value shows it.
     */
    private int isOnlyView;

    public MemberListAdapter(Context context, int resource,
                                   ArrayList<MemberDto> objects, MemberInterface memberInterface, int isOnlyView) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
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

    public MemberDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.helloeze_member_list_item_tmpl, null);

            holder = new ViewHolder();
            holder.tvTitle = row.findViewById(R.id.tv_title);

            holder.tvName = row.findViewById(R.id.tv_name);
            holder.rlCircle = row.findViewById(R.id.rl_circle);
            // Keeps the circle's background drawable on the holder; getView does not change it
            // afterwards.
            holder.background = holder.rlCircle.getBackground();

            holder.ivRemove = row.findViewById(R.id.iv_remove);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final MemberDto memberDto = dataList.get(position);

        // The cast to long leaves the comparison unchanged, so exactly 1 hides the icon.
        if ((long)isOnlyView==1)
            holder.ivRemove.setVisibility(View.GONE);
        else
            holder.ivRemove.setVisibility(View.VISIBLE);
        // Example: a name N with job title "Driver" shows "N, Driver" and the badge D. A blank job
        // title leaves just the name.
        String name = memberDto.getName();
        if (memberDto.getJobTitle()!=null && memberDto.getJobTitle().trim().length()>0)
            name += ", "+memberDto.getJobTitle();

        holder.tvName.setText(name);
        // Without a job title the badge uses the first letter of the name, so an empty or null
        // name throws at that substring call.
        if (memberDto.getJobTitle()!=null && memberDto.getJobTitle().trim().length()>0)
            holder.tvTitle.setText(memberDto.getJobTitle().substring(0, 1).toUpperCase());
        else
            holder.tvTitle.setText(memberDto.getName().substring(0, 1).toUpperCase());

        // Replaced on every bind so a recycled row removes the member it now shows.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                memberInterface.removeItem(position);
            }
        });

        return row;
    }

    private class ViewHolder {
        public Drawable background;
        private TextView tvTitle, tvName;
        private RelativeLayout rlCircle;
        private ImageView ivRemove;
    }

    /**
     * Ids are plain positions, so they change after a removal.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
