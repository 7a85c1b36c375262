/*
 * Shows branches as rows with a name, an optional city and a selection mark, and lets the user
 * search them by branch name. The constructor list serves as both the shown list and the full
 * list. Each search result replaces only the shown list, while taps report a branch's index in the
 * full list through BranchListInterface. A non-zero isOnlyView turns the list read-only.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.manpower.dto.ManpowerBranchDto;
import com.welvoria.helloeze.listener.BranchListInterface;

import java.util.ArrayList;

public class BranchListAdapter extends ArrayAdapter<ManpowerBranchDto> implements Filterable {

    /**
     * The rows currently shown. It starts as the constructor list and is replaced by each
     * published filter result.
     */
    private ArrayList<ManpowerBranchDto> dataList;
    Context context;
    /**
     * The full list that searches scan and that taps index into. It keeps the constructor
     * reference, so the caller's later changes to that list are seen here.
     */
    private ArrayList<ManpowerBranchDto> originalList;
    private BranchListInterface branchListInterface;
    /**
     * Zero makes rows tappable; any other value leaves taps without effect.
     */
    private int isOnlyView;

    /**
     * Reassigned at the start of each getView, so it only carries one row's views within that
     * call.
     */
    ViewHolder holder = null;

    public BranchListAdapter(Context context, int resource, ArrayList<ManpowerBranchDto> list, BranchListInterface branchListInterface, int isOnlyView) {
        super(context, resource, list);
        this.context = context;
        this.dataList = list;
        this.originalList = list;
        this.branchListInterface = branchListInterface;
        this.isOnlyView = isOnlyView;
    }

    @Override
    public int getCount() {
        // Counts the filtered rows rather than the list handed to the superclass, so the list view
        // shows only the matches.
        return dataList.size();
    }

    @Override
    public ManpowerBranchDto getItem(int position) {
        // Reads dataList, like getItemAtPosition, so after a search both return the row shown at
        // that position.
        return dataList.get(position);
    }

    public ManpowerBranchDto getItemAtPosition(int position) {
        return dataList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a place in the current filtered list, not
        // a fixed branch.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;


        // A row is inflated only when none is recycled. The holder stored as its tag spares repeat
        // findViewById lookups when the row is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.manpower_branch_list_item_tmpl, null);

            holder = new ViewHolder();

            holder.tvCity = row.findViewById(R.id.tv_city);
            holder.tvName = row.findViewById(R.id.tv_name);
            holder.lnSelect = row.findViewById(R.id.ln_select);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final ManpowerBranchDto branchDto = dataList.get(position);

        holder.tvName.setText(branchDto.getBranchName());


        // A null city hides the line; an empty string still shows it, blank.
        if (branchDto.getCityName() != null) {
            holder.tvCity.setVisibility(View.VISIBLE);
            holder.tvCity.setText(branchDto.getCityName());
        } else {
            holder.tvCity.setVisibility(View.GONE);
        }

        // Only a value of 1 shows the mark. Any other value hides it, which also clears a mark
        // left on a recycled row.
        if (branchDto.getSelected() == 1) {
            holder.lnSelect.setVisibility(View.VISIBLE);
        } else {
            holder.lnSelect.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled row reports the branch it now
        // shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen reads the full list, so the row's index in it is reported, not its
                // position in a filtered subset.
                if (isOnlyView == 0) {
                    branchListInterface.selectItem(originalList.indexOf(branchDto));
                }
            }
        });




        return row;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                ArrayList<ManpowerBranchDto> results = new ArrayList<>();
                // Each pass matches against the full, unfiltered list.
                if (originalList == null) {
                    originalList = new ArrayList<>(dataList);
                }

                // A null or empty query publishes the full list.
                if (constraint == null || constraint.length() == 0) {
                    oReturn.count = originalList.size();
                    // A copy is published, so the shown list never becomes the same object as the
                    // full list.
                    oReturn.values = new ArrayList<>(originalList);
                } else {
                    // Case-insensitive substring test on the branch name. For example, "ort" keeps
                    // "North Branch" and drops "East Branch".
                    String filterString = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalList.size(); i++) {
                        if (originalList.get(i).getBranchName().toLowerCase().contains(filterString.toString())) {
                            results.add(originalList.get(i));
                        }
                    }
                    oReturn.count = results.size();
                    oReturn.values = results;
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after performFiltering. Swapping dataList and then
                // notifying redraws the list with the new count.
                dataList = (ArrayList<ManpowerBranchDto>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    private class ViewHolder {
        private TextView tvName;
        private TextView tvCity;
        private LinearLayout lnSelect;
    }
}
