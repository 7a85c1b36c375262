package com.welvoria.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.attendance.dto.TimeLogDto;

import java.util.ArrayList;

/**
 * Shows one entry of a day's time log per row: in time, out time and total hours.
 */
public class TimeLogAdapter extends ArrayAdapter<TimeLogDto> {
    Context context;

    private ArrayList<TimeLogDto> dataList;

    ViewHolder holder = null;

    public TimeLogAdapter(Context context, int resource, ArrayList<TimeLogDto> objects) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public TimeLogDto getItem(int position) {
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
            convertView = inflater.inflate(R.layout.attendance_time_log_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvInTime = (TextView) convertView.findViewById(R.id.tv_in_time);
            holder.tvOutTime = (TextView) convertView.findViewById(R.id.tv_out_time);
            holder.tvTotalHours = (TextView) convertView.findViewById(R.id.tv_total_hours);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TimeLogDto dto = dataList.get(position);
        holder.tvInTime.setText("" + dto.getInTime());
        holder.tvOutTime.setText("" + dto.getOutTime());
        holder.tvTotalHours.setText(dto.getTotalHours() + " Hrs");
        return convertView;
    }

    private class ViewHolder {
        private TextView tvInTime, tvOutTime, tvTotalHours;
    }
}
