/*
 * Lists event members with role badges and a checkbox, and can narrow the list by name. dataList
 * is what the rows show, and originalList keeps the full list so every filter starts from it.
 * publishResults swaps dataList for the filter result and refreshes the rows. A box is ticked when
 * memberMap holds the member's userId. Clicking the box or the edit icon reports to
 * EventMemberInterface; the adapter never changes memberMap itself.
 */
package com.welvoria.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.event.dto.EventMemberDto;
import com.welvoria.event.listener.EventMemberInterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * A class is used to show list of members into list
 */
public class EventMemberListAdapter extends ArrayAdapter<EventMemberDto> implements Filterable {

    Context context;
    private EventMemberInterface memberInterface;
    private ArrayList<EventMemberDto> dataList;
    /**
     * Selected members keyed by userId. Only its keys are read here, and when it is null no box is
     * ticked.
     */
    private Map<String, EventMemberDto> memberMap;
    private ArrayList<EventMemberDto> originalList;

    public EventMemberListAdapter(Context context, int resource, ArrayList<EventMemberDto> objects,
                                  EventMemberInterface mInterface, Map<String, EventMemberDto> map) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
        this.memberInterface = mInterface;
        this.memberMap = map;

        // Starts as the same list as dataList, so the unfiltered state shows exactly the list the
        // caller passed.
        originalList = objects;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public EventMemberDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public EventMemberDto getItemAtPosition(int position) {
        // Reads dataList, so after filtering a position refers to the filtered rows.
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.event_member_list_item_tmpl, null);
            holder = new ViewHolder();

            holder.cbName = (CheckBox) convertView.findViewById(R.id.cb_name);
            holder.tvAdmin = (TextView) convertView.findViewById(R.id.tv_admin);
            holder.tvUser = (TextView) convertView.findViewById(R.id.tv_user);
            holder.tvModerator = (TextView) convertView.findViewById(R.id.tv_moderator);
            holder.tvSpeaker = (TextView) convertView.findViewById(R.id.tv_speaker);
            holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EventMemberDto dto = dataList.get(position);

        holder.cbName.setText(dto.getName());

        // A role flag shows its badge only when it is exactly 1; any other value, such as 0 or 2,
        // hides it.
        if (dto.getIsAdmin() == 1) {
            holder.tvAdmin.setVisibility(View.VISIBLE);
        } else {
            holder.tvAdmin.setVisibility(View.GONE);
        }

        if (dto.getIsUser() == 1) {
            holder.tvUser.setVisibility(View.VISIBLE);
        } else {
            holder.tvUser.setVisibility(View.GONE);
        }

        if (dto.getIsModerator() == 1) {
            holder.tvModerator.setVisibility(View.VISIBLE);
        } else {
            holder.tvModerator.setVisibility(View.GONE);
        }

        if (dto.getIsSpeaker() == 1) {
            holder.tvSpeaker.setVisibility(View.VISIBLE);
        } else {
            holder.tvSpeaker.setVisibility(View.GONE);
        }

        // The checked state is reset on every bind, so a recycled row does not keep the tick of
        // the member it showed before.
        if (memberMap != null && memberMap.containsKey(dto.getUserId())) {
            holder.cbName.setChecked(true);
        } else {
            holder.cbName.setChecked(false);
        }

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberInterface.editMember(position);
            }
        });

        // holder is reassigned above, so it is not effectively final and cannot be captured by the
        // listener. This final copy can be.
        final ViewHolder checkHolder = holder;
        holder.cbName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking toggles the box before onClick runs, so isChecked already gives the new
                // state that is reported.
                if (checkHolder.cbName.isChecked()) {
                    // dataList is read at click time, so once a filter is published, position
                    // indexes the filtered list.
                    memberInterface.changeStatus(dataList.get(position), true);
                } else {
                    memberInterface.changeStatus(dataList.get(position), false);
                }
            }
        });
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering has run on a worker thread, so the
                // list the rows read is only swapped on the UI thread.
                dataList = (ArrayList<EventMemberDto>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                ArrayList<EventMemberDto> filteredList = new ArrayList<EventMemberDto>();

                // The constructor already sets originalList, so this applies only if it was null
                // there; it then snapshots the current dataList.
                if (originalList == null) {
                    originalList = new ArrayList<EventMemberDto>(dataList);
                }

                // A null or empty query returns originalList itself, not a copy.
                if (constraint == null || constraint.length() == 0) {
                    result.count = originalList.size();
                    result.values = originalList;
                } else {
                    // Case-insensitive substring match on name. The query "AN" becomes "an" and
                    // matches "Anita" and "Ryan" but not "Bob".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalList.size(); i++) {
                        if (originalList.get(i).getName().toLowerCase().contains(constraint.toString())) {
                            // Each match goes into a new DTO with the fields set below; any field
                            // not set here keeps the new DTO's default.
                            EventMemberDto p = new EventMemberDto();
                            p.setUserId(originalList.get(i).getUserId());
                            p.setUserMasterId(originalList.get(i).getUserMasterId());
                            p.setName(originalList.get(i).getName());
                            p.setStatus(originalList.get(i).getStatus());
                            p.setIsAdmin(originalList.get(i).getIsAdmin());
                            p.setIsUser(originalList.get(i).getIsUser());
                            p.setIsSpeaker(originalList.get(i).getIsSpeaker());
                            p.setIsModerator(originalList.get(i).getIsModerator());
                            p.setNoteList(originalList.get(i).getNoteList());
                            filteredList.add(p);
                        }
                    }

                    result.count = filteredList.size();
                    result.values = filteredList;
                }
                return result;
            }
        };
    }

    /*
    View holder class
     */
    private class ViewHolder {
        private CheckBox cbName;
        private TextView tvAdmin;
        private TextView tvUser;
        private TextView tvModerator;
        private TextView tvSpeaker;
        private ImageView ivEdit;
    }
}
