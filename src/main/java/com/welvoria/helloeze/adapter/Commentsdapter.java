/*
 * Lists comments, with each row showing the commenter's name and the comment's user text. A
 * ViewHolder saved in the row tag lets recycled rows skip the view lookups, so getView only
 * refreshes the two text views.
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
import com.welvoria.helloeze.form.newdesigns.dto.CommentDto;

import java.util.ArrayList;

public class Commentsdapter extends ArrayAdapter<CommentDto> {

    Context context;
    private ArrayList<CommentDto> dataList;
    int type;


    public Commentsdapter(Context context, int textViewResourceId, ArrayList<CommentDto> objects, int type) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.dataList = objects;
        this.type = type;
    }

    /**
     * Reassigned on each getView call to the holder of the row being bound.
     */
    private ViewHolder holder = null;

    @Override
    public int getCount() {
        // Counts the constructor's list, the same list getView indexes.
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Delegates to ArrayAdapter, which returns the position itself.
        return super.getItemId(position);
    }

    @Nullable
    @Override
    public CommentDto getItem(int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        // A fresh holder is filled only when a new row is inflated. Recycled rows reuse the holder
        // saved in their tag.
        if (rowView == null) {
            this.holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.comment_list_tmpl, null);
            this.holder.ivRewards = (ImageView) rowView.findViewById(R.id.iv_reward);
            this.holder.lv_name = (TextView) rowView.findViewById(R.id.lv_name);
            this.holder.lv_comments = (TextView) rowView.findViewById(R.id.lv_comments);
            rowView.setTag(this.holder);
        } else {
            this.holder = (Commentsdapter.ViewHolder) rowView.getTag();
        }

        final CommentDto commentDto = dataList.get(position);

        this.holder.lv_name.setText(commentDto.getName());

        // The text comes from a nested object, so getComment must be non-null for every listed
        // item.
        this.holder.lv_comments.setText(commentDto.getComment().getCommentUserText());
        return rowView;
    }

    private class ViewHolder {
        private ImageView ivRewards;
        private TextView lv_name, lv_comments;
    }
}
