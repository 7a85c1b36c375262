/*
 * Binds EventSponsorsDto entries to grid cells showing the sponsor name, a second text line and a
 * banner image loaded through Picasso. Every cell's main layout is forced to the gridHeight passed
 * to the constructor. getView reads dataList directly, inflates a cell only when no recycled view
 * is supplied, and caches its views in a ViewHolder kept as the cell's tag.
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
import com.welvoria.event.dto.EventSponsorsDto;

import java.util.ArrayList;

public class SponsorAdapter extends ArrayAdapter<EventSponsorsDto> {

    private ArrayList<EventSponsorsDto> dataList;
    private Context context;
    /**
     * Shared across calls and overwritten on every getView; it only refers to the holder of the
     * cell being bound.
     */
    ViewHolder holder = null;
    /**
     * Applied as the height of lnMain in every cell; LayoutParams heights are in pixels.
     */
    private int gridHeight;

    public SponsorAdapter(Context context, int textViewResourceId, ArrayList<EventSponsorsDto> objects, int gridHeight) {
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
    public EventSponsorsDto getItem(int position) {
        return super.getItem(position);
    }

    public EventSponsorsDto getItemAtPosition(int position) {
        // Reads dataList directly; an out-of-range position throws IndexOutOfBoundsException.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.event_sponsor_grid_item_tmpl_layout, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) row.findViewById(R.id.tv_title);
            holder.lnMain = (LinearLayout) row.findViewById(R.id.ln_main);
            holder.ivImage = (ImageView) row.findViewById(R.id.iv_image);
            holder.tvCategory = (TextView) row.findViewById(R.id.tv_category);

            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        EventSponsorsDto itemValue = dataList.get(position);
        // The tvTitle view shows the sponsor's name, while tvCategory below shows the value of
        // getTitle().
        holder.tvTitle.setText(itemValue.getName());
        holder.tvCategory.setText(itemValue.getTitle());

        holder.lnMain.requestLayout();
        // The height is written into lnMain's existing LayoutParams object, giving every cell the
        // same fixed height whatever the banner's size; getLayoutParams() must be non-null here.
        holder.lnMain.getLayoutParams().height = gridHeight;

        // With a null or blank banner, any pending load into the image view is cancelled and the
        // no_media image is shown.
        if (itemValue.getBanner() != null && itemValue.getBanner().trim().length() > 0) {
            // The no_media image stands in while the banner loads and replaces it if the load
            // fails.
            Picasso.with(context)
                    .load(Uri.parse(itemValue.getBanner()))
                    .placeholder(R.drawable.no_media)
                    .error(R.drawable.no_media)
                    .into(holder.ivImage);
        } else {
            Picasso.with(context).cancelRequest(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.no_media);
        }

        return row;
    }

    private class ViewHolder {
        private LinearLayout lnMain;
        private ImageView ivImage;
        private TextView tvTitle;
        private TextView tvCategory;
    }
}
