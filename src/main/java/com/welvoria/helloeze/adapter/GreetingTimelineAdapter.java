/*
 * Shows people with a name, a date-of-birth text and a profile picture in each row. getView reuses
 * a tag-held ViewHolder or inflates a row, then sets the two texts. It loads the picture through
 * Picasso from a fixed storage prefix plus the user's picture path, using the profile drawable as
 * both placeholder and error image. A null or empty path cancels any pending load and shows that
 * drawable directly.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.dto.GreetingUserDto;

import java.util.ArrayList;

public class GreetingTimelineAdapter extends ArrayAdapter<GreetingUserDto> {
    private ViewHolder holder = null;
    private ArrayList<GreetingUserDto> dataList;
    Context context;

    public GreetingTimelineAdapter(Context context, int resource, ArrayList<GreetingUserDto> dataList) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Nullable
    @Override
    public GreetingUserDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * The ArrayAdapter base returns the position itself as the id.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row keeps its three views in a ViewHolder set as its tag, so a recycled row skips
        // the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.greeting_time_line_list_tmpl, null);

            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivProfilePic = (ImageView) convertView.findViewById(R.id.iv_profile_pic);
            holder.tvDob = (TextView) convertView.findViewById(R.id.tv_dob);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GreetingUserDto greetingUserDto = dataList.get(position);

        holder.tvName.setText(greetingUserDto.getUserName());
        // The date of birth is shown exactly as the DTO holds it, with no formatting here.
        holder.tvDob.setText(greetingUserDto.getDob());
        if (greetingUserDto.getPictureUrl() != null && !greetingUserDto.getPictureUrl().equals("")) {
            String imageLink = "https://storage.googleapis.com/example-bucket/" + greetingUserDto.getPictureUrl();
            // The placeholder covers the row while the download runs, and the error drawable means
            // a failed load still leaves a picture in place.
            Picasso.with(context).load(imageLink)
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .into(holder.ivProfilePic);
        } else {
            // A recycled ImageView may still have a pending load for a previous user. Without the
            // cancel, that load could replace the default picture after it is set.
            Picasso.with(context).cancelRequest(holder.ivProfilePic);
            holder.ivProfilePic.setImageResource(R.drawable.profile);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tvName, tvDob;
        private ImageView ivProfilePic;
    }
}
