/*
 * ArrayAdapter that lists HomeSearchDto tiles sized by each item's tile style, with a title-search
 * filter. getView reuses rows through a tagged holder. On each bind it resets the tile to
 * gridHeight and to the width the layout had when inflated, and then applies the style's size. The
 * filter builds matching copies from originalList, including their tile style, and publishes them
 * into dataList. getCount, getItemAtPosition and getView all read dataList, while the ArrayAdapter
 * superclass keeps the unfiltered constructor list.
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

public class HomeListAdapter extends ArrayAdapter<HomeSearchDto> implements Filterable {
    /**
     * This is a field that each getView call reassigns. It holds only the row currently being
     * bound.
     */
    ViewHolder holder = null;
    private Context context;
    private ArrayList<HomeSearchDto> dataList;
    private ArrayList<HomeSearchDto> originalList;
    private int gridHeight;
    private int gridWidth;

    public HomeListAdapter(Context context, int textViewResourceId, ArrayList<HomeSearchDto> itemList, int gridHeight, int gridWidth) {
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
        // Filtering never updates the superclass list this reads from, so after a filter it can
        // disagree with getItemAtPosition for the same position.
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

        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflator.inflate(R.layout.home_main_grid_item_tmpl_layout, null);
            holder = new ViewHolder();

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.lnMain = (RelativeLayout) convertView.findViewById(R.id.ln_main);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            // The XML width is recorded once, when the row is inflated, before any style changes
            // the width. A recycled row keeps this original value in its holder.
            holder.defaultWidth = holder.lnMain.getLayoutParams().width;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        HomeSearchDto gridListDto = dataList.get(position);

        holder.tvTitle.setText(gridListDto.getTitle());
        // Mutating the params below does not trigger layout on its own. This call schedules the
        // pass that applies the new size.
        holder.lnMain.requestLayout();

        // Height and width are reset on every bind. For example, a row last sized for style 4 to
        // gridHeight * 2 by gridWidth, then reused for a style 1 item, returns to gridHeight by
        // defaultWidth instead of keeping the larger size.
        holder.lnMain.getLayoutParams().height = gridHeight;
        holder.lnMain.getLayoutParams().width = holder.defaultWidth;

        // With gridHeight 400: style 2 gives 200, style 3 gives 400, style 4 gives 800. Only
        // styles 2 to 4 set the width; other styles use the inflated layout width.
        if (gridListDto.getTileStyle() == 2) {
            // This is integer division, so an odd gridHeight such as 401 gives 200.
            holder.lnMain.getLayoutParams().height = gridHeight / 2;
            holder.lnMain.getLayoutParams().width = gridWidth;
        } else if (gridListDto.getTileStyle() == 3) {

            holder.lnMain.getLayoutParams().height = gridHeight;
            holder.lnMain.getLayoutParams().width = gridWidth;
        } else if (gridListDto.getTileStyle() == 4) {
            holder.lnMain.getLayoutParams().height = gridHeight * 2;
            holder.lnMain.getLayoutParams().width = gridWidth;
        }

        // For a blank banner, any pending load is cancelled so an earlier request cannot replace
        // the fallback image on a reused row.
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

                // This runs on the UI thread with either originalList or a new list from
                // performFiltering. The row count then follows the new dataList.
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
                    // Publishing this makes dataList the same object as originalList.
                    results.values = originalList;
                } else {

                    // The query and each title are both lowercased before the substring test. For
                    // example, "HO" becomes "ho" and matches the title "Home". A null title would
                    // throw on the worker thread.
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < originalList.size(); i++) {
                        String dataNames = originalList.get(i).getTitle();
                        if (dataNames.toLowerCase().contains(constraint.toString())) {
                            // Tile style is copied, so filtered rows are sized by the source item's style.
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
                            landingDto.setTileStyle(originalList.get(i).getTileStyle());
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
        private int defaultWidth;
    }

}
