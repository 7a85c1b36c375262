/*
 * Shows attendance contacts as rows with a name and a round picture, and filters them by name.
 * dataList is what the rows, the count and getItemAtPosition read, and originalList is the
 * unfiltered source that every search starts from. Both start as the list passed in. A search
 * swaps dataList for a list of copied matches until an empty query restores originalList.
 */
package com.welvoria.attendance.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ezeonelib.widgets.CircleImageView;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.attendance.dto.AttendanceContactDto;

import java.util.ArrayList;

public class AttendanceContactListAdapter extends ArrayAdapter<AttendanceContactDto> implements Filterable {
    Context context;

    /**
     * Replaced by publishResults after each filter run; getCount and getView read it, so the row
     * count follows the current search.
     */
    private ArrayList<AttendanceContactDto> dataList;
    /**
     * Filtering never changes it, so successive queries such as "a" then "an" both search the full
     * list rather than the previous result.
     */
    private ArrayList<AttendanceContactDto> originalList;

    ViewHolder holder = null;


    public AttendanceContactListAdapter(Context context, int resource, ArrayList<AttendanceContactDto> objects) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
        this.originalList = objects;

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Reads ArrayAdapter's own list, which filtering does not replace; the rows and the activity's
     * click handler use getItemAtPosition instead.
     */
    @Override
    public AttendanceContactDto getItem(int position) {
        return super.getItem(position);
    }

    public AttendanceContactDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the ViewHolder stored in their tag and skip the view lookups. The
        // row layout inflated here is fixed; the resource id given to the constructor goes only to
        // ArrayAdapter.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.announcement_member_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            holder.rlCircle = (RelativeLayout) convertView.findViewById(R.id.rl_circle);
            holder.ivPicture = (CircleImageView) convertView.findViewById(R.id.iv_picture);
            holder.background = holder.rlCircle.getBackground();
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AttendanceContactDto dto = dataList.get(position);
        holder.tvDescription.setVisibility(View.GONE);
        holder.tvName.setText(dto.getName());
        // Only a non-blank picture address is loaded; the profile drawable is shown while loading
        // and if the load fails.
        if (dto.getPictureUrl() != null && dto.getPictureUrl().trim().length() > 0) {
            Uri imageUri = Uri.parse(dto.getPictureUrl());
            try {
                Picasso.with(context)
                        .load(imageUri)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .into(holder.ivPicture);

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvTitle.setVisibility(View.GONE);
            holder.ivPicture.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
            // Cancelling first stops a pending load, started for this recycled view's earlier row,
            // from replacing the default picture.
            Picasso.with(context).cancelRequest(holder.ivPicture);
            holder.ivPicture.setImageResource(R.drawable.profile);


        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call; as with any Android Filter, performFiltering runs
        // off the main thread and publishResults runs on it.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence conStraint,
                                          FilterResults results) {
                dataList = (ArrayList<AttendanceContactDto>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<AttendanceContactDto> FilteredArrList = new ArrayList<AttendanceContactDto>();

                if (originalList == null) {
                    originalList = new ArrayList<AttendanceContactDto>(dataList);
                }
                // An empty query resets to originalList.
                if (constraint == null || constraint.length() == 0) {
                    results.count = originalList.size();
                    results.values = originalList;

                } else {
                    // Matching is a case-insensitive substring test on the name, so "an" matches
                    // "Anita" through its lowercase form "anita". Matches are copied into new
                    // objects holding only the id, name and picture address, so a row clicked
                    // after filtering yields a copy.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalList.size(); i++) {
                        String  name = originalList.get(i).getName();
                        if (name.toLowerCase().contains(constraint.toString())) {
                            AttendanceContactDto pm = new AttendanceContactDto();
                            pm.setHeMasterId(originalList.get(i).getHeMasterId());
                            pm.setName(originalList.get(i).getName());
                            pm.setPictureUrl(originalList.get(i).getPictureUrl());

                            FilteredArrList.add(pm);
                        }


                    }
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }


    private class ViewHolder {
        private TextView tvTitle, tvName, tvDescription;
        private CircleImageView ivPicture;
        private RelativeLayout rlCircle;

        public Drawable background;


    }

}
