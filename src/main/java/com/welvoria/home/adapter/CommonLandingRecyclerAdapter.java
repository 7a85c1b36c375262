/*
 * Binds a list of CommonLandingDto items to RecyclerView rows that show a title and an image, and
 * hands taps back to a LandingPageInterface by position. The adapter keeps the caller's list by
 * reference, so getItemCount and onBindViewHolder always read its current contents. Images come
 * through Picasso from a fixed storage bucket base plus each item's relative URL. A recycled row
 * with no URL has its pending load cancelled before it gets the fallback drawable.
 */
package com.welvoria.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.home.dto.CommonLandingDto;
import com.welvoria.home.listener.LandingPageInterface;

import java.util.ArrayList;

public class CommonLandingRecyclerAdapter extends RecyclerView.Adapter<CommonLandingRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<CommonLandingDto> dataList;
    private LandingPageInterface landingPageInterface;


    public CommonLandingRecyclerAdapter(Context context, ArrayList<CommonLandingDto> dataList, LandingPageInterface landingPageInterface) {
        this.context = context;
        this.dataList = dataList;
        this.landingPageInterface = landingPageInterface;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_landing_item_tmpl_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CommonLandingDto gridListDto = dataList.get(position);

        holder.tvTitle.setText(gridListDto.getTitle());
        // Only a non-blank URL is loaded, and it is taken as a path relative to the bucket base.
        // For example, "a/b.jpg" becomes the base followed by "a/b.jpg". Both the placeholder and
        // the error image are no_media.
        if (gridListDto.getUrl() != null && gridListDto.getUrl().trim().length() > 0) {
            String mediaUrl = "https://storage.googleapis.com/media-bucket/" + gridListDto.getUrl();
            Picasso.with(context).load(Uri.parse(mediaUrl)).placeholder(R.drawable.no_media).error(R.drawable.no_media).into(holder.ivImage);
        } else {
            // The holder may come from a recycled row that still has a load in flight. Cancelling
            // that load stops it from later overwriting the no_image_2 fallback.
            Picasso.with(context).cancelRequest(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.no_image_2);
        }

        // The listener captures the position from bind time. If items move without a rebind,
        // takeAction gets that older index. Any exception thrown by takeAction is printed and
        // swallowed.
        holder.lnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    landingPageInterface.takeAction(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Ids equal positions, so an id follows the slot and not the item in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Store the widget items here
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public LinearLayout lnMain;
        public ImageView ivImage;

        /**
         * The casts require ln_main to be a LinearLayout in common_landing_item_tmpl_layout.
         */
        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            lnMain = (LinearLayout) view.findViewById(R.id.ln_main);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);

        }
    }
}
