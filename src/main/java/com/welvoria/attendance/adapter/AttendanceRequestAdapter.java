/*
 * Lists attendance requests, one row per entry showing its start time, end time and justification.
 * Rows reuse their ViewHolder through the view tag, and getCount, getView and getItemAtPosition
 * all read the list given to the constructor directly.
 */
package com.welvoria.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.attendance.dto.AttendanceDto;

import java.util.ArrayList;

public class AttendanceRequestAdapter extends ArrayAdapter<AttendanceDto> {
    Context context;

    private ArrayList<AttendanceDto> dataList;


    ViewHolder holder = null;

    public AttendanceRequestAdapter(Context context, int resource, ArrayList<AttendanceDto> objects) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public AttendanceDto getItem(int position) {
        // Delegates to ArrayAdapter, while getItemAtPosition reads dataList directly; both start
        // from the list given to the constructor.
        return super.getItem(position);
    }

    public AttendanceDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list order changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.attendance_request_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvFromTime = (TextView) convertView.findViewById(R.id.tv_from_time);
            holder.tvToTime = (TextView) convertView.findViewById(R.id.tv_to_time);
            holder.tvReason = (TextView) convertView.findViewById(R.id.tv_reason);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AttendanceDto dto = dataList.get(position);
        holder.tvFromTime.setText("" + dto.getStartTime());
        holder.tvToTime.setText("" + dto.getEndTime());
        holder.tvReason.setText(""+dto.getJustification());

        return convertView;
    }


    private class ViewHolder {
        private TextView tvFromTime, tvToTime, tvReason;


    }
}
