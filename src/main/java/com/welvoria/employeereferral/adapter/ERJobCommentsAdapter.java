/*
 * Shows job comments in a list, one row per ERJobCommentDto in dataList, with the commenter's name
 * and the comment text. Row views are recycled, and each row keeps its two TextViews in a
 * ViewHolder stored as its tag.
 */
package com.welvoria.employeereferral.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.employeereferral.dto.ERJobCommentDto;

import java.util.ArrayList;

public class ERJobCommentsAdapter extends ArrayAdapter<ERJobCommentDto> {

    /**
     * Reassigned on each getView call, so it only refers to the row being bound at that moment;
     * each row's own holder lives in its tag.
     */
    private ViewHolder holder = null;
    private ArrayList<ERJobCommentDto> dataList = null;
    Context context;


    public ERJobCommentsAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull ArrayList<ERJobCommentDto> dataList) {

        super(context, resource, textViewResourceId, dataList);
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public int getCount() {
        // Counts dataList, the same list getView indexes, so every position asked for exists in
        // it.
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public ERJobCommentDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With no row to reuse, inflate one and look up its TextViews once; a reused row gets them
        // back from its tag without new lookups.
        if(convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.comment_job_tmpl, null);

            holder.lv_name = (TextView) convertView.findViewById(R.id.lv_name);
            holder.lv_comments = (TextView) convertView.findViewById(R.id.lv_comments);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ERJobCommentDto data = dataList.get(position);

        holder.lv_name.setText(data.getUserName());
        holder.lv_comments.setText(data.getComment());


        return convertView;
    }

    private class ViewHolder{
        private TextView lv_name, lv_comments;
    }
}
