/*
 * Shows one group's forms as a grid of icon and name cells and lets a case-insensitive name search
 * narrow the grid. dataList holds what is shown and originalList holds the full set; both start as
 * the list given to the constructor. Filtering builds a new list of copies, and publishResults
 * swaps it into dataList before redrawing. getCount and getView read dataList, so after a filter
 * they show only the matches. When a filter finds nothing, formInterface.checkItem is called with
 * groupType so the caller learns which group is empty.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.helloeze.listener.FormInterface;

import java.util.ArrayList;

public class FormGridViewAdapter extends ArrayAdapter<HelloEzeFormDto> implements Filterable {

    private Context context;
    private ArrayList<HelloEzeFormDto> dataList;
    private ArrayList<HelloEzeFormDto> originalList;
    ViewHolder holder = null;
    private FormInterface formInterface;
    /**
     * This value is only passed back through formInterface.checkItem when a filter returns no
     * results.
     */
    private int groupType;

    public FormGridViewAdapter(Context context, int resourceId, ArrayList<HelloEzeFormDto> items, FormInterface formInterface, int groupType) {
        super(context, resourceId, items);
        this.context = context;
        this.dataList = items;
        this.originalList = items;
        this.formInterface = formInterface;
        this.groupType = groupType;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public HelloEzeFormDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This reads dataList, the current filtered view. getItem instead goes through the
     * ArrayAdapter base and the list given to the constructor.
     */
    public HelloEzeFormDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new cell caches its two views in a ViewHolder stored as the tag, and a recycled cell
        // gets them back from that tag without searching again.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.form_grid_item_tmpl_layout, null);
            holder = new ViewHolder();
            holder.tvFormText = (TextView) convertView.findViewById(R.id.tv_form_text);
            holder.ivFormName = (ImageView) convertView.findViewById(R.id.iv_form_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HelloEzeFormDto helloEzeFormDto = dataList.get(position);
        // The icon is chosen from the form id through HelloEzeConstant.getFormIcon, not from the
        // form name.
        Drawable drawable = HelloEzeConstant.getFormIcon(helloEzeFormDto.getFormId(), context);
        holder.ivFormName.setImageDrawable(drawable);
        holder.tvFormText.setText(helloEzeFormDto.getFormName());
        return convertView;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

                // Filter runs performFiltering off the UI thread and publishResults on it, so
                // dataList is replaced only here, right before notifyDataSetChanged redraws.
                dataList = (ArrayList<HelloEzeFormDto>) results.values; // has the filtered values
                // A count of 0 comes either from a non-empty search that matched nothing or from
                // an empty originalList.
                if (results.count == 0) {
                    formInterface.checkItem(groupType);
                }
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults results = new Filter.FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<HelloEzeFormDto> filteredArrList = new ArrayList<HelloEzeFormDto>();

                if (originalList == null) {
                    originalList = new ArrayList<HelloEzeFormDto>(dataList); // saves the original data in originalList
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the originalList
                 *  Else does the Filtering and returns filteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = originalList.size();
                    results.values = originalList;
                } else {
                    // Matching is a substring test on lowercased text. For example, the search
                    // "Leave" becomes "leave", so "Annual Leave Request" matches, while "Travel"
                    // does not.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalList.size(); i++) {
                        String data = originalList.get(i).getFormName();
                        if (data.toLowerCase().contains(constraint.toString())) {
                            // Each match is a fresh HelloEzeFormDto that carries only the eight
                            // fields copied below, so the filtered list shares no objects with
                            // originalList.
                            HelloEzeFormDto processDto = new HelloEzeFormDto();
                            processDto.setGroupId(originalList.get(i).getGroupId());
                            processDto.setFormId(originalList.get(i).getFormId());
                            processDto.setFormName(originalList.get(i).getFormName());
                            processDto.setStatus(originalList.get(i).getStatus());
                            processDto.setApproverCount(originalList.get(i).getApproverCount());
                            processDto.setReceiverCount(originalList.get(i).getReceiverCount());
                            processDto.setHelpTitle(originalList.get(i).getHelpTitle());
                            processDto.setHelpCode(originalList.get(i).getHelpCode());
                            filteredArrList.add(processDto);
                        }
                    }
                    // set the Filtered result to return
                    results.count = filteredArrList.size();
                    results.values = filteredArrList;
                }
                return results;
            }
        };
    }


    private class ViewHolder {
        private TextView tvFormText;
        private ImageView ivFormName;
    }
}
