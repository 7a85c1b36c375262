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
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.listener.WalkInSkillInterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the walk-in skills with a case-insensitive name filter. A row is ticked when its skill id
 * is a key of the caller's selected map; a tap reports addItem or removeItem to the caller, which
 * keeps the map.
 */
public class WalkInSkillAdapter extends ArrayAdapter<ManpowerRequestDto> implements Filterable {

    Context context;
    private ArrayList<ManpowerRequestDto> dataList, originalList;
    private WalkInSkillInterface walkInSkillInterface;
    private Map<Integer, ManpowerRequestDto> selectedSkillMap;

    public WalkInSkillAdapter(Context context, int resourceId, ArrayList<ManpowerRequestDto> dataList,
                              WalkInSkillInterface walkInSkillInterface, Map<Integer, ManpowerRequestDto> selectedSkillMap) {
        super(context, resourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.originalList = dataList;
        this.walkInSkillInterface = walkInSkillInterface;
        this.selectedSkillMap = selectedSkillMap;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ManpowerRequestDto getItem(int position) {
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
        final ManpowerRequestDto rowItem = dataList.get(position);
        holder.tvTitle.setText(rowItem.getSkillName());
        holder.cbSelect.setChecked(selectedSkillMap != null && selectedSkillMap.containsKey(rowItem.getSkillId()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedSkillMap != null && selectedSkillMap.containsKey(rowItem.getSkillId())) {
                    walkInSkillInterface.removeItem(rowItem);
                } else {
                    walkInSkillInterface.addItem(rowItem);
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
                ArrayList<ManpowerRequestDto> filtered = new ArrayList<ManpowerRequestDto>();
                if (constraint == null || constraint.length() == 0) {
                    filtered.addAll(originalList);
                } else {
                    String text = constraint.toString().toLowerCase();
                    for (ManpowerRequestDto dto : originalList) {
                        if (dto.getSkillName() != null && dto.getSkillName().toLowerCase().contains(text)) {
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
                dataList = (ArrayList<ManpowerRequestDto>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
