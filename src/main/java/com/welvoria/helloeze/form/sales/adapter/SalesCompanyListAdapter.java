/*
 * Lists sales companies through an ArrayAdapter, with a case-insensitive title filter and an edit
 * icon on each row. Rows are drawn from dataList, which is also what getCount reports, while
 * originalList keeps the full set that the filter searches. publishResults swaps dataList for the
 * matched list and calls notifyDataSetChanged, and an empty constraint restores the full list.
 * Tapping a row's edit icon reports that row's position in the list currently shown to the
 * SalesCompanyListener.
 */
package com.welvoria.helloeze.form.sales.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.sales.dto.SalesCompanyDto;
import com.welvoria.helloeze.form.sales.listener.SalesCompanyListener;

import java.util.ArrayList;

public class SalesCompanyListAdapter extends ArrayAdapter<SalesCompanyDto> implements Filterable {

    Context context;
    /**
     * Reassigned on every getView call to the holder of the row being drawn. It is not tied to any
     * one row.
     */
    ViewHolder holder = null;
    private ArrayList<SalesCompanyDto> dataList;
    private ArrayList<SalesCompanyDto> originalList;
    private SalesCompanyListener salesCompanyListener;


    public SalesCompanyListAdapter(Context context, int layoutResourceId, ArrayList<SalesCompanyDto> dataList,
                                   SalesCompanyListener salesCompanyListener) {
        super(context, layoutResourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        // Both fields start as the same list object, so until a filter result arrives, the shown
        // list and the full list are one list.
        this.originalList = dataList;
        this.salesCompanyListener = salesCompanyListener;
    }

    private class ViewHolder {
        private TextView tvName;
        private ImageView ivEdit;
        private TextView tvAddress;
    }

    @Override
    public int getCount()
    {
        return dataList.size();
    }

    @Override
    public SalesCompanyDto getItem(int position) {
        // Reads from the list handed to the ArrayAdapter constructor, which filtering never
        // replaces. getItemAtPosition reads the filtered dataList instead, so after a filter the
        // two can return different companies for the same position.
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SalesCompanyDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A null convertView means a new row. Its views are looked up once and kept in the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.sales_company_list_item_tmpl, null);

            holder = new ViewHolder();

            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        final SalesCompanyDto c = dataList.get(position);
        holder.tvName.setText(c.getCompanyTitle());

        // Address
        if (c.getAddress() != null && c.getAddress().trim().length() > 0) {
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setText(c.getAddress());
        } else {
            // Hiding the address when it is null or whitespace-only also resets recycled rows that
            // showed an address before.
            holder.tvAddress.setVisibility(View.GONE);
        }

        // Edit
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index in dataList at bind time. After filtering, it refers to
                // the filtered list, not to originalList.
                salesCompanyListener.edit(position);
            }
        });

        return convertView;

    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The unchecked cast holds because performFiltering stores an ArrayList in
                // results.values in both of its branches.
                dataList = (ArrayList<SalesCompanyDto>) results.values;

                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<SalesCompanyDto> filterList = new ArrayList<SalesCompanyDto>();
                // If no data for original then assign main data
                if (originalList == null) {
                    originalList = new ArrayList<SalesCompanyDto>(dataList);
                }
                // An empty or null constraint returns the full original list.
                if (constraint == null || constraint.length() == 0) {

                    results.count = originalList.size();
                    results.values = originalList;

                } else {


                    // Matches are taken from the full original list. For example,
                    // titles "Acme" and "Beta Co" with the constraint "co" keep only "Beta Co".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < originalList.size(); i++) {
                        String data = originalList.get(i).getCompanyTitle();
                        if (data.toLowerCase().contains(constraint.toString())) {

                            filterList.add(originalList.get(i));
                        }
                    }

                    results.count = filterList.size();
                    results.values = filterList;

                }
                return results;
            }
        };
    }


}
