/*
 * Binds each GroupContactsDto of the inbox into a row, reusing recycled views. Every view in the
 * row is set on every bind, so no state carries over between rows. dataList is what the rows show,
 * and getFilter swaps it out. originalList keeps the full list, so that an empty query restores
 * all rows. Filtering runs in two steps: performFiltering builds the matching list, then
 * publishResults puts it in place and refreshes the list.
 */
package com.welvoria.messaging.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.messaging.model.GroupContactsDto;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

/**
 * Rows of the chat inbox: picture or initial, group or contact name, "typing..." for the group
 * that is typing, the time of the last update and the unread count. Selected rows (selected 1)
 * are highlighted; getFilter filters by name.
 */
public class MessageInboxContactAdapter extends ArrayAdapter<GroupContactsDto> {
    private Context context;
    private int resource;
    private ArrayList<GroupContactsDto> dataList;
    /**
     * Taken from the same list as dataList at construction. Each filter query searches this list,
     * so narrowing the query further never loses rows.
     */
    private ArrayList<GroupContactsDto> originalList;
    /**
     * The group currently typing; 0 means no group is typing, which the check in getView relies
     * on.
     */
    private int typingGroupId;

    public MessageInboxContactAdapter(Context context, int resource, ArrayList<GroupContactsDto> dataList, int typingGroupId) {
        super(context, resource, dataList);
        this.context = context;
        this.resource = resource;
        this.dataList = dataList;
        this.originalList = dataList;
        this.typingGroupId = typingGroupId;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public GroupContactsDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_contact_title);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_contact_name);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
        TextView tvDate = (TextView) convertView.findViewById(R.id.tv_date);
        TextView tvUnreadCount = (TextView) convertView.findViewById(R.id.tv_unread_count);
        ImageView ivPicture = (ImageView) convertView.findViewById(R.id.iv_picture);

        GroupContactsDto dto = dataList.get(position);
        // A null name is treated as empty, so the initial and the filter do not have to handle
        // null.
        String name = dto.getGroupName() != null ? dto.getGroupName() : "";
        tvName.setText(name);
        // The initial is the first character in upper case. For example, "sales team" gives "S",
        // and an empty name gives an empty badge.
        tvTitle.setText(name.length() > 0 ? name.substring(0, 1).toUpperCase() : "");
        // A link that is blank after trimming counts as no picture, and the initial badge is shown
        // instead.
        if (dto.getThumbnailLink() != null && dto.getThumbnailLink().trim().length() > 0) {
            tvTitle.setVisibility(View.GONE);
            ivPicture.setVisibility(View.VISIBLE);
            // Picasso shows noimage while the picture loads and keeps it if loading fails, so the
            // row never shows a blank picture.
            Picasso.with(context).load(Uri.parse(dto.getThumbnailLink())).placeholder(R.drawable.noimage)
                    .error(R.drawable.noimage).into(ivPicture);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            ivPicture.setVisibility(View.GONE);
        }
        // Guarding on 0 keeps "typing..." off any group whose id is 0 when no group is typing.
        if (typingGroupId != 0 && dto.getGroupId() == typingGroupId) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("typing...");
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        // A luDate of 0 leaves the date empty instead of formatting a zero time.
        tvDate.setText(dto.getLuDate() > 0 ? CommonClass.getFormattedDate(dto.getLuDate()) : "");
        // The count badge is shown only when there are unread messages. For example, 3 shows "3",
        // and 0 hides the badge.
        if (dto.getUnreadCount() > 0) {
            tvUnreadCount.setVisibility(View.VISIBLE);
            tvUnreadCount.setText(String.valueOf(dto.getUnreadCount()));
        } else {
            tvUnreadCount.setVisibility(View.GONE);
        }
        // The background is set on every bind, so a recycled view does not keep the highlight of
        // the row it showed before.
        convertView.setBackgroundResource(dto.getSelected() == 1 ? R.color.gray : android.R.color.transparent);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty query brings back the full list.
                if (constraint == null || constraint.length() == 0) {
                    results.values = originalList;
                    results.count = originalList.size();
                    return results;
                }
                // Matching is a case-insensitive substring test. For example, "eam" matches "Sales
                // Team", while rows with a null name never match.
                String query = constraint.toString().toLowerCase();
                ArrayList<GroupContactsDto> filtered = new ArrayList<>();
                for (GroupContactsDto dto : originalList) {
                    if (dto.getGroupName() != null && dto.getGroupName().toLowerCase().contains(query)) {
                        filtered.add(dto);
                    }
                }
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the list that getCount and getView read, then redraws the rows.
                // originalList stays as it is for the next query.
                dataList = (ArrayList<GroupContactsDto>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
