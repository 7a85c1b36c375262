/*
 * Shows a list of SalesSummaryDto entries, one row each, with the entry's title on a coloured
 * background and its total beside it. The list given to the constructor backs both the base
 * ArrayAdapter and the count and lookups done here. Rows are reused through a ViewHolder kept in
 * each row's tag.
 */
package com.welvoria.helloeze.form.supporttracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.salestracker.SalesSummaryDto;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class SupportProbabilityListAdapter extends ArrayAdapter<SalesSummaryDto> {
    private ArrayList<SalesSummaryDto> dataList;
    private Context context;
    /**
     * A shared field that every getView call sets again before using it, so it is only meaningful
     * within a single call.
     */
    ViewHolder holder = null;

    public SupportProbabilityListAdapter(Context context, int rid, ArrayList<SalesSummaryDto> dataList) {
        super(context, rid, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public SalesSummaryDto getItem(int position) {
        return super.getItem(position);
    }

    public SalesSummaryDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Rows come from support_summary_list_item_tmpl, not from the rid passed to the
            // constructor.
            rowView = inflater.inflate(R.layout.support_summary_list_item_tmpl, null);

            holder = new ViewHolder();
            holder.tvTitle = (TextView) rowView.findViewById(R.id.tv_title);
            holder.tvTotal = (TextView) rowView.findViewById(R.id.tv_total);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        SalesSummaryDto dto = dataList.get(position);

        // The colour is picked from the row position through CommonClass.getColorCode, not from
        // the entry's data.
        holder.tvTitle.setBackgroundColor(CommonClass.getColorCode(position));
        holder.tvTitle.setText(dto.getProbability());
        holder.tvTotal.setText(dto.getTotal());

        return rowView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView tvTitle, tvTotal;
    }
}
