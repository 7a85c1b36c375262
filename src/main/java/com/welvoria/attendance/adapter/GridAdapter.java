package com.welvoria.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.attendance.dto.AttendanceCalendarDto;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The cells of the attendance month grid: the day of the month and the day's attendance text.
 * Days outside the month shown by the given calendar are greyed, today is marked.
 */
public class GridAdapter extends ArrayAdapter<AttendanceCalendarDto> {
    Context context;

    private ArrayList<AttendanceCalendarDto> dataList;
    private Calendar currentCalendar;

    public GridAdapter(Context context, ArrayList<AttendanceCalendarDto> dataList, Calendar currentCalendar) {
        super(context, R.layout.attendance_calendar_cell_tmpl, dataList);
        this.context = context;
        this.dataList = dataList;
        this.currentCalendar = currentCalendar;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public AttendanceCalendarDto getItemAtPosition(int position) {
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
            convertView = inflater.inflate(R.layout.attendance_calendar_cell_tmpl, parent, false);
        }
        AttendanceCalendarDto dto = dataList.get(position);
        Calendar cellCalendar = Calendar.getInstance();
        cellCalendar.setTime(dto.getAttendanceDate());
        Calendar today = Calendar.getInstance();

        View lnCell = convertView.findViewById(R.id.ln_cell);
        TextView tvCalendarDay = (TextView) convertView.findViewById(R.id.tv_calendar_day);
        TextView tvAttendance = (TextView) convertView.findViewById(R.id.tv_attendance);

        tvCalendarDay.setText(String.valueOf(cellCalendar.get(Calendar.DAY_OF_MONTH)));
        tvAttendance.setText(dto.getMessage() != null ? dto.getMessage() : "");

        boolean inMonth = cellCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)
                && cellCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR);
        tvCalendarDay.setTextColor(inMonth ? Color.BLACK : Color.LTGRAY);
        tvAttendance.setTextColor(inMonth ? Color.DKGRAY : Color.LTGRAY);
        boolean isToday = cellCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && cellCalendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        lnCell.setBackgroundColor(isToday ? Color.parseColor("#D0E8FF") : Color.WHITE);
        return convertView;
    }
}
