/*
 * Shows walk-in locations by name and sends the tapped row's item to
 * WalkInReferralContactInterface.selectItemObject. The filter searches originalList by
 * case-insensitive substring on location name. When the results are published, dataList is swapped
 * for them, so getCount, getView and getItemAtPosition read the narrowed list. When nothing
 * matches, openGps is called as well. Matches are new objects carrying only id and name, so an
 * item picked after a search has only those two fields set.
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
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InterviewWalkInLocationDto;
import com.welvoria.helloeze.listener.WalkInReferralContactInterface;

import java.util.ArrayList;

public class WalkInLocationListAdapter extends ArrayAdapter<InterviewWalkInLocationDto> implements Filterable {

    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder holder = null;
    private WalkInReferralContactInterface walkInReferralContactInterface;
    /**
     * Both start as the constructor's list. Filtering assigns new lists only to dataList, so
     * originalList keeps the full list as the search source.
     */
    private ArrayList<InterviewWalkInLocationDto> dataList, originalList;

    Context context;

    public WalkInLocationListAdapter(Context context, int spinnerItemTmpl, ArrayList<InterviewWalkInLocationDto> locationList,
                                     WalkInReferralContactInterface walkInReferralContactInterface) {
        super(context, spinnerItemTmpl,locationList);
        this.context = context;
        this.dataList = locationList;
        this.originalList = locationList;
        this.walkInReferralContactInterface = walkInReferralContactInterface;

    }

    @Override
    public int getCount(){
        return dataList.size();
    }

    /**
     * Reads dataList, so unlike ArrayAdapter's getItem it follows the current filter result.
     */
    public InterviewWalkInLocationDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    public class ViewHolder{
        private TextView tvLocationTitle;
    }
    @NonNull
    @Override
    public View getView(final int position, View view, ViewGroup parent){


        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.interview_walk_in_location_list_tmpl, null);
            holder = new ViewHolder();
            holder.tvLocationTitle = (TextView) view.findViewById(R.id.tv_location_title);
            view.setTag(holder);
        }
        else{
            holder = (ViewHolder)view.getTag();
        }


        // position indexes the current dataList, which may be a filtered list.
        InterviewWalkInLocationDto rowItem = dataList.get(position);

        holder.tvLocationTitle.setText(rowItem.getLocationName());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the item up again when the tap happens, using the dataList of that moment.
                InterviewWalkInLocationDto r = dataList.get(position);
                walkInReferralContactInterface.selectItemObject(r);
            }
        });

        return view;

    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // An empty query hands back originalList itself, so dataList and originalList
                // become the same object again.
                dataList = (ArrayList<InterviewWalkInLocationDto>) results.values;
                notifyDataSetChanged();

                // no matching location: let the caller fall back to GPS
                if (dataList.isEmpty()){
                    // An empty query returns the full list, so this fires only for a search with
                    // no matches or when the full list is itself empty.
                    walkInReferralContactInterface.openGps();
                }

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<InterviewWalkInLocationDto> FilteredArrayNames = new ArrayList<InterviewWalkInLocationDto>();

                if (originalList == null)
                    originalList = new ArrayList<InterviewWalkInLocationDto>(dataList);

                if (constraint == null || constraint.length() == 0) {
                    // Returns the list itself rather than a copy.
                    results.values = originalList;
                    results.count = originalList.size();
                }
                else {
                    // Typing "NOR" becomes "nor", which keeps "North Gate" and "Manor Road" but
                    // drops "Station Square".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalList.size(); i++) {
                        String data = originalList.get(i).getLocationName();
                        if (data.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            // Copies only id and name from the original into a fresh object; no
                            // other fields are carried over.
                            InterviewWalkInLocationDto obj = new InterviewWalkInLocationDto();
                            obj.setLocationId(originalList.get(i).getLocationId());
                            obj.setLocationName(originalList.get(i).getLocationName());
                            FilteredArrayNames.add(obj);
                        }
                    }
                    results.count = FilteredArrayNames.size();
                    results.values = FilteredArrayNames;
                }

                return results;
            }

        };
    }

    /**
     * The position is the id, so ids change as the filter narrows the list.
     */
    @Override
    public long getItemId(int position){
        return position;
    }

}
