/*
 * Renders one row per OnboardingTrackerDto with a display name, an email and a round profile
 * picture, reusing row views through a ViewHolder kept in the view tag. Empty or missing text
 * falls back to an empty field. The picture is loaded asynchronously with Picasso, or replaced by
 * a local placeholder. Tapping a row passes its position to SalesInterface.openForm, which decides
 * what opens.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ezeonelib.widgets.CircleImageView;
import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.dto.OnboardingTrackerDto;
import com.welvoria.helloeze.listener.SalesInterface;

import java.util.ArrayList;

public class OnBoardingTrackerAdapter extends ArrayAdapter<OnboardingTrackerDto> {

    private Context context;
    private ArrayList<OnboardingTrackerDto> dataList;
    ViewHolder holder = null;
    private SalesInterface salesInterface;
    public OnBoardingTrackerAdapter(Context context, int textViewResourceId, ArrayList<OnboardingTrackerDto> dataList,
                              SalesInterface salesInterface){
        super(context, textViewResourceId, dataList);
        this.context=context;
        this.dataList=dataList;
        this.salesInterface=salesInterface;
    }

    @Override
    public int getCount() {
        // The count is read from the backing list on each call.
        return dataList.size();
    }

    @Override
    public OnboardingTrackerDto getItem(int position) {
        return super.getItem(position);
    }

    public OnboardingTrackerDto getItemAtPosition(int position){
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the list changes.
        return position;
    }

    private class ViewHolder{
        private TextView tvName, tvEmail;
        private CircleImageView ivProfilePic;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(null==convertView) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.onboarding_tracker_tmpl, null);
            holder=new ViewHolder();

            holder.tvName=(TextView) convertView.findViewById(R.id.tv_name);
            holder.tvEmail=(TextView) convertView.findViewById(R.id.tv_email);
            holder.ivProfilePic = (CircleImageView) convertView.findViewById(R.id.iv_picture);

            convertView.setTag(holder);

        }else{
            // A recycled row carries the ViewHolder set when it was first inflated.
            holder=(ViewHolder) convertView.getTag();
        }

        OnboardingTrackerDto dto=dataList.get(position);

        // A null or empty name or email clears that text field.
        if(dto.getDisplayName()!=null && dto.getDisplayName().length()>0){
            holder.tvName.setText(dto.getDisplayName());
        } else {
            // Writing the empty string explicitly matters on recycled rows; otherwise the name of
            // the previous item would stay visible.
            holder.tvName.setText("");
        }

        if(dto.getEmailId()!=null && dto.getEmailId().length()>0){
            holder.tvEmail.setText(dto.getEmailId());
        } else {
            // The same applies here: a reused row would otherwise keep the email of the item it
            // showed before.
            holder.tvEmail.setText("");
        }

        // The stored value is a path appended to a fixed storage base. The placeholder shows while
        // loading and also when loading fails. A null or empty path shows the placeholder.
        if (dto.getProfilePicture() != null && dto.getProfilePicture().length() > 0) {
            String url= "https://storage.googleapis.com/ezeone/"+dto.getProfilePicture();
            // Picasso ties each request to its target ImageView, so a new load into a recycled row
            // replaces any pending load for the old item.
            Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(holder.ivProfilePic);
        } else {
            // Cancelling first stops an earlier load for the previous item, still in progress,
            // from replacing the placeholder after it is set.
            Picasso.with(context).cancelRequest(holder.ivProfilePic);
            holder.ivProfilePic.setImageResource(R.drawable.noimage);
        }

        // The listener is replaced on every bind so the captured position matches the item now in
        // this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesInterface.openForm(position);
            }
        });

        return convertView;
    }
}
