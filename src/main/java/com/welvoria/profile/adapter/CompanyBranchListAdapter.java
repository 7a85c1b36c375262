/*
 * Binds a list of company branches to list rows, reusing recycled rows through a holder kept in
 * each row's tag. getView shows the name and, only when present, the address, parking and
 * working-hours sections. It enables the call button only for a non-blank phone. Call, chat and
 * navigation taps go to a BranchInterface with the row's position, and a tap on the row body also
 * goes to navigation.
 */
package com.welvoria.profile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.profile.dto.CompanyBranchDto;
import com.welvoria.home.listener.BranchInterface;

import java.util.ArrayList;

public class CompanyBranchListAdapter extends ArrayAdapter<CompanyBranchDto> {

    private Context context;
    private ArrayList<CompanyBranchDto> dataList;
    private BranchInterface branchInterface;

    ViewHolder holder = null;

    public CompanyBranchListAdapter(Context context, int textViewResourceId,
                                    ArrayList<CompanyBranchDto> dataList,
                                    BranchInterface branchInterface) {
        super(context, textViewResourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.branchInterface = branchInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public CompanyBranchDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it is not stable across list changes.
        return position;
    }

    public CompanyBranchDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A new holder caching the child views is built only when no row is recycled; otherwise
        // the tagged holder is reused, which is why each section below is set on every path.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.company_branch_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.lnMain = (LinearLayout) v.findViewById(R.id.ln_main);
            holder.tvName = (TextView) v.findViewById(R.id.tv_name);
            holder.tvAddress = (TextView) v.findViewById(R.id.tv_address);
            holder.lnParking = (LinearLayout) v.findViewById(R.id.ln_parking);
            holder.ivParking = (ImageView) v.findViewById(R.id.iv_parking);
            holder.tvParking = (TextView) v.findViewById(R.id.tv_parking);
            holder.lnCalendar = (LinearLayout) v.findViewById(R.id.ln_calendar);
            holder.tvWorkingHour = (TextView) v.findViewById(R.id.tv_working_hour);
            holder.lnCall = (LinearLayout) v.findViewById(R.id.ln_call);
            holder.lnChat = (LinearLayout) v.findViewById(R.id.ln_chat);
            holder.lnNavigation = (LinearLayout) v.findViewById(R.id.ln_navigation);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final CompanyBranchDto dto = dataList.get(position);
        holder.tvName.setText(dto.getName());
        if (dto.getAddress() == null || dto.getAddress().trim().length() <= 0) {
            holder.tvAddress.setVisibility(View.GONE);
        } else {
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setText(dto.getAddress());
        }
        // Unlike the address, the phone must be non-null here. A blank phone gets the gray button
        // background and disables the button, and a disabled view does not deliver the click set
        // below.
        if(dto.getPhone().trim().length() == 0){
            holder.lnCall.setBackground(context.getResources().getDrawable(R.drawable.round_gray_button));
            holder.lnCall.setEnabled(false);
        }else{
            holder.lnCall.setBackground(context.getResources().getDrawable(R.drawable.round_button));
            holder.lnCall.setEnabled(true);
        }
        // The parking section shows only for non-blank details; the icon then follows the status,
        // with 0 through 3 each picking its own drawable.
        if (dto.getParkingDetails() == null || dto.getParkingDetails().trim().length() <= 0) {
            holder.lnParking.setVisibility(View.GONE);
        } else {
            holder.lnParking.setVisibility(View.VISIBLE);
            holder.tvParking.setText(dto.getParkingDetails());
            if(dto.getParkingStatus() == 0){
                holder.ivParking.setImageDrawable(context.getResources().getDrawable(R.drawable.no_parking));
            }else if(dto.getParkingStatus() == 1){
                holder.ivParking.setImageDrawable(context.getResources().getDrawable(R.drawable.parking));
            }else if(dto.getParkingStatus() == 2){
                holder.ivParking.setImageDrawable(context.getResources().getDrawable(R.drawable.valet_parking));
            }else if(dto.getParkingStatus() == 3){
                holder.ivParking.setImageDrawable(context.getResources().getDrawable(R.drawable.parking_near_by));
            }
        }
        // Working hours use the same blank check, hiding the calendar section when there is
        // nothing to show.
        if (dto.getWorkingHoursDetails() == null || dto.getWorkingHoursDetails().trim().length() <= 0) {
            holder.lnCalendar.setVisibility(View.GONE);
        } else {
            holder.lnCalendar.setVisibility(View.VISIBLE);
            holder.tvWorkingHour.setText(dto.getWorkingHoursDetails());
        }

        // Listeners are set again on every bind so they capture this call's position instead of
        // the one the recycled row was built for.
        holder.lnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                branchInterface.doCall(position);
            }
        });
        holder.lnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                branchInterface.doChat(position);
            }
        });
        holder.lnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                branchInterface.doNavigation(position);
            }
        });

        // The row body is wired to doNavigation too, so tapping the row acts like the navigation
        // button.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                branchInterface.doNavigation(position);
            }
        });

        return v;
    }


    /**
     * Caches the child views of one inflated row; the adapter's holder field points at whichever
     * row is being bound.
     */
    private class ViewHolder {
        private LinearLayout lnMain, lnParking, lnCalendar, lnCall, lnChat, lnNavigation;
        private TextView tvName, tvAddress, tvParking, tvWorkingHour;
        private ImageView ivParking;

    }
}
