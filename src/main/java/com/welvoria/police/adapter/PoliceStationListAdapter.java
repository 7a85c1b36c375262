/*
 * Binds a list of police stations to list rows, reusing recycled rows through a holder kept in
 * each row's tag. getView shows the name, an optional address and a selected or unselected look.
 * It routes taps on the two call buttons, the navigation button and the row itself to a
 * PoliceStationInterface with the row's position. Selection is not changed here; each row only
 * reflects its station's getSelected value.
 */
package com.welvoria.police.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.police.dto.PoliceStationDto;
import com.welvoria.police.listener.PoliceStationInterface;

import java.util.ArrayList;

public class PoliceStationListAdapter extends ArrayAdapter<PoliceStationDto> {

    private Context context;
    private ArrayList<PoliceStationDto> dataList;
    private PoliceStationInterface policeStationInterface;

    ViewHolder holder = null;

    public PoliceStationListAdapter(Context context, int textViewResourceId,
                                    ArrayList<PoliceStationDto> dataList,
                                    PoliceStationInterface policeStationInterface) {
        super(context, textViewResourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.policeStationInterface = policeStationInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public PoliceStationDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids do not stay with a station after the list changes.
        return position;
    }

    public PoliceStationDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // Without a recycled row, one is inflated and its child views are cached in a new holder
        // stored as the tag. With one, that holder is reused, so each visible property below is
        // set on every path.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.police_station_item_tmpl_layout, null);
            holder = new ViewHolder();
            holder.lnMain = (LinearLayout) v.findViewById(R.id.ln_main);
            holder.tvName = (TextView) v.findViewById(R.id.tv_name);
            holder.tvAddress = (TextView) v.findViewById(R.id.tv_address);
            holder.ivSelected = (ImageView) v.findViewById(R.id.iv_selected);
            holder.ivUnSelected = (ImageView) v.findViewById(R.id.iv_un_selected);
            holder.lnCall1 = (LinearLayout) v.findViewById(R.id.ln_call1);
            holder.lnCall2 = (LinearLayout) v.findViewById(R.id.ln_call2);
            holder.lnNavigation = (LinearLayout) v.findViewById(R.id.ln_navigation);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final PoliceStationDto dto = dataList.get(position);
        holder.tvName.setText(dto.getName());
        // A null, empty or whitespace-only address hides the address line. The visible case sets
        // visibility back explicitly because the row may have been hidden for an earlier station.
        if (dto.getAddress() == null || dto.getAddress().trim().length() <= 0) {
            holder.tvAddress.setVisibility(View.GONE);
        } else {
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setText(dto.getAddress());
        }
        // Only 1 counts as selected; every other value shows the unselected icon and background.
        // Both branches set both icons so a recycled row never shows both or neither.
        if(dto.getSelected() == 1){
            holder.ivSelected.setVisibility(View.VISIBLE);
            holder.ivUnSelected.setVisibility(View.GONE);
            holder.lnMain.setBackgroundColor(Color.parseColor("#F4511E"));
        }else{
            holder.ivSelected.setVisibility(View.GONE);
            holder.ivUnSelected.setVisibility(View.VISIBLE);
            holder.lnMain.setBackgroundColor(Color.parseColor("#9A9A9A"));
        }

        // Each bind replaces the listeners, capturing this call's position; receivers map it back
        // to a station, for example with getItemAtPosition.
        holder.lnCall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policeStationInterface.doCall1(position);
            }
        });
        holder.lnCall2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policeStationInterface.doCall2(position);
            }
        });
        holder.lnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policeStationInterface.doNavigation(position);
            }
        });

        // Tapping anywhere else on the row asks the receiver to select this position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policeStationInterface.select(position);
            }
        });

        return v;
    }


    private class ViewHolder {
        private LinearLayout lnMain, lnCall1, lnCall2, lnNavigation;
        private TextView tvName, tvAddress;
        private ImageView ivSelected, ivUnSelected;

    }
}
