/*
 * Turns a list of SalesSummaryDto entries into cells, each with a title on a background color
 * chosen by position and the amount followed by its count in brackets. SalesTimeLineListAdapter
 * creates one of these for each row's grid.
 */
package com.welvoria.helloeze.form.salestracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class SalesTimeLineGridAdapter extends ArrayAdapter<SalesSummaryDto> {

    /**
     * One holder field is shared across calls; getView reassigns it before each use, so it points
     * at the view currently being bound.
     */
    ViewHolder holder = null;
    private ArrayList<SalesSummaryDto> dataList;
    Context context;

    public SalesTimeLineGridAdapter(Context context, int resource, ArrayList<SalesSummaryDto> dataList) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;

    }

    public int getCount() {
        return dataList.size();
    }

    public SalesSummaryDto getItem(int position) {
        // ArrayAdapter keeps the same list passed to the constructor, so this matches
        // getItemAtPosition.
        return super.getItem(position);
    }

    public SalesSummaryDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Always inflates sales_timeline_tmpl_list_item, whatever resource id the constructor
            // received.
            convertView = inflater.inflate(R.layout.sales_timeline_tmpl_list_item, null);

            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SalesSummaryDto salesSummaryDto = dataList.get(position);
        // The color depends only on the position, so cell 0 gets the same color in every grid.
        holder.tvTitle.setBackgroundColor(CommonClass.getColorCode(position));


        holder.tvTitle.setText(salesSummaryDto.getProbability());
        // For example, amount "5000" and total "3" display as 5000(3).
        holder.tvTotal.setText(salesSummaryDto.getAmount() + "(" + salesSummaryDto.getTotal() + ")");

        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private TextView tvTotal;

    }
}
