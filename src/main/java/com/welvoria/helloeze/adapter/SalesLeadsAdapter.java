/*
 * Lists sales leads in rows of alternating color showing client, category, requirement, creation
 * time and stage. Any tap is forwarded to SalesInterface.openForm with the row position. getView
 * reuses rows through a ViewHolder stored in the view tag. It rebinds both click listeners on each
 * call so they capture the current position. Counts and rows are read directly from the list
 * passed to the constructor.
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

public class SalesLeadsAdapter extends ArrayAdapter<SalesLeadsDto> {
    /**
     * Holder of the most recently bound row, reassigned on every getView call.
     */
    ViewHolder holder = null;
    private ArrayList<SalesLeadsDto> dataList = null;
    private Context context;
    private SalesInterface salesInterface;

    public SalesLeadsAdapter(Context context, int textViewResourceID, ArrayList<SalesLeadsDto> dataList, SalesInterface salesInterface) {
        super(context, textViewResourceID, dataList);
        this.context = context;
        this.dataList = dataList;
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

    public SalesLeadsDto getItemAtPosition(int position) {
        // Reads the constructor's list directly; positions outside 0 to size-1 throw.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater viewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = viewInflater.inflate(R.layout.sales_leads_list_item_tmpl, null);
            holder = new ViewHolder();

            holder.lnMain = (LinearLayout) convertView.findViewById(R.id.ln_main);
            holder.tvClient = (TextView) convertView.findViewById(R.id.tv_client);
            holder.tvCategory = (TextView) convertView.findViewById(R.id.tv_category);
            holder.tvRequirement = (TextView) convertView.findViewById(R.id.tv_requirement);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvLink = (TextView) convertView.findViewById(R.id.tv_link);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SalesLeadsDto dto = dataList.get(position);

        // Color follows position parity and is set on every bind, so a recycled row takes the
        // color of its new position.
        if (position % 2 == 0) {
            holder.lnMain.setBackgroundColor(Color.parseColor("#B6E9FF"));
        } else {
            holder.lnMain.setBackgroundColor(Color.parseColor("#FFE4D1"));
        }


        // The company is appended in parentheses with no space only when it is non-blank, so
        // "North Store" with "Retail Co" shows "North Store(Retail Co)". A null or whitespace
        // company shows the client name alone.
        if (dto.getCompany() != null && dto.getCompany().trim().length() > 0) {
            holder.tvClient.setText(dto.getClientName() + "(" + dto.getCompany() + ")");
        } else {
            holder.tvClient.setText(dto.getClientName());
        }


        holder.tvCategory.setText(dto.getCategory());
        holder.tvRequirement.setText(dto.getRequirement());
        holder.tvDate.setText(dto.getCreatedDateTime());

        // Formatted as stage, status in parentheses, then the generator, for example
        // "Proposal(Open) by " followed by the generator name.
        holder.tvStatus.setText(dto.getStage() + "(" + dto.getStatus() + ") by " + dto.getGeneratorName());

        // The link text and the whole row make the same openForm call with the same position.
        holder.tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                salesInterface.openForm(position);
            }
        });



        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesInterface.openForm(position);
            }
        });


        return convertView;
    }

    /**
     * Views found once at inflation and reused through the row's tag.
     */
    private class ViewHolder {
        private LinearLayout lnMain;
        private TextView tvClient;
        private TextView tvRequirement;
        private TextView tvCategory;
        private TextView tvDate;
        private TextView tvStatus;
        private TextView tvLink;

    }
}
