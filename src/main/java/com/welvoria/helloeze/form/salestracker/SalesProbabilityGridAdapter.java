/*
 * Fills a grid with one cell per period summary, showing the title on a colour chosen by position,
 * plus the count. The amount is held in the DTO but not displayed.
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

public class SalesProbabilityGridAdapter extends ArrayAdapter<SalesSummaryDto> {

    Context context;
    /**
     * Reassigned on each getView call, so it is only valid for the cell being bound.
     */
    ViewHolder holder = null;
    private ArrayList<SalesSummaryDto> dataList;

    public SalesProbabilityGridAdapter(Context context, int resourceId, ArrayList<SalesSummaryDto> dataList) {
        super(context, resourceId, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    public int getCount() {
        return dataList.size();
    }

    public SalesSummaryDto getItem(int pos) {
        return super.getItem(pos);
    }

    public SalesSummaryDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Inflates a cell only when no recycled view is given; otherwise it reuses the holder stored
     * in the view's tag.
     */
    public View getView(final int index, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.sales_timeline_tmpl_list_item, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvTotal = (TextView) view.findViewById(R.id.tv_total);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final SalesSummaryDto rowItem = dataList.get(index);
        // The colour comes from the cell index, not the title, so the same position gets the same
        // colour in every user's grid.
        holder.tvTitle.setBackgroundColor(CommonClass.getColorCode(index));
        holder.tvTitle.setText(rowItem.getProbability());
        holder.tvTotal.setText(rowItem.getTotal());

        return view;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private TextView tvTotal;
    }
}
