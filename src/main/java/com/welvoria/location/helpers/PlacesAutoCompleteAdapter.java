package com.welvoria.location.helpers;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;

/**
 * Suggestion list of the place search. The places come already matched from the Places API, so
 * the filter that the AutoCompleteTextView runs on the typed text keeps every one of them.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> {

    private ArrayList<String> resultList;

    public PlacesAutoCompleteAdapter(Context context, int resource, int textViewResourceId, ArrayList<String> resultList) {
        super(context, resource, textViewResourceId, resultList);
        this.resultList = resultList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = resultList;
                results.count = resultList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
