package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvoria.helloeze.dto.InterviewWalkInVendorDto;
import com.welvoria.helloeze.listener.WalkInVendorInterface;

import java.util.ArrayList;

/**
 * Lists the walk-in vendors by name in the given one-line row layout, with a case-insensitive
 * name filter. A tap hands the row's vendor to the caller.
 */
public class WalkInVendorAdapter extends ArrayAdapter<InterviewWalkInVendorDto> implements Filterable {

    Context context;
    private int resourceId;
    private ArrayList<InterviewWalkInVendorDto> dataList, originalList;
    private WalkInVendorInterface walkInVendorInterface;

    public WalkInVendorAdapter(Context context, int resourceId, ArrayList<InterviewWalkInVendorDto> dataList,
                               WalkInVendorInterface walkInVendorInterface) {
        super(context, resourceId, dataList);
        this.context = context;
        this.resourceId = resourceId;
        this.dataList = dataList;
        this.originalList = dataList;
        this.walkInVendorInterface = walkInVendorInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public InterviewWalkInVendorDto getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, View view, @NonNull ViewGroup parent) {
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(resourceId, parent, false);
        }
        final InterviewWalkInVendorDto rowItem = dataList.get(position);
        TextView tvVendorName = (TextView) view.findViewById(android.R.id.text1);
        tvVendorName.setText(rowItem.getVendorName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walkInVendorInterface.selectItemObject(rowItem);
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
                ArrayList<InterviewWalkInVendorDto> filtered = new ArrayList<InterviewWalkInVendorDto>();
                if (constraint == null || constraint.length() == 0) {
                    filtered.addAll(originalList);
                } else {
                    String text = constraint.toString().toLowerCase();
                    for (InterviewWalkInVendorDto dto : originalList) {
                        if (dto.getVendorName() != null && dto.getVendorName().toLowerCase().contains(text)) {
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
                dataList = (ArrayList<InterviewWalkInVendorDto>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
