/*
 * ArrayAdapter that shows HomeSearchDto tiles in a grid with a title-search filter. getView reuses
 * row views through a tagged holder, forces each tile to gridHeight, and loads the banner with
 * Picasso. The filter reads originalList on a worker thread, builds copies of the items whose
 * titles match, and publishes them into dataList. getCount, getItemAtPosition and getView all read
 * dataList. Both lists start as the constructor's list, which is also handed to the ArrayAdapter
 * superclass.
 */
package com.welvoria.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.home.dto.HomeSearchDto;

import java.util.ArrayList;

public class HomeGridAdapter extends ArrayAdapter<HomeSearchDto> implements Filterable {
    /**
     * This is a field, not a local, and getView overwrites it on every call. It is only meaningful
     * during a single getView call.
     */
    ViewHolder holder = null;
    private Context context;
    private ArrayList<HomeSearchDto> dataList;
    /**
     * originalList is never reassigned by the filter. An empty query can therefore always bring
     * back the full list.
     */
    private ArrayList<HomeSearchDto> originalList;
    private int gridHeight;
    private int gridWidth;

    public HomeGridAdapter(Context context, int textViewResourceId, ArrayList<HomeSearchDto> itemList, int gridHeight, int gridWidth) {
        super(context, textViewResourceId, itemList);
        this.context = context;
        this.dataList = itemList;
        this.originalList = itemList;
        this.gridHeight = gridHeight;
        this.gridWidth = gridWidth;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public HomeSearchDto getItem(int position) {
        // This reads the superclass's copy of the constructor list, which filtering does not
        // change. After a filter, getItem(p) and getItemAtPosition(p) can return different items,
        // and only the second matches what is shown.
        return super.getItem(position);
    }

    public HomeSearchDto getItemAtPosition(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when no view is available for reuse. Its child views are
        // looked up once and stored in the tag, which later calls read back.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflator.inflate(R.layout.home_main_grid_item_tmpl_layout, null);
            holder = new ViewHolder();

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.lnMain = (RelativeLayout) convertView.findViewById(R.id.ln_main);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        HomeSearchDto gridListDto = dataList.get(position);

        holder.tvTitle.setText(gridListDto.getTitle());
        // Setting the height on the next line changes the params object in place and does not
        // itself start a layout pass. This call schedules the pass that applies the new height.
        holder.lnMain.requestLayout();

        holder.lnMain.getLayoutParams().height = gridHeight;

        // A blank or null banner takes the else branch. There, cancelling any pending Picasso load
        // on a reused row keeps an older image from replacing no_image_2.
        if (gridListDto.getBannerImage() != null && gridListDto.getBannerImage().trim().length() > 0) {
            Picasso.with(context).load(Uri.parse(gridListDto.getBannerImage())).placeholder(R.drawable.no_image_2).error(R.drawable.no_image_2).into(holder.ivImage);
        } else {
            Picasso.with(context).cancelRequest(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.no_image_2);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Filter runs this method on the UI thread. results.values is always either
                // originalList or a new ArrayList built in performFiltering, so the cast holds.
                dataList = (ArrayList<HomeSearchDto>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {


                FilterResults results = new Filter.FilterResults();
                ArrayList<HomeSearchDto> FilteredArrayNames = new ArrayList<HomeSearchDto>();

                if (originalList == null)
                    originalList = new ArrayList<>(dataList);
                if (constraint == null || constraint.length() == 0) {
                    // an empty query restores the full, unfiltered list
                    results.count = originalList.size();
                    // The list object itself is returned, so after publishing, dataList and
                    // originalList are the same list again.
                    results.values = originalList;
                } else {

                    // Matching is a case-insensitive substring test on the title, e.g. "mate"
                    // matches "WelvoRia Home".
                    constraint = constraint.toString().toLowerCase();

                    // A null title would throw a NullPointerException here, inside the filter's
                    // worker thread. Every item needs a non-null title.
                    for (int i = 0; i < originalList.size(); i++) {
                        String dataNames = originalList.get(i).getTitle();
                        if (dataNames.toLowerCase().contains(constraint.toString())) {
                            // Matches are new objects carrying id, title, landing page, banner
                            // image and what a tap reads. The tile style keeps the value a new
                            // HomeSearchDto starts with.
                            HomeSearchDto landingDto = new HomeSearchDto();
                            landingDto.setWelvoRiaId(originalList.get(i).getWelvoRiaId());
                            landingDto.setTitle(originalList.get(i).getTitle());
                            landingDto.setLandingPage(originalList.get(i).getLandingPage());
                            landingDto.setBannerImage(originalList.get(i).getBannerImage());
                            landingDto.setType(originalList.get(i).getType());
                            landingDto.setGroupId(originalList.get(i).getGroupId());
                            landingDto.setIsTallint(originalList.get(i).getIsTallint());
                            landingDto.setHCUserId(originalList.get(i).getHCUserId());
                            landingDto.setHeMasterId(originalList.get(i).getHeMasterId());
                            FilteredArrayNames.add(landingDto);


                        }
                    }
                    results.count = FilteredArrayNames.size();
                    results.values = FilteredArrayNames;
                }

                return results;
            }
        };
    }

    private class ViewHolder {

        private TextView tvTitle;
        private RelativeLayout lnMain;
        private ImageView ivImage;
    }

}
