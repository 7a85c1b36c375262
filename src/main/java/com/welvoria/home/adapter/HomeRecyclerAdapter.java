/*
 * Binds HomeSearchDto tiles to RecyclerView rows and sizes each tile from its type, relative to
 * gridHeight and gridWidth. The adapter keeps the caller's list by reference, and getItemCount and
 * onBindViewHolder read it directly. Banners load through Picasso, with no_media used as the
 * placeholder, the error image and the fallback.
 */
package com.welvoria.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.home.dto.HomeSearchDto;

import java.util.ArrayList;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<HomeSearchDto> dataList;
    private ArrayList<HomeSearchDto> originalList;
    private int gridHeight;
    private int gridWidth;

    /**
     * originalList is only assigned here, and no filter exists in this class. textViewResourceId
     * is accepted but not stored.
     */
    public HomeRecyclerAdapter(Context context, int textViewResourceId, ArrayList<HomeSearchDto> itemList, int gridHeight, int gridWidth) {
        this.context = context;
        this.dataList = itemList;
        this.originalList = itemList;
        this.gridHeight = gridHeight;
        this.gridWidth = gridWidth;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_main_grid_item_tmpl_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeSearchDto gridListDto = dataList.get(position);

        holder.tvTitle.setText(gridListDto.getTitle());
        // The size changes below mutate the params in place. This call schedules the layout pass
        // that applies them.
        holder.lnMain.requestLayout();

        // With gridHeight 400 and gridWidth 300: type 1 gives 200 by 150, type 2 gives 200 by 300,
        // and type 3 gives 400 by 300. Any other type leaves the params as the view last had them,
        // which on a recycled holder is the previous item's size.
        if (gridListDto.getType() == 1) {
            holder.lnMain.getLayoutParams().height = gridHeight / 2;
            holder.lnMain.getLayoutParams().width = gridWidth / 2;
        } else if (gridListDto.getType() == 2) {
            holder.lnMain.getLayoutParams().height = gridHeight / 2;
            holder.lnMain.getLayoutParams().width = gridWidth;
        } else if (gridListDto.getType() == 3) {
            holder.lnMain.getLayoutParams().height = gridHeight;
            holder.lnMain.getLayoutParams().width = gridWidth;
        }

        // Only a non-blank banner is loaded. Otherwise any pending load on the reused view is
        // cancelled so it cannot overwrite the no_media fallback.
        if (gridListDto.getBannerImage() != null && gridListDto.getBannerImage().trim().length() > 0) {
            Picasso.with(context).load(Uri.parse(gridListDto.getBannerImage())).placeholder(R.drawable.no_media).error(R.drawable.no_media).into(holder.ivImage);
        } else {
            Picasso.with(context).cancelRequest(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.no_media);
        }


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and do not identify items.
        return position;
    }


    /**
     * Store the widget items here
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public RelativeLayout lnMain;
        public ImageView ivImage;

        /**
         * The casts require ln_main to be a RelativeLayout in home_main_grid_item_tmpl_layout.
         */
        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            lnMain = (RelativeLayout) view.findViewById(R.id.ln_main);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);

        }
    }
}
