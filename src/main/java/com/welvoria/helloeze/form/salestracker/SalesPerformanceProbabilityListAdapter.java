/*
 * Renders one row per user: the name plus a grid with one cell per timeline summary, all laid out
 * in a single row of columns. A tap on a cell reports that summary and the user id through
 * SalesPerformanceInterface. A tap on the row itself reports the id with a null summary.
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

public class SalesPerformanceProbabilityListAdapter extends ArrayAdapter<SalesTimelineDto> {

    /**
     * One holder shared by the adapter and reassigned on every getView call, so it only points at
     * the row currently being bound.
     */
    ViewHolder holder = null;
    private Context context;
    private ArrayList<SalesTimelineDto> dataList;
    private SalesPerformanceInterface salesPerformanceInterface;

    public SalesPerformanceProbabilityListAdapter(Context context, int resourceId, ArrayList<SalesTimelineDto> dataList, SalesPerformanceInterface salesPerformanceInterface) {
        super(context, resourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.salesPerformanceInterface = salesPerformanceInterface;
    }

    public int getCount() {
        return dataList.size();
    }

    public SalesTimelineDto getItem(int pos) {
        return super.getItem(pos);
    }

    /**
     * Reads the constructor's list directly; an out-of-range position throws.
     */
    public SalesTimelineDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Reuses a recycled row's holder from its tag, but builds a new grid adapter and new listeners
     * on every bind, since the row's data changes with position.
     */
    public View getView(final int index, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.sales_timeline_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.gdMain = (GridView) view.findViewById(R.id.gd_main);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final SalesTimelineDto rowItem = dataList.get(index);
        holder.tvTitle.setText(rowItem.getName());
        ArrayList<SalesSummaryDto> salesSummaryDtoList = rowItem.getSalesSummaryList();
        // One column per summary keeps all periods on a single line; three titles give three
        // columns.
        holder.gdMain.setNumColumns(salesSummaryDtoList.size());
        SalesProbabilityGridAdapter salesProbabilityGridAdapter = new SalesProbabilityGridAdapter(context, R.layout.leave_balance_list_item_tmpl, salesSummaryDtoList);
        holder.gdMain.setAdapter(salesProbabilityGridAdapter);
        salesProbabilityGridAdapter.notifyDataSetChanged();
        holder.gdMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the rowItem captured for this bind, so a recycled row reports its
                // current user.
                SalesSummaryDto salesSummaryDto = rowItem.getSalesSummaryList().get(position);
                salesPerformanceInterface.selectItem(salesSummaryDto, rowItem.getUserId());
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null summary tells the receiver that the user, not a period, was chosen.
                salesPerformanceInterface.selectItem(null, rowItem.getUserId());
            }
        });

        return view;
    }

    private class ViewHolder {
        private GridView gdMain;
        private TextView tvTitle;
    }
}
