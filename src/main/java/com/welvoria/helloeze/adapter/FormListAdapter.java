/*
 * Lists form groups, with each row showing a group title above a non-scrolling grid. getView
 * inflates a row or reuses one, caching the two views in a tag-held ViewHolder. It then shows or
 * hides both views depending on whether the group's form list has any entries. The title text is
 * set in every case.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.adapter.NonScrollableGridView;
import com.welvoria.helloeze.dto.HelloEzeFormMainDto;

import java.util.ArrayList;

public class FormListAdapter extends ArrayAdapter<HelloEzeFormMainDto> {

    Context context;
    private ArrayList<HelloEzeFormMainDto> dataList;
    ViewHolder holder = null;
    private String learnMessageId;
    private int groupId;

    public FormListAdapter(Context context, int resourceId, ArrayList<HelloEzeFormMainDto> items, int groupId, String learnMessageId) {
        super(context, resourceId, items);
        this.context = context;
        this.dataList = items;
        this.groupId = groupId;
        this.learnMessageId = learnMessageId;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public HelloEzeFormMainDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This reads the backing dataList directly at the given index.
     */
    public HelloEzeFormMainDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row stores its title and grid in a ViewHolder set as the tag, and a recycled row
        // reads them back from that tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.helloeze_form_tmpl_list_item, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.gdMain=(NonScrollableGridView) convertView.findViewById(R.id.gd_main);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HelloEzeFormMainDto formDto = dataList.get(position);

        // getFormList must not return null, since isEmpty is called on it. Both branches set
        // visibility because rows are recycled. Without the VISIBLE branch, a row hidden for an
        // empty group would stay hidden when reused for a group that has forms.
        if (formDto.getFormList().isEmpty()){
            holder.tvTitle.setVisibility(View.GONE);
            holder.gdMain.setVisibility(View.GONE);
        }else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.gdMain.setVisibility(View.VISIBLE);
        }
        // The title is set even while hidden, so the text is already correct when the row becomes
        // visible again.
        holder.tvTitle.setText(formDto.getTitle());
        return convertView;
    }


    private class ViewHolder {
        private TextView tvTitle;
        private NonScrollableGridView gdMain;
    }
}
