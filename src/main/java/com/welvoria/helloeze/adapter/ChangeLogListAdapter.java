/*
 * Shows a change history as rows, each with the change text and a line naming who made the change
 * and when. Rows are inflated once and recycled through a ViewHolder stored in the view's tag.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ChangeLogHistory;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class ChangeLogListAdapter extends ArrayAdapter<ChangeLogHistory> {
    private Context context;
    private ArrayList<ChangeLogHistory> dataList;
    /**
     * Overwritten by each getView call to point at the holder of the row being bound.
     */
    ViewHolder holder = null;

    public int getCount() {
        return this.dataList.size();
    }

    public ChangeLogHistory getItem(int index) {
        return super.getItem(index);
    }

    public ChangeLogHistory getItemAtPosition(int index) {
        return this.dataList.get(index);
    }

    public ChangeLogListAdapter(Context context, int textViewResourceId, ArrayList<ChangeLogHistory> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.dataList = objects;
    }

    public long getItemId(int position) {
        // Returns the position as the id.
        return (long) position;
    }

    public View getView(int position, View rowView, ViewGroup parent) {
        if (rowView == null) {
            // The literal service name is the value of Context.LAYOUT_INFLATER_SERVICE, so this
            // gets the usual layout inflater.
            rowView = ((LayoutInflater) this.context.getSystemService("layout_inflater"))
                    .inflate(R.layout.change_log_list_item_tmpl, null);
            this.holder = new ViewHolder();
            this.holder.tvDate = (TextView) rowView.findViewById(R.id.tv_date);
            this.holder.tvChangeLog = (TextView) rowView.findViewById(R.id.tv_change_log);

            rowView.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) rowView.getTag();
        }
        ChangeLogHistory changeLogHistory = this.dataList.get(position);

        this.holder.tvChangeLog.setText(changeLogHistory.getChangeLog());

        // Builds "<name> on <date>", with the raw date converted for display by
        // CommonClass.getEventDate.
        this.holder.tvDate.setText(changeLogHistory.getName() + " on " + CommonClass.getEventDate(changeLogHistory.getDate()));

        return rowView;
    }

    private class ViewHolder {

        private TextView tvDate;
        private TextView tvChangeLog;
    }
}
