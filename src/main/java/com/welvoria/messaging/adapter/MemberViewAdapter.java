/*
 * Lists member names as plain text rows and narrows them with a case-insensitive substring filter.
 * filterList keeps the list first given to the constructor. memberList is swapped for each
 * non-empty filter result, so getCount, getItem and getView show the current result. An empty
 * query brings back the full original list. A query with no match leaves the shown list as it was
 * and only invalidates the data set.
 */
package com.welvoria.messaging.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import com.welvoria.R;

import java.util.ArrayList;
import java.util.List;

public class MemberViewAdapter extends ArrayAdapter<String> {



    /* -- Variables -- */
    private Context context;
    /**
     * The list currently shown, which publishResults replaces with each non-empty filter result.
     */
    private List<String> memberList;
    /**
     * The full list to filter from. It starts as the same list object as memberList and is never
     * replaced by filtering, so each query searches all members, not the last result.
     */
    private List<String> filterList;
    private int resource;


    /* -- Constructor -- */

    public MemberViewAdapter(Context context, int layoutResourceId, List<String> memberList) {
        super(context, layoutResourceId, memberList);
        this.context = context;
        this.resource = layoutResourceId;
        this.memberList = memberList;
        this.filterList = memberList;
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public String getItem(int position) {
        return memberList.get(position);
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Grab a view of the row, and populate it!
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(resource, null);
            holder = new ViewHolder();
            holder.tvContact = (TextView) view.findViewById(R.id.tv_contact);
            holder.cbContact = (CheckBox) view.findViewById(R.id.cb_contact);
            // The row's checkbox is hidden on creation; these rows only show a name.
            holder.cbContact.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // --------------------------------------------------------- //
        // ------------ Retrieve Member Details -------------------- //
        // --------------------------------------------------------- //

        final String memberName = memberList.get(position);

        // --------------------------------------------------------- //
        // ------------ Member Details ----------------------------- //
        // --------------------------------------------------------- //

        holder.tvContact.setText(memberName);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no matches, memberList is left unchanged and the adapter is only
                // invalidated.
                if (results.count == 0)
                    notifyDataSetInvalidated();
                else {
                    // Swaps in the result list, which getCount, getItem and getView then read.
                    memberList = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<String> filteredArray = new ArrayList<String>();
                // Falls back to a copy of the currently shown list when no full list is held.
                if (filterList == null) {
                    filterList = new ArrayList<String>(memberList);
                }

                if (constraint == null || constraint.length() == 0) {
                    // Empty query restores the full, unfiltered list
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    // Both the query and each name are lowercased, so "Ra" becomes "ra" and keeps
                    // both "Ravi" and "Kiran", since "ravi" and "kiran" each contain "ra".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < filterList.size(); i++) {
                        String eachContact = filterList.get(i);
                        if (eachContact.toLowerCase().contains(constraint.toString())) {
                            filteredArray.add(filterList.get(i));
                        }
                    }
                    results.count = filteredArray.size();
                    results.values = filteredArray;
                }
                return results;
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions within the current, possibly filtered, list.
        return position;
    }

    // --------------------------------------------------------- //
    // ------------ View Holder -------------------------------- //
    // --------------------------------------------------------- //


    private class ViewHolder {
        private TextView tvContact;
        private CheckBox cbContact;
    }
}
