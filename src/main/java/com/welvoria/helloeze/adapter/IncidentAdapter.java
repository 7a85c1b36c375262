/*
 * Shows SalesLeadsDto entries as rows with alternating background colours, a client label that
 * includes the company when one is given, and category, requirement, creation time and status
 * text. Row views are reused through a ViewHolder kept in the tag. Tapping the whole row or its
 * link text calls SalesInterface.openForm with the row's position. The caller is left to look up
 * the item, for example through getItemAtPosition.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.SalesLeadsDto;
import com.welvoria.helloeze.listener.SalesInterface;

import java.util.ArrayList;

public class IncidentAdapter extends ArrayAdapter<SalesLeadsDto> {

    private Context context;
    private ArrayList<SalesLeadsDto> dataList;
    private SalesInterface salesInterface;

    public IncidentAdapter(Context context, int resource, ArrayList<SalesLeadsDto> itemList,
                           SalesInterface salesInterface) {
        super(context, resource, itemList);
        this.context = context;
        this.dataList = itemList;
        this.salesInterface = salesInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public SalesLeadsDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Reads dataList directly by index and throws IndexOutOfBoundsException for a position outside
     * 0 to getCount() - 1.
     */
    public SalesLeadsDto getItemAtPosition(int position) {
        return dataList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Shared across calls; getView reassigns it from a fresh inflate or from the row's tag before
     * any use, so it only holds the holder of the row being bound.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = inflater.inflate(R.layout.incident_list_item_tmpl, null);
            holder = new IncidentAdapter.ViewHolder();

            holder.lnMain = (LinearLayout) rowView.findViewById(R.id.ln_main);
            holder.tvClient = (TextView) rowView.findViewById(R.id.tv_client);
            holder.tvCategory = (TextView) rowView.findViewById(R.id.tv_category);
            holder.tvRequirement = (TextView) rowView.findViewById(R.id.tv_requirement);
            holder.tvDate = (TextView) rowView.findViewById(R.id.tv_date);
            holder.tvLink = (TextView) rowView.findViewById(R.id.tv_link);
            holder.tvStatus = (TextView) rowView.findViewById(R.id.tv_status);



            rowView.setTag(holder);

        } else {
            holder = (IncidentAdapter.ViewHolder) rowView.getTag();
        }




        SalesLeadsDto item = dataList.get(position);
        // Even positions get #B6E9FF and odd ones #FFE4D1; for example, position 3 gives #FFE4D1.
        // The colour is set on every bind because recycled rows keep their previous one.
        if (position % 2 == 0) {
            holder.lnMain.setBackgroundColor(Color.parseColor("#B6E9FF"));
        } else {
            holder.lnMain.setBackgroundColor(Color.parseColor("#FFE4D1"));
        }
        // A company that is null or only whitespace leaves just the client name. Otherwise, client
        // X with company Y reads X(Y), with no space before the bracket.
        if (item.getCompany() != null && item.getCompany().trim().length() > 0) {
            holder.tvClient.setText(item.getClientName() + "(" + item.getCompany() + ")");
        } else {
            holder.tvClient.setText(item.getClientName());
        }
        holder.tvCategory.setText(item.getCategory());
        holder.tvRequirement.setText(item.getRequirement());
        holder.tvDate.setText(item.getCreatedDateTime());
        holder.tvStatus.setText(item.getStatus());

        // Both listeners are replaced on every bind so that, on a recycled row, they report the
        // current position and not the one the view was first built for.
        holder.tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesInterface.openForm(position);
            }
        });

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                salesInterface.openForm(position);
            }
        });

        return rowView;
    }


    private class ViewHolder {
        private LinearLayout lnMain;
        private TextView tvClient;
        private TextView tvCategory;
        private TextView tvRequirement;
        private TextView tvDate;
        private TextView tvLink;
        private TextView tvStatus;


    }
}
