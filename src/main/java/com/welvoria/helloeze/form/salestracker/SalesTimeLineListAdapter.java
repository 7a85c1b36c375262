/*
 * Builds the rows of a list in which each SalesTimelineDto becomes a named row holding a
 * single-line grid of its sales summaries. Taps go to the SalesPerformanceInterface given at
 * construction. A grid cell passes its SalesSummaryDto and the row's user id, while a tap on the
 * row itself passes null with the user id.
 */
package com.welvoria.helloeze.form.salestracker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.SalesPerformanceInterface;

import java.util.ArrayList;

public class SalesTimeLineListAdapter extends ArrayAdapter<SalesTimelineDto> {

    /**
     * Shared holder field, reassigned on every getView call before it is read.
     */
    ViewHolder holder = null;
    private ArrayList<SalesTimelineDto> dataList;
    private Context context;
    private SalesPerformanceInterface salesPerformanceInterface;

    public SalesTimeLineListAdapter(Context context, int resource, ArrayList<SalesTimelineDto> salesTimelineDtos, SalesPerformanceInterface salesPerformanceInterface) {
        super(context, resource, salesTimelineDtos);
        this.context = context;
        this.dataList = salesTimelineDtos;
        this.salesPerformanceInterface = salesPerformanceInterface;
    }

    public int getCount() {
        return dataList.size();
    }

    public SalesTimelineDto getItem(int position) {
        return super.getItem(position);
    }

    public SalesTimelineDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The resource id given to the constructor is not used; each row inflates
            // sales_timeline_list_item_tmpl.
            convertView = inflater.inflate(R.layout.sales_timeline_list_item_tmpl, null);

            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.gdMain = (GridView) convertView.findViewById(R.id.gd_main);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the listeners below can capture it. They are attached again on every getView
        // call, so a recycled row's listeners refer to the item it now shows.
        final SalesTimelineDto item = dataList.get(position);
        holder.tvTitle.setText(item.getName());

        ArrayList<SalesSummaryDto> salesSummaryList = item.getSalesSummaryList();
        // One column per summary keeps all entries on a single grid line; for example, four
        // summaries give four columns.
        holder.gdMain.setNumColumns(salesSummaryList.size());

        // A new grid adapter is built on every bind, over the item's own list rather than a copy.
        SalesTimeLineGridAdapter salesTimeLineGridAdapter = new SalesTimeLineGridAdapter(context, R.layout.leave_balance_list_item_tmpl, salesSummaryList);
        holder.gdMain.setAdapter(salesTimeLineGridAdapter);
        salesTimeLineGridAdapter.notifyDataSetChanged();

        holder.gdMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This position is the grid cell index, which shadows the row position, and it
                // indexes the same list the grid adapter shows.
                SalesSummaryDto dto = item.getSalesSummaryList().get(position);
                salesPerformanceInterface.selectItem(dto, item.getUserId());
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesPerformanceInterface.selectItem(null, item.getUserId());
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private GridView gdMain;

    }

}
