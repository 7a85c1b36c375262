/*
 * Binds SpeakerDto entries to grid cells that show the speaker's name, a job line built from the
 * job title and company, and a profile picture loaded through Picasso. getView reads dataList
 * directly, inflates a cell only when no recycled view is supplied, and caches its views in a
 * ViewHolder kept as the cell's tag. Every bind either starts an image load or cancels any pending
 * one and sets the default picture, so a recycled cell doesn't keep the previous speaker's image.
 */
package com.welvoria.event.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.event.dto.SpeakerDto;

import java.util.ArrayList;

public class SpeakerAdapter extends ArrayAdapter<SpeakerDto> {

    private ArrayList<SpeakerDto> dataList;
    private Context context;
    /**
     * Shared across calls and overwritten on every getView, so it refers only to the holder of the
     * cell being bound.
     */
    ViewHolder holder = null;
    private int gridHeight;

    public SpeakerAdapter(Context context, int textViewResourceId, ArrayList<SpeakerDto> objects, int gridHeight) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.dataList = objects;
        this.gridHeight = gridHeight;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public SpeakerDto getItem(int position) {
        return super.getItem(position);
    }

    public SpeakerDto getItemAtPosition(int position) {
        // Reads dataList directly; an out-of-range position throws IndexOutOfBoundsException.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow slots rather than speakers.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.event_speaker_grid_item_tmpl_layout, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) row.findViewById(R.id.tv_name);
            holder.lnMain = (LinearLayout) row.findViewById(R.id.ln_main);
            holder.ivImage = (ImageView) row.findViewById(R.id.iv_profile_pic);
            holder.tvJobDetails = (TextView) row.findViewById(R.id.tv_job_details);

            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        SpeakerDto itemValue = dataList.get(position);
        holder.tvName.setText(itemValue.getName());

        // Title T and company C give "T, C"; only C gives "C"; neither gives an empty string,
        // which also clears a recycled cell's old text.
        String jobDetails = "";
        if (itemValue.getJobTitle() != null && itemValue.getJobTitle().length() > 0)
            jobDetails = "" + itemValue.getJobTitle();

        if (itemValue.getCompanyName() != null && itemValue.getCompanyName().length() > 0) {
            // The trim here is stricter than the length check above: a title of three spaces is
            // kept, but no comma is added, so the result is "   C".
            if (jobDetails.trim().length() > 0)
                jobDetails = jobDetails + ", " + itemValue.getCompanyName();
            else
                jobDetails = jobDetails + itemValue.getCompanyName();
        }

        holder.tvJobDetails.setText(jobDetails);

        // A URL that is null or only whitespace skips loading; otherwise the profile image is
        // shown while loading and on failure.
        if (itemValue.getPictureUrl() != null && itemValue.getPictureUrl().trim().length() > 0) {
            Picasso.with(context)
                    .load(Uri.parse(itemValue.getPictureUrl()))
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .into(holder.ivImage);
        } else {
            // Cancelling stops a load started for this image view on an earlier bind from landing
            // after the default picture is set.
            Picasso.with(context).cancelRequest(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.profile);
        }

        return row;
    }

    private class ViewHolder {
        private LinearLayout lnMain;
        private ImageView ivImage;
        private TextView tvName;
        private TextView tvJobDetails;
    }
}
