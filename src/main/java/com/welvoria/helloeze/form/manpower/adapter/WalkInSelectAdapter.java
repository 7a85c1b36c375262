package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvoria.R;
import java.util.ArrayList;
import java.util.Map;

/**
 * A walk-in pick list (skills, industries) filtered by name. A row is ticked when its id is a key
 * of the caller's selected map; a tap reports addItem or removeItem to the caller, which keeps the
 * map. A subclass names an item's title and id and passes the tap on.
 */
public abstract class WalkInSelectAdapter<T> extends NameFilterAdapter<T> {

    Context context;
    private Map<Integer, T> selectedMap;

    protected WalkInSelectAdapter(Context context, int resourceId, ArrayList<T> dataList, Map<Integer, T> selectedMap) {
        super(context, resourceId, dataList);
        this.context = context;
        this.selectedMap = selectedMap;
    }

    protected abstract int getId(T item);

    protected abstract void addItem(T item);

    protected abstract void removeItem(T item);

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
}
