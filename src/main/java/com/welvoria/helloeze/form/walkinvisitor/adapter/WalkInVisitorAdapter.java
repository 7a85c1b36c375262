/*
 * Binds a list of walk-in visitor records to list rows, reusing each row's child views through a
 * ViewHolder kept in the row's tag. For each position getView loads the visitor's photo, sets an
 * IN/OUT badge and a force check-out button from the numeric check-in/out status, and fills in
 * name, company, phone and formatted check-in and check-out times. It also joins ID number and
 * asset details into one line. Taps on force check-out go back to the WalkInVisitorInterface with
 * the row position, and taps on the call icon open the phone dialer with the visitor's number.
 */
package com.welvoria.helloeze.form.walkinvisitor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.welvoria.helloeze.form.walkinvisitor.dto.WalkInVisitorTrackerDto;
import com.welvoria.helloeze.listener.WalkInVisitorInterface;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class WalkInVisitorAdapter extends ArrayAdapter<WalkInVisitorTrackerDto> {
    private ArrayList<WalkInVisitorTrackerDto> dataList;
    private Context context;
    private WalkInVisitorInterface walkInVisitorInterface;
    /**
     * Points at the holder of the row most recently bound by getView; it is reassigned on every
     * call, so it only describes the row being bound in the current getView run.
     */
    private ViewHolder holder = null;

    /**
     * The same list goes to the superclass and into dataList: getView and getItemAtPosition index
     * the field, while getCount and getItem go through ArrayAdapter, so positions only line up
     * while both refer to the same list.
     */
    public WalkInVisitorAdapter(Context mContext, int layoutResourceId, ArrayList<WalkInVisitorTrackerDto> dataList, WalkInVisitorInterface walkInVisitorInterface) {
        super(mContext, layoutResourceId, dataList);
        this.context = mContext;
        this.dataList = dataList;
        this.walkInVisitorInterface = walkInVisitorInterface;
    }


    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Nullable
    @Override
    public WalkInVisitorTrackerDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so a row is inflated and its
        // child views are looked up once into a fresh ViewHolder; otherwise the holder saved in
        // the recycled row's tag is reused.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.walk_in_visitor_list_tmpl, null);
            holder = new ViewHolder();

            holder.ivProfilePic = (ImageView) convertView.findViewById(R.id.iv_profile_pic);
            holder.ivCall = (ImageView) convertView.findViewById(R.id.iv_call);
            holder.tvVisitorName = (TextView) convertView.findViewById(R.id.tv_visitor_name);
            holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tvmobileNumber = (TextView) convertView.findViewById(R.id.tv_visitor_mobile_no);
            holder.tvInTitle = (TextView) convertView.findViewById(R.id.tv_in_title);
            holder.tvchkInTime = (TextView) convertView.findViewById(R.id.tv_chk_in_time);
            holder.tvOutTitle = (TextView) convertView.findViewById(R.id.tv_out_title);
            holder.tvchkOutTime = (TextView) convertView.findViewById(R.id.tv_chk_out_time);
            holder.tvIdTitle = (TextView) convertView.findViewById(R.id.tv_id_title);
            holder.tvassestDetails = (TextView) convertView.findViewById(R.id.tv_assest_details);
            holder.tvCheckOut = (TextView) convertView.findViewById(R.id.tv_check_out);
            holder.tvForceChkOut = (TextView) convertView.findViewById(R.id.tv_force_chk_out);

            // Saving the holder in the tag is what lets the else branch skip every findViewById
            // call when a row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WalkInVisitorTrackerDto visitorTrackerDto = dataList.get(position);

        // A non-null picture path is appended to a fixed storage URL prefix and loaded
        // asynchronously, with the profile drawable shown while loading and on failure.
        if (visitorTrackerDto.getPictureUrl() != null) {
            String imageUrl = "https://storage.googleapis.com/ezeone/" + visitorTrackerDto.getPictureUrl();
            Picasso.with(context).load(imageUrl).error(R.drawable.profile).placeholder(R.drawable.profile).into(holder.ivProfilePic);
        } else {
            // Cancelling first keeps a still-pending load started for an earlier visitor in this
            // recycled row from later replacing the default image.
            Picasso.with(context).cancelRequest(holder.ivProfilePic);
            holder.ivProfilePic.setImageResource(R.drawable.profile);
        }
        // Rows are recycled, so the badge an earlier item may have hidden is made visible again
        // before the status branches decide what to hide.
        holder.tvCheckOut.setVisibility(View.VISIBLE);
        /*** status 8 or 9: visitor is out, show OUT label and check-out time **/
        if (visitorTrackerDto.getCheckInOut() == 8 || visitorTrackerDto.getCheckInOut() == 9) {
            holder.tvCheckOut.setText("OUT");
            holder.tvCheckOut.setBackgroundResource(R.color.md_red_900);
            holder.tvForceChkOut.setVisibility(View.GONE);
            holder.tvchkOutTime.setVisibility(View.VISIBLE);
        } /** status 7: visitor is still in, offer a forced check-out **/
        else if (visitorTrackerDto.getCheckInOut() == 7) {
            holder.tvCheckOut.setText("IN");
            holder.tvCheckOut.setBackgroundResource(R.color.green_900);
            holder.tvForceChkOut.setVisibility(View.VISIBLE);
            holder.tvOutTitle.setVisibility(View.GONE);
            holder.tvForceChkOut.setBackgroundResource(R.color.md_red_900);
            holder.tvchkOutTime.setVisibility(View.GONE);
        } else {
            holder.tvCheckOut.setVisibility(View.GONE);
            holder.tvForceChkOut.setVisibility(View.GONE);
            holder.tvchkOutTime.setVisibility(View.GONE);
        }
        // Parts are joined with single spaces, so an empty middle name leaves two spaces between
        // first and last name.
        holder.tvVisitorName.setText(visitorTrackerDto.getFirstName() + " " + visitorTrackerDto.getMiddleName() + " " + visitorTrackerDto.getLastName());
        holder.tvCompanyName.setText(visitorTrackerDto.getCompanyName());
        // ISD code and number are joined with no separator, e.g. "+1" and "5550100" show as
        // "+15550100"; the dial intent below builds the same string.
        holder.tvmobileNumber.setText(visitorTrackerDto.getMobileISD() + visitorTrackerDto.getMobileNumber());
        holder.tvchkInTime.setText(CommonClass.getHelloEzeDate(visitorTrackerDto.getCheckInTime()));

        // This runs after the status branch and sets the OUT title's visibility again, so for
        // status 7 a non-empty check-out time makes the title visible even though that branch hid
        // it, while the time text stays hidden.
        if (visitorTrackerDto.getCheckOutTime() != null && visitorTrackerDto.getCheckOutTime().length() != 0) {
            holder.tvOutTitle.setVisibility(View.VISIBLE);
            holder.tvchkOutTime.setText(CommonClass.getHelloEzeDate(visitorTrackerDto.getCheckOutTime()));
        } else {
            holder.tvOutTitle.setVisibility(View.GONE);
            // Clearing the text keeps a recycled row from showing the previous visitor's check-out
            // time.
            holder.tvchkOutTime.setText("");
        }

        // Both views are restored before the checks below, because a recycled row may carry them
        // hidden from an item with neither value.
        holder.tvassestDetails.setVisibility(View.VISIBLE);
        holder.tvIdTitle.setVisibility(View.VISIBLE);
        /***show whichever of IDNumber and AssetDetails are present; hide the row if neither is **/
        if ((visitorTrackerDto.getIDNumber() != null && visitorTrackerDto.getIDNumber().length() != 0)
                && (visitorTrackerDto.getAssestDetails() != null && visitorTrackerDto.getAssestDetails().length() != 0)) {
            // For example, ID "A123" and assets "Laptop" display as "A123,Laptop".
            holder.tvassestDetails.setText(visitorTrackerDto.getIDNumber() + "," + visitorTrackerDto.getAssestDetails());
        } else if ((visitorTrackerDto.getIDNumber() != null && visitorTrackerDto.getIDNumber().length() != 0)) {
            holder.tvassestDetails.setText(visitorTrackerDto.getIDNumber());
        } else if ((visitorTrackerDto.getAssestDetails() != null && visitorTrackerDto.getAssestDetails().length() != 0)) {
            holder.tvassestDetails.setText(visitorTrackerDto.getAssestDetails());
        } else {
            holder.tvassestDetails.setVisibility(View.GONE);
            holder.tvIdTitle.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so a recycled row reports its current position, not
        // the one it was first created for; the callback receives only that position.
        holder.tvForceChkOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walkInVisitorInterface.ForceCheckOut(position);

            }
        });
        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + visitorTrackerDto.getMobileISD() + visitorTrackerDto.getMobileNumber()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Indexes dataList directly; a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public WalkInVisitorTrackerDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    /**
     * Holds one row's child view references so they are looked up only when that row is first
     * inflated.
     */
    private class ViewHolder {
        private ImageView ivProfilePic, ivCall;
        private TextView tvVisitorName, tvCompanyName, tvmobileNumber, tvInTitle, tvchkInTime, tvOutTitle, tvchkOutTime, tvIdTitle, tvassestDetails, tvCheckOut, tvForceChkOut;
    }
}
