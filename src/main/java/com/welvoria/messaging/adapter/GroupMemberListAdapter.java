/*
 * Shows groups and contacts as a searchable list, and a tap hands the row's item and listType to
 * ComposeMessageInterface.addItem. Each row shows either a colored circle with the name's initial
 * or a Picasso-loaded thumbnail, plus a label marking it as a group or an individual. getFilter
 * replaces dataList with a list of matching copies while originalList keeps the unfiltered data.
 * getCount, getItem and getView all read dataList, so they follow the current filter.
 */
package com.welvoria.messaging.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ezeonelib.widgets.CircleImageView;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.messaging.listeners.ComposeMessageInterface;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.messaging.model.MessageConstant;
import com.welvoria.utils.CommonClass;
import com.welvoria.utils.PreferenceHelper;

import java.util.ArrayList;

public class GroupMemberListAdapter extends ArrayAdapter<GroupContactsDto> implements Filterable {

    /**
     * dataList is what is displayed and originalList is the source every filter pass searches; the
     * constructor points both at the same list.
     */
    private ArrayList<GroupContactsDto> dataList,originalList;
    private ComposeMessageInterface composeMessageInterface;
    private PreferenceHelper preferenceHelper;
    private int listType;
    /**
     * A single holder field is reassigned on each getView call, so it only refers to the row being
     * bound during that call.
     */
    ViewHolder holder = null;
    Context context;
    public GroupMemberListAdapter(Context context, int resource, ArrayList<GroupContactsDto> dataList, int listType, ComposeMessageInterface composeMessageInterface) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
        this.originalList = dataList;
        this.listType = listType;
        this.composeMessageInterface = composeMessageInterface;
        preferenceHelper = new PreferenceHelper(context);
    }

    /**
     * Counts dataList rather than the list held by ArrayAdapter, so the row count shrinks and
     * grows with the filter.
     */
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public GroupContactsDto getItem(int position) {
        // Reads the filtered dataList, so the row actually shown is returned, as
        // getItemAtPosition does.
        return dataList.get(position);
    }

    public GroupContactsDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    /**
     * Ids are positions, so an item's id changes when the filter changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The resource passed to the constructor is not used here; rows always inflate
            // ezeone_contact_list_item_tmpl.
            convertView = vi.inflate(R.layout.ezeone_contact_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvContactTitle = (TextView) convertView.findViewById(R.id.tv_contact_title);
            holder.tvIndividual = (TextView) convertView.findViewById(R.id.tv_individual);
            holder.tvContactName = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
            holder.lnSelect = (LinearLayout) convertView.findViewById(R.id.ln_select);
            holder.rlCircle = (RelativeLayout) convertView.findViewById(R.id.rl_circle);
            holder.ivPicture = (CircleImageView) convertView.findViewById(R.id.iv_picture);
            // mutate gives this row its own copy of the background, so recoloring it does not
            // change other views that share the same drawable state.
            holder.background = holder.rlCircle.getBackground() != null ? holder.rlCircle.getBackground().mutate() : null;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupContactsDto groupContactsDto = dataList.get(position);
        // The selection area is always hidden in this list.
        holder.lnSelect.setVisibility(View.GONE);
        // The circle color comes from CommonClass.getColorCode for the position and the "search"
        // key. Shape, gradient and color drawables are each recolored their own way, and any other
        // type keeps its color.
        if(holder.background instanceof ShapeDrawable) {
            ((ShapeDrawable)holder.background).getPaint().setColor(context.getResources().getColor(CommonClass.getColorCode(position,"search")));
        } else if(holder.background instanceof GradientDrawable) {
            ((GradientDrawable)holder.background).setColor(context.getResources().getColor(CommonClass.getColorCode(position,"search")));
        } else if(holder.background instanceof ColorDrawable) {
            ((ColorDrawable)holder.background).setColor(context.getResources().getColor(CommonClass.getColorCode(position,"search")));
        }

        holder.tvContactName.setText(groupContactsDto.getGroupName());
        if(groupContactsDto.getGroupName() != null && !groupContactsDto.getGroupName().equals("")){
            // Names starting with "@" take their second character, so "@abc" gives "A". A lone "@"
            // takes the first.
            if(groupContactsDto.getGroupName().startsWith("@") && groupContactsDto.getGroupName().length() > 1){
                holder.tvContactTitle.setText(groupContactsDto.getGroupName().substring(1,2).toUpperCase());
            }else{
                holder.tvContactTitle.setText(groupContactsDto.getGroupName().substring(0,1).toUpperCase());
            }
        } else {
            holder.tvContactTitle.setText("");
        }

        // A non-blank thumbnail link hides the initial and loads the image, with noimage as
        // placeholder and on failure. A blank link shows the initial instead.
        if(groupContactsDto.getThumbnailLink() != null && groupContactsDto.getThumbnailLink().trim().length() > 0) {
            Uri imageUri = Uri.parse(groupContactsDto.getThumbnailLink());
            try {
                Picasso.with(context)
                        .load(imageUri)
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(holder.ivPicture);
            }catch(Exception ex){
                ex.printStackTrace();
            }
            holder.tvContactTitle.setVisibility(View.GONE);
            holder.ivPicture.setVisibility(View.VISIBLE);
        }else{
            holder.tvContactTitle.setVisibility(View.VISIBLE);
            holder.ivPicture.setVisibility(View.GONE);
        }

        // Only TYPE_GROUP items get the group label; every other type is shown as an individual.
        if(groupContactsDto.getGroupType()==MessageConstant.TYPE_GROUP){
            holder.tvIndividual.setVisibility(View.GONE);
            holder.tvGroup.setVisibility(View.VISIBLE);
        }else{
            holder.tvIndividual.setVisibility(View.VISIBLE);
            holder.tvGroup.setVisibility(View.GONE);
        }
        // The listener is reset on each bind and reads dataList at click time, so it passes the
        // item shown at this position under the current filter.
        convertView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder viewHolder = (ViewHolder) v.getTag();
                GroupContactsDto groupContactsDto = dataList.get(position);
                composeMessageInterface.addItem(groupContactsDto,listType);
            }
        });

        return convertView;
    }

    /**
     * background holds the mutated drawable taken at inflation, so the color change in getView
     * reaches the circle shown in the row.
     */
    private class ViewHolder {
        private TextView tvContactName,tvIndividual,tvGroup,tvContactTitle;
        private LinearLayout lnSelect;
        private RelativeLayout rlCircle;
        private CircleImageView ivPicture;
        public Drawable background;
    } @Override
    public Filter getFilter() {
        // Returns a new Filter on each call. Android runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The filter result replaces dataList; an empty constraint puts back originalList
                // itself.
                dataList = (ArrayList<GroupContactsDto>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<GroupContactsDto> filteredArrayList = new ArrayList();

                // originalList is filled from dataList only when it is null, so the copy is taken
                // once and later filters keep searching that same data.
                if(originalList == null) {
                    originalList = new ArrayList<GroupContactsDto>(dataList); // keeps a copy of the unfiltered data
                }

                // An empty or null constraint returns originalList itself rather than a copy, so
                // the display shows the unfiltered items again.
                if (constraint == null || constraint.length() == 0) {
                    filterResults.count = originalList.size();
                    filterResults.values = originalList;
                } else {
                    // Matching is a case-insensitive substring test on group name, so "ab" matches
                    // "Lab Team". A null name never matches.
                    String filterString = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalList.size(); i++) {
                        if (originalList.get(i).getGroupName() != null && originalList.get(i).getGroupName().toLowerCase().contains(filterString.toString())) {
                            // Matches are field-by-field copies, so edits to filtered rows do not
                            // reach originalList.
                            GroupContactsDto groupContactsDto = new GroupContactsDto();
                            groupContactsDto.setGroupId(originalList.get(i).getGroupId());
                            groupContactsDto.setAdminEzeId(originalList.get(i).getAdminEzeId());
                            groupContactsDto.setAdminId(originalList.get(i).getAdminId());
                            groupContactsDto.setGroupName(originalList.get(i).getGroupName());
                            groupContactsDto.setGroupStatus(originalList.get(i).getGroupStatus());
                            groupContactsDto.setGroupRelationStatus(originalList.get(i).getGroupRelationStatus());
                            groupContactsDto.setGroupType(originalList.get(i).getGroupType());
                            groupContactsDto.setIsAdmin(originalList.get(i).getIsAdmin());
                            groupContactsDto.setLuDate(originalList.get(i).getLuDate());
                            groupContactsDto.setAreMembersVisible(originalList.get(i).getAreMembersVisible());
                            groupContactsDto.setIsReplyRestricted(originalList.get(i).getIsReplyRestricted());
                            groupContactsDto.setIsAutoJoin(originalList.get(i).getIsAutoJoin());
                            groupContactsDto.setIsRequester(originalList.get(i).getIsRequester());
                            groupContactsDto.setUnreadCount(originalList.get(i).getUnreadCount());
                            groupContactsDto.setAboutGroup(originalList.get(i).getAboutGroup());
                            groupContactsDto.setMemberCount(originalList.get(i).getMemberCount());
                            groupContactsDto.setLuUser(originalList.get(i).getLuUser());
                            groupContactsDto.setThumbnailLink(originalList.get(i).getThumbnailLink());
                            filteredArrayList.add(groupContactsDto);
                        }
                    }

                    // Count and values come from the matches only; with no match, the list becomes
                    // empty and getCount returns 0.
                    filterResults.count = filteredArrayList.size();
                    filterResults.values = filteredArrayList;
                }

                return filterResults;
            }
        };
    } }
