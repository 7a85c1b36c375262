/*
 * Lists names from LikeDetailDto entries, each with a reward icon whose visibility depends on the
 * type fixed at construction. getView reuses row views through a ViewHolder stored in the view
 * tag. On each bind it sets only the icon visibility and the name text.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.newdesigns.dto.LikeDetailDto;

import java.util.ArrayList;

public class LCAdapter extends ArrayAdapter<LikeDetailDto> {
    Context context;
    private ArrayList<LikeDetailDto> dataList;
    /**
     * A value of 2 hides the reward icon in every row; any other value shows it.
     */
    int type;

    private ViewHolder holder = null;

    public LCAdapter(Context context, int viewResourceId, ArrayList<LikeDetailDto> list, int type) {
        super(context, viewResourceId, list);
        this.context = context;
        this.dataList = list;
        this.type = type;
    }

    public int getCount() {
        // Counts the list passed to the constructor. getItem reads through ArrayAdapter, which was
        // handed the same list.
        return dataList.size();
    }

    @Nullable
    public LikeDetailDto getItem(int position) {
        return super.getItem(position);
    }

    public long getItemId(int position) {
        // ArrayAdapter's default returns the position as the id.
        return super.getItemId(position);
    }

    public @NonNull View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.like_list_tmpl, null);

            holder.ivRewards = (ImageView) convertView.findViewById(R.id.iv_reward);
            holder.lv_name = (TextView) convertView.findViewById(R.id.lv_name);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        final LikeDetailDto dto = dataList.get(position);

        // Both branches set visibility because a recycled row keeps whatever the previous bind
        // left.
        if (type == 2) {
            holder.ivRewards.setVisibility(View.GONE);

        } else {
            holder.ivRewards.setVisibility(View.VISIBLE);
        }
        holder.lv_name.setText(dto.getName());


        return convertView;
    }

    private class ViewHolder {

        private ImageView ivRewards;

        private TextView lv_name;

    }


}
