/*
 * Lists the inventory items chosen for a sale, one row per SalesInventoryDto, showing name,
 * quantity, a line total in the master currency and the item image. onBindViewHolder computes the
 * total as quantity times rate. Picasso loads the image with a no_media placeholder that also
 * serves as the fallback.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.SalesInventoryDto;

import java.util.ArrayList;

public class SelectedInventoryListAdapter extends RecyclerView.Adapter<SelectedInventoryListAdapter.ViewHolder> {
    Context context;

    /**
     * Holds the line total of the row most recently bound; it is recomputed on each bind that
     * shows a price.
     */
    float total;

    private ArrayList<SalesInventoryDto> dataList;

    private CurrencyDto masterCurrencyDto;

    private int isOnlyView;

    public SelectedInventoryListAdapter(Context context, ArrayList<SalesInventoryDto> dataList, CurrencyDto masterCurrencyDto, int isOnlyView) {
        this.context = context;
        this.dataList = dataList;
        this.masterCurrencyDto = masterCurrencyDto;
        this.isOnlyView = isOnlyView;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_inventory_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SalesInventoryDto rowItem = dataList.get(position);

        holder.tvTitle.setText(rowItem.getItemName());
        // The rate must be non-null text. Exactly "0.00" or "0.0" hides the price with INVISIBLE,
        // so the row keeps its space, while "0" goes on to show "0.0".
        if (rowItem.getItemRate().equalsIgnoreCase("0.00") || rowItem.getItemRate().equalsIgnoreCase("0.0")) {
            holder.tvPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.tvPrice.setVisibility(View.VISIBLE);
            // Quantity 3 and rate "2.50" give 7.5, shown as "$ 7.5" with the float's own
            // formatting. A rate that is not a number throws NumberFormatException here.
            total = (float) rowItem.getQuantity() * Float.parseFloat(rowItem.getItemRate());
            holder.tvPrice.setText(masterCurrencyDto.getCurrencySymbol() + " " + total);
        }
        holder.tvQuantity.setText(rowItem.getQuantity() + "");

        if (rowItem.getItemImage() != null && rowItem.getItemImage().trim().length() > 0) {
            Picasso.with(context).load(Uri.parse(rowItem.getItemImage())).placeholder(R.drawable.no_media).error(R.drawable.no_media).into(holder.ivImage);
        } else {
            // Cancelling any pending Picasso load for this recycled ImageView keeps a late image
            // from a previous row from replacing the placeholder.
            Picasso.with(context).cancelRequest(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.no_media);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ln_main)
        LinearLayout lnMain;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_image)
        ImageView ivImage;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_quantity)
        TextView tvQuantity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
