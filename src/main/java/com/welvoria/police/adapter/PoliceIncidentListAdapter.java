/*
 * Binds a list of police incidents to list rows, reusing recycled rows through a view holder.
 * getView fills each row from the incident at its position. It routes taps on the call button, the
 * navigation button and the row itself to a PoliceIncidentInterface, passing only the position.
 * The isPolice flag, fixed at construction, decides whether priority and the footer buttons
 * appear. The holder field is shared by all rows and only refers to the right row during one
 * getView call.
 */
package com.welvoria.police.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.police.dto.PoliceIncidentDto;
import com.welvoria.police.listener.PoliceIncidentInterface;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class PoliceIncidentListAdapter extends ArrayAdapter<PoliceIncidentDto> {

    private Context context;
    private ArrayList<PoliceIncidentDto> dataList;
    private PoliceIncidentInterface policeIncidentInterface;
    /**
     * Only the value 1 shows the priority text and the footer with the call and navigation
     * buttons; any other value hides both.
     */
    private int isPolice;

    ViewHolder holder = null;

    public PoliceIncidentListAdapter(Context context, int textViewResourceId,
                                     ArrayList<PoliceIncidentDto> dataList,
                                     PoliceIncidentInterface policeIncidentInterface,
                                     int isPolice) {
        super(context, textViewResourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.policeIncidentInterface = policeIncidentInterface;
        this.isPolice = isPolice;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public PoliceIncidentDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an incident when the list is
        // reordered.
        return position;
    }

    public PoliceIncidentDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child views are cached in a holder stored as the tag. Otherwise the cached holder is
        // reused, so every property below must be set on each call or a recycled row keeps the
        // previous incident's values.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.police_incident_item_tmpl_layout, null);
            holder = new ViewHolder();
            holder.lnMain = (LinearLayout) v.findViewById(R.id.ln_main);
            holder.tvPriority = (TextView) v.findViewById(R.id.tv_priority);
            holder.tvName = (TextView) v.findViewById(R.id.tv_name);
            holder.tvDetails = (TextView) v.findViewById(R.id.tv_details);
            holder.tvStatus = (TextView) v.findViewById(R.id.tv_status);
            holder.tvResponseUser = (TextView) v.findViewById(R.id.tv_response_user);
            holder.tvResponse = (TextView) v.findViewById(R.id.tv_response);
            holder.lnResponse = (LinearLayout) v.findViewById(R.id.ln_response);
            holder.lnFooter = (LinearLayout) v.findViewById(R.id.ln_footer);
            holder.lnCall = (LinearLayout) v.findViewById(R.id.ln_call);
            holder.lnNavigation = (LinearLayout) v.findViewById(R.id.ln_navigation);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final PoliceIncidentDto dto = dataList.get(position);
        if (isPolice == 1) {
            holder.lnFooter.setVisibility(View.VISIBLE);
            holder.tvPriority.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int priority into its decimal text, for
            // example 2 becomes "2".
            holder.tvPriority.setText("" + dto.getPriority());
        } else {
            holder.tvPriority.setVisibility(View.GONE);
            holder.lnFooter.setVisibility(View.GONE);
        }
        // For type 2 this reads "Incident by " + creator + " on " + the formatted created date; a
        // type outside 1 to 5 yields an empty title, so the text starts with " by ".
        holder.tvName.setText(getTypeTitle(dto.getType()) + " by " + dto.getCreatedUser() + " on " + CommonClass.getHelloEzeDate(dto.getCreatedDate()));
        holder.tvDetails.setText(dto.getDescription());
        // Status 3 shows "Status: On-Hold"; a status outside 1 to 4 shows just "Status: ".
        holder.tvStatus.setText("Status: " + getStatusTitle(dto.getStatus()));

        // A null, empty or whitespace-only response hides the whole response block; otherwise the
        // responder line uses the modified user and modified date.
        if (dto.getResponse() == null || dto.getResponse().trim().length() <= 0) {
            holder.lnResponse.setVisibility(View.GONE);
        } else {
            holder.tvResponseUser.setText("Response by " + dto.getModifiedUser() + " on " + CommonClass.getHelloEzeDate(dto.getModifiedDate()));
            holder.lnResponse.setVisibility(View.VISIBLE);
            holder.tvResponse.setText(dto.getResponse());
        }
        // Priorities 1, 2 and 3 each get their own background colour; every other value resets it
        // to transparent so a recycled row loses its old colour.
        if (dto.getPriority() == 1) {
            holder.lnMain.setBackgroundColor(Color.parseColor("#33FF2600"));
        } else if (dto.getPriority() == 2) {
            holder.lnMain.setBackgroundColor(Color.parseColor("#334F8F00"));
        } else if (dto.getPriority() == 3) {
            holder.lnMain.setBackgroundColor(Color.parseColor("#33FFFB00"));
        } else {
            holder.lnMain.setBackgroundColor(Color.TRANSPARENT);
        }

        // Listeners are replaced on every bind and capture this call's position, so a recycled row
        // reports its current position, not the one it was first built for.
        holder.lnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policeIncidentInterface.doCall(position);
            }
        });
        holder.lnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policeIncidentInterface.doNavigation(position);
            }
        });


        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policeIncidentInterface.editIncident(position);
            }
        });

        return v;
    }

    /**
     * Maps status codes 1 to 4 to display text and anything else to an empty string.
     */
    private String getStatusTitle(int status){
        String s = "";
        if(status == 1){
            s = "Pending";
        }else if(status == 2){
            s = "In-Process";
        }else if(status == 3){
            s = "On-Hold";
        }else if(status == 4){
            s = "Closed";
        }
        return s;
    }

    /**
     * Maps the incident type codes 1 to 5 to display text and anything else to an empty string.
     */
    private String getTypeTitle(int status){
        String s = "";
        if(status == 1){
            s = "SOS";
        }else if(status == 2){
            s = "Incident";
        }else if(status == 3){
            s = "Threat";
        }else if(status == 4){
            s = "Query";
        }else if(status == 5){
            s = "Suggestion";
        }
        return s;
    }

    private class ViewHolder {
        private LinearLayout lnMain, lnResponse, lnFooter, lnCall, lnNavigation;
        private TextView tvPriority, tvName, tvDetails, tvStatus, tvResponseUser, tvResponse;

    }
}
