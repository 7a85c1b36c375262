/*
 * Lists period summaries, showing each entry's title on a colour chosen by index, with its count
 * and amount. Recycled rows are reused through a holder stored in the view's tag.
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

public class SalesProbabilityListAdapter extends ArrayAdapter<SalesSummaryDto> {

    /**
     * Reassigned in each getView, so it refers to whichever row was bound last.
     */
    ViewHolder holder = null;
    private Context context;
    private ArrayList<SalesSummaryDto> dataList;

    public SalesProbabilityListAdapter(Context context, int resourceId, ArrayList<SalesSummaryDto> dataList) {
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

    /**
     * Indexes the list given to the constructor directly; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public SalesSummaryDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Only a null view triggers inflation and view lookups; a recycled view supplies its holder
     * from the tag.
     */
    public View getView(final int index, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.sales_summary_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvTotal = (TextView) view.findViewById(R.id.tv_total);
            holder.tvAmount = (TextView) view.findViewById(R.id.tv_amount);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final SalesSummaryDto rowItem = dataList.get(index);
        // The colour depends on the index alone: row 0 always gets CommonClass.getColorCode(0),
        // whatever its title.
        holder.tvTitle.setBackgroundColor(CommonClass.getColorCode(index));
        holder.tvTitle.setText(rowItem.getProbability());
        holder.tvTotal.setText(rowItem.getTotal());
        // Unlike the grid adapter, this row also shows the amount.
        holder.tvAmount.setText(rowItem.getAmount());

        return view;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private TextView tvTotal;
        private TextView tvAmount;
    }
}
