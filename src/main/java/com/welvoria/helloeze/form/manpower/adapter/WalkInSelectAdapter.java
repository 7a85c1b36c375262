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
import java.util.ArrayList;
import java.util.Map;

/**
 * A walk-in pick list (skills, industries) with a case-insensitive name filter. A row is ticked when
 * its id is a key of the caller's selected map; a tap reports addItem or removeItem to the caller,
 * which keeps the map. A subclass names an item's title and id and passes the tap on.
 */
public abstract class WalkInSelectAdapter<T> extends ArrayAdapter<T> implements Filterable {

    Context context;
    private ArrayList<T> dataList, originalList;
    private Map<Integer, T> selectedMap;

    protected WalkInSelectAdapter(Context context, int resourceId, ArrayList<T> dataList, Map<Integer, T> selectedMap) {
        super(context, resourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.originalList = dataList;
        this.selectedMap = selectedMap;
    }

    protected abstract String getName(T item);

    protected abstract int getId(T item);

    protected abstract void addItem(T item);

    protected abstract void removeItem(T item);

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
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
        final T rowItem = dataList.get(position);
        holder.tvTitle.setText(getName(rowItem));
        holder.cbSelect.setChecked(selectedMap != null && selectedMap.containsKey(getId(rowItem)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMap != null && selectedMap.containsKey(getId(rowItem))) {
                    removeItem(rowItem);
                } else {
                    addItem(rowItem);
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
                ArrayList<T> filtered = new ArrayList<T>();
                if (constraint == null || constraint.length() == 0) {
                    filtered.addAll(originalList);
                } else {
                    String text = constraint.toString().toLowerCase();
                    for (T dto : originalList) {
                        if (getName(dto) != null && getName(dto).toLowerCase().contains(text)) {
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
                dataList = (ArrayList<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
