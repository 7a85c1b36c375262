/*
 * Binds room-booking entries to grid cells. Each cell shows capacity, title, an image loaded from
 * the entry's own URI, and either a booked or an available marker. getView reuses the cell it is
 * given but looks up the child views on every call, since no holder is kept. getItem and getItemId
 * return fixed values, so callers must read entries from the list they passed in.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.dto.RoomBookingDto;

import java.util.ArrayList;

public class RoomBookingGriAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RoomBookingDto> datalist;

    @Override
    public int getCount() {
        // Size of the constructor's list, read at each call.
        return datalist.size();
    }

    public RoomBookingGriAdapter(Context context, ArrayList<RoomBookingDto> datalist) {
        this.context = context;
        this.datalist = datalist;
    }


    @Override
    public Object getItem(int position) {
        // Returns null for every position; item lookups must go through the caller's own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(convertView==null)
        {
            convertView=inflater.inflate(R.layout.room_booking_tmpl_layout,null);
        }
        RoomBookingDto roomBookingDto=datalist.get(position);

        TextView tvPax=(TextView)convertView.findViewById(R.id.tv_pax);
        TextView tvTitle=(TextView)convertView.findViewById(R.id.tv_title);
        ImageView ivMainImage=(ImageView)convertView.findViewById(R.id.iv_main);
        ImageView ivAvailable=(ImageView)convertView.findViewById(R.id.iv_available);
        ImageView ivBooked=(ImageView)convertView.findViewById(R.id.iv_booked);

        tvPax.setText(roomBookingDto.getPax()+"");
        tvTitle.setText(roomBookingDto.getTitle());
        // Only a non-blank image string is loaded. Otherwise any pending load is cancelled and
        // the image view is reset to the placeholder.
        if(roomBookingDto.getImage()!=null && roomBookingDto.getImage().trim().length()>0)
        {

            // A failed load shows no_media, which differs from the meeting_room drawable shown
            // while loading or for a blank image.
            Picasso.with(context).load(Uri.parse(roomBookingDto.getImage())).placeholder(R.drawable.meeting_room).error(R.drawable.no_media).into(ivMainImage);
        }
        else
        {
            Picasso.with(context).cancelRequest(ivMainImage);
            ivMainImage.setImageResource(R.drawable.meeting_room);
        }

        // Status 3 shows the booked marker and hides the available one, and every other status
        // does the reverse. Both markers are set each time so a recycled cell never keeps the old
        // state.
        if(roomBookingDto.getStatus()==3)
        {
            ivBooked.setVisibility(View.VISIBLE);
            ivAvailable.setVisibility(View.GONE);
        }
        else
        {
            ivBooked.setVisibility(View.GONE);
            ivAvailable.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
