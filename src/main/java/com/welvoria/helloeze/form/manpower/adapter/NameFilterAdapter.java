/*
 * Keeps a full list and a shown list; the name filter rebuilds only the shown list, and getCount,
 * getItem and getView read it. A subclass supplies getName, and items with a null name are left
 * out whenever a search text is given.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

/**
 * A list adapter whose rows are filtered by the item's name, case-insensitive, as the walk-in
 * pickers' search boxes do. dataList holds the rows shown; an empty filter shows them all again.
 */
public abstract class NameFilterAdapter<T> extends ArrayAdapter<T> implements Filterable {

    /**
     * The rows currently shown, replaced on each filter result; subclasses read it in getView.
     */
    protected ArrayList<T> dataList;
    /**
     * The unfiltered rows. Every filter searches this list, so narrowing the search after a wider
     * one still starts from all items.
     */
    private ArrayList<T> originalList;

    protected NameFilterAdapter(Context context, int resourceId, ArrayList<T> dataList) {
        super(context, resourceId, dataList);
        this.dataList = dataList;
        // Both fields point to the caller's list at first; filtering builds new lists and leaves
        // this one untouched.
        this.originalList = dataList;
    }

    protected abstract String getName(T item);

    @Override
    public int getCount() {
        // Overridden so the count follows the filtered list rather than the list ArrayAdapter
        // holds.
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes as the filter changes.
        return position;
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
                    // Lower-cased once here and compared against each lower-cased name, so "ENG"
                    // matches "Engineering".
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
                // Android's Filter calls this on the UI thread, so swapping the list and notifying
                // here is what refreshes the view.
                dataList = (ArrayList<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
