package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.listener.WalkInIndustryInterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the walk-in industries with a case-insensitive name filter. A row is ticked when its industry id
 * is a key of the caller's selected map; a tap reports addItem or removeItem to the caller, which
 * keeps the map.
 */
public class WalkIndustryAdapter extends ArrayAdapter<InterviewWalkInIndustryTypesDto> implements Filterable {

    Context context;
    private ArrayList<InterviewWalkInIndustryTypesDto> dataList, originalList;
    private WalkInIndustryInterface walkInIndustryInterface;
    private Map<Integer, InterviewWalkInIndustryTypesDto> selectedIndustryMap;

    public WalkIndustryAdapter(Context context, int resourceId, ArrayList<InterviewWalkInIndustryTypesDto> dataList,
                              WalkInIndustryInterface walkInIndustryInterface, Map<Integer, InterviewWalkInIndustryTypesDto> selectedIndustryMap) {
        super(context, resourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.originalList = dataList;
        this.walkInIndustryInterface = walkInIndustryInterface;
        this.selectedIndustryMap = selectedIndustryMap;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public InterviewWalkInIndustryTypesDto getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private CheckBox cbSelect;
    }

    @NonNull
    @Override
    public View getView(final int position, View view, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.walk_in_select_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.cbSelect = (CheckBox) view.findViewById(R.id.cb_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final InterviewWalkInIndustryTypesDto rowItem = dataList.get(position);
        holder.tvTitle.setText(rowItem.getIndustryName());
        holder.cbSelect.setChecked(selectedIndustryMap != null && selectedIndustryMap.containsKey(rowItem.getId()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndustryMap != null && selectedIndustryMap.containsKey(rowItem.getId())) {
                    walkInIndustryInterface.removeItem(rowItem);
                } else {
                    walkInIndustryInterface.addItem(rowItem);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<InterviewWalkInIndustryTypesDto> filtered = new ArrayList<InterviewWalkInIndustryTypesDto>();
                if (constraint == null || constraint.length() == 0) {
                    filtered.addAll(originalList);
                } else {
                    String text = constraint.toString().toLowerCase();
                    for (InterviewWalkInIndustryTypesDto dto : originalList) {
                        if (dto.getIndustryName() != null && dto.getIndustryName().toLowerCase().contains(text)) {
                            filtered.add(dto);
                        }
                    }
                }
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                dataList = (ArrayList<InterviewWalkInIndustryTypesDto>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
