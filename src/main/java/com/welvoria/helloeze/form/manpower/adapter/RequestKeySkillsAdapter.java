/*
 * Shows a searchable list of skills in which each row can be toggled, and reports every toggle to
 * a RequestSkillsListInterface. getView draws rows from dataList and shows a row's selection
 * marker only when skillMap holds that skill's id. A tap flips the marker and calls the listener's
 * addItem or removeItem. getFilter copies the list into originalList on its first run, then swaps
 * dataList for the matches, so getCount and getView read the narrowed list. skillList keeps
 * pointing at the constructor's list, so the selected flags set in getView land on those objects
 * whatever the filter state.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.listener.RequestSkillsListInterface;

import java.util.ArrayList;
import java.util.Map;

public class RequestKeySkillsAdapter extends ArrayAdapter<ManpowerRequestDto> implements Filterable {

    Context context;
    /**
     * dataList is what rows are drawn from and is replaced by each filter result; skillList stays
     * on the constructor's list; originalList stays null until the first filter pass.
     */
    ArrayList<ManpowerRequestDto> dataList, originalList, skillList, intentSelectedSkillsList;
    private RequestSkillsListInterface requestSkillsListInterface;
    /**
     * Keys are skill ids; a row's marker is visible only while its id is a key here, and a null
     * map leaves every row unmarked.
     */
    Map<Integer, ManpowerRequestDto> skillMap;

    /**
     * Reassigned on each getView call, so it only refers to the row currently being bound.
     */
    ViewHolder holder = null;
    public RequestKeySkillsAdapter(Context context, int resourceId,
                                   ArrayList<ManpowerRequestDto> dataList, RequestSkillsListInterface requestSkillsListInterface
    ,ArrayList<ManpowerRequestDto> intentSelectedSkillsList
    ,Map<Integer, ManpowerRequestDto> skillMap) {
        super(context, resourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.skillList = dataList;
        this.intentSelectedSkillsList = intentSelectedSkillsList;
        this.requestSkillsListInterface = requestSkillsListInterface;
        this.skillMap = skillMap;
    }  public int getCount(){
        return dataList.size();
    }
    /**
     * Delegates to ArrayAdapter's storage, which filtering here never replaces, so it indexes the
     * constructor's list rather than dataList.
     */
    @Nullable
    @Override
    public ManpowerRequestDto getItem(int position) {
        return super.getItem(position);
    }

    private class ViewHolder{
        private LinearLayout lnSelect;
        private ImageView ivImage;
        private TextView tvSkill;
    }

    /**
     * The position is the id, so after a filter the same id can point at a different skill.
     */
    public long getItemId(int position){
        return position;
    }
    @Override
    @NonNull
    public View getView(final int position, View view, ViewGroup parent){

        // Inflates only when no recycled view is supplied; recycled views carry the ViewHolder
        // stored in their tag here.
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.manpower_request_skills_tmpl, null);
            holder = new ViewHolder();

            holder.lnSelect = (LinearLayout) view.findViewById(R.id.ln_select);
            holder.ivImage = (ImageView) view.findViewById(R.id.iv_image);
            holder.tvSkill = (TextView) view.findViewById(R.id.tv_skill);
            view.setTag(holder);
        }
        else{
            holder = (ViewHolder)view.getTag();
        }

        // position indexes the current dataList, which may be a filtered list.
        final ManpowerRequestDto rowItem = dataList.get(position);

        holder.tvSkill.setText(rowItem.getSkillName());

        // mark skills that were already selected by the caller
        if (intentSelectedSkillsList.size() != 0){
            // Runs on every row bind and checks each pre-selected id against each skill, so 5
            // pre-selected ids and 40 skills cost 200 comparisons per call; it only ever sets the
            // flag to 1 and never clears it.
            for (int i=0; i<intentSelectedSkillsList.size(); i++){
                int id = intentSelectedSkillsList.get(i).getSkillId();
                for (int j=0; j<skillList.size(); j++){
                    if (id == skillList.get(j).getSkillId()){
                        skillList.get(j).setSelected(1);
                    }
                }
            }
        }

        // Visibility depends on skillMap alone; the selected flags set above do not affect it.
        // Both branches are needed because recycled views keep their old visibility.
        if (skillMap != null && skillMap.containsKey(rowItem.getSkillId())) {
            holder.lnSelect.setVisibility(View.VISIBLE);
        } else {
            holder.lnSelect.setVisibility(View.GONE);
        }

        // The toggle reads the marker's current visibility rather than any data. A hidden marker
        // leads to addItem and a shown marker leads to removeItem. skillMap is not changed here,
        // so a later redraw shows whatever skillMap then holds.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder from the tapped row's tag, which getView set when it inflated
                // that view.
                ViewHolder tag = (ViewHolder) v.getTag();
                ManpowerRequestDto rowItem =  dataList.get(position);
                if (tag.lnSelect.getVisibility() == View.VISIBLE) {
                        tag.lnSelect.setVisibility(View.GONE);
                        requestSkillsListInterface.removeItem(rowItem);
                }
                else{
                        tag.lnSelect.setVisibility(View.VISIBLE);
                        requestSkillsListInterface.addItem(rowItem);
                }
            }
        });
        return view;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                dataList = (ArrayList<ManpowerRequestDto>) results.values;
                notifyDataSetChanged();
            }

            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<ManpowerRequestDto> FilteredArrayNames = new ArrayList<ManpowerRequestDto>();

                // The copy is made only once, so later searches always scan the list as it was at
                // the first search, not the narrowed one.
                if (originalList == null)
                    originalList = new ArrayList<ManpowerRequestDto>(dataList);

                // An empty or null constraint hands back the full original list.
                if (constraint == null || constraint.length() == 0) {
                    results.count = originalList.size();
                    results.values = new ArrayList<ManpowerRequestDto>(originalList);
                } else {
                    // Both the query and each name are lowercased, so typing "AV" becomes "av" and
                    // keeps "Java" and "Advanced Java".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalList.size(); i++) {
                        String data = originalList.get(i).getSkillName();
                        if (data.toLowerCase().contains(constraint.toString())) {
                            FilteredArrayNames.add(originalList.get(i));
                        }
                    }
                    results.values = FilteredArrayNames;
                    results.count = FilteredArrayNames.size();
                }

                return results;
            }

        };


    }

}
