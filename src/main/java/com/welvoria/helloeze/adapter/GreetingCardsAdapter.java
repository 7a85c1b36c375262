/*
 * Shows greeting card images in a list, each sized to the width given at construction with half
 * that width as its height. getView reuses or inflates a row and resets the image's layout params.
 * It then has Picasso load the image from a fixed storage URL prefix plus the card's image name.
 * When the name is empty, it cancels any pending load and clears the image instead.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.dto.GreetingCardsDto;

import java.util.ArrayList;

public class GreetingCardsAdapter extends ArrayAdapter<GreetingCardsDto> {

    private ArrayList<GreetingCardsDto> dataList;
    private ViewHolder holder = null;
    Context context;
    private int width;

    public GreetingCardsAdapter(Context context, int resource, ArrayList<GreetingCardsDto> items, int width) {
        super(context, resource, items);
        this.context = context;
        this.dataList = items;
        this.width = width;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 350 dp at density 2.75
     * gives 962.5 + 0.5 = 963.0, which becomes 963.
     */
    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        dpToPx(350);
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.greeting_cards_list_tmpl, null);
            holder.ivGreeting=(ImageView)convertView.findViewById(R.id.iv_greeting);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The size is applied on every call, so recycled rows stay consistent. For example, a
        // width of 1080 gives a 1080 by 540 pixel image.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,width/2);
        holder.ivGreeting.setLayoutParams(layoutParams);

        final GreetingCardsDto greetingCardsDto = dataList.get(position);
        if (greetingCardsDto.getGreetingImage() != null && !greetingCardsDto.getGreetingImage().equals("")) {
            String imageLink = "https://storage.googleapis.com/example-bucket/" + greetingCardsDto.getGreetingImage();
            Picasso.with(context).load(imageLink).into(holder.ivGreeting);
        } else {
            // Rows are recycled, so a load started for an earlier card could still finish into
            // this ImageView. Cancelling it before clearing keeps the row blank.
            Picasso.with(context).cancelRequest(holder.ivGreeting);
            holder.ivGreeting.setImageDrawable(null);
        }

        // Three pixels of padding on each side, with cropToPadding, clip the image inside that
        // border.
        holder.ivGreeting.setPadding(3,3,3,3);
        holder.ivGreeting.setCropToPadding(true);
        return convertView;
    }

    private class ViewHolder {
        private ImageView ivGreeting;
    }

}
