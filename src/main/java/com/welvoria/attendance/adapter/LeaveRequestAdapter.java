package com.welvoria.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.attendance.dto.LeaveDto;

import java.util.ArrayList;

/**
 * Shows one leave request of a day per row: leave type, number of days and justification.
 */
public class LeaveRequestAdapter extends ArrayAdapter<LeaveDto> {
    Context context;

    private ArrayList<LeaveDto> dataList;

    ViewHolder holder = null;

    public LeaveRequestAdapter(Context context, int resource, ArrayList<LeaveDto> objects) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public LeaveDto getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.attendance_leave_request_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvLeaveType = (TextView) convertView.findViewById(R.id.tv_leave_type);
            holder.tvLeaveDays = (TextView) convertView.findViewById(R.id.tv_leave_days);
            holder.tvReason = (TextView) convertView.findViewById(R.id.tv_reason);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LeaveDto dto = dataList.get(position);
        holder.tvLeaveType.setText("" + dto.getLeaveType());
        holder.tvLeaveDays.setText(dto.getLeaveDays() + " Days");
        holder.tvReason.setText("" + dto.getJustification());
        return convertView;
    }

    private class ViewHolder {
        private TextView tvLeaveType, tvLeaveDays, tvReason;
    }
}
