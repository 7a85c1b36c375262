/*
 * Shows a list of RewardTypeDto items as rows, each with the item's title and count. A row layout
 * is inflated only when no recycled view is offered, and its two text views are cached in a
 * ViewHolder kept as the row's tag.
 */
package com.welvoria.helloeze.form.newdesigns;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.newdesigns.dto.RewardTypeDto;

import java.util.ArrayList;

public class RewardsTypeAdapter extends ArrayAdapter<RewardTypeDto> {

    /**
     * This is the same list given to the superclass; getCount and getView read it directly.
     */
    private ArrayList<RewardTypeDto> dataList;
    Context context;
    /**
     * This is a single field that every getView call reassigns, so between calls it only holds the
     * last row's holder.
     */
    private ViewHolder holder = null;

    public RewardsTypeAdapter(Context context, int resource, ArrayList<RewardTypeDto> objects) {
        super(context, resource, objects);
        this.context = context;
        dataList = objects;
    }

    public int getCount() {
        return dataList.size();
    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Nullable
    @Override
    public RewardTypeDto getItem(int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with a null parent means the layout_ attributes on the template's root are
            // not resolved against the list.
            convertView = inflater.inflate(R.layout.rewards_type_list_tmpl, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        RewardTypeDto rewardTypeDto = dataList.get(position);

        // Concatenating with "" turns both values into text; a null title shows as the word null.
        holder.tvTitle.setText("" + rewardTypeDto.getTitle());
        holder.tvCount.setText("" + rewardTypeDto.getCount());

        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle, tvCount;


        public ViewHolder() {

        }
    }
}
