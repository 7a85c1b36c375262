/*
 * Renders one row per attendance day. Each row shows the formatted date, total hours, a status
 * message, an optional day title, a background chosen by day type and a horizontally scrolling
 * strip of in/out time pairs. A tap on a row or its strip is reported to the AttendanceListener by
 * position, so the owner decides what selecting a day does. dataList is the list passed in, read
 * directly by getCount, getView and getItemAtPosition.
 */
package com.welvoria.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.attendance.dto.AttendanceCalendarDto;
import com.welvoria.attendance.dto.TimeLogDto;
import com.welvoria.attendance.ui.AttendanceListener;
import com.welvoria.helloeze.common.HelloEzeConstant;

import java.util.ArrayList;
import java.util.Date;

public class AttendanceListAdapter extends ArrayAdapter<AttendanceCalendarDto> {
    Context context;

    private ArrayList<AttendanceCalendarDto> dataList;
    /**
     * Receives the row position when either the time strip or the whole row is tapped.
     */
    private AttendanceListener attendanceListener;

    ViewHolder holder = null;

    public AttendanceListAdapter(Context context, int resource, ArrayList<AttendanceCalendarDto> objects, AttendanceListener attendanceListener) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
        this.attendanceListener = attendanceListener;

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public AttendanceCalendarDto getItem(int position) {
        return super.getItem(position);
    }

    public AttendanceCalendarDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows inflated here keep their holder in the tag, so recycled rows skip the view lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.attendance_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.lnMain = (LinearLayout) convertView.findViewById(R.id.ln_main);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvHour = (TextView) convertView.findViewById(R.id.tv_hours);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.hsvMain = (HorizontalScrollView) convertView.findViewById(R.id.hsv_main);
            holder.lnChild = (LinearLayout) convertView.findViewById(R.id.ln_child);
            holder.cvMain = (CardView) convertView.findViewById(R.id.cv_main);
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // The server date string is parsed with one format and shown in another. If this or
            // any later step throws, the exception is printed and the row is returned with only
            // what was set before the failure, possibly alongside values left from a recycled row.
            AttendanceCalendarDto dto = dataList.get(position);
            Date date = HelloEzeConstant.dateFormatForAttendanceForServer.parse(dto.getDate());
            String dateVal = HelloEzeConstant.dateFormatForAttendance.format(date);
            holder.tvTitle.setText(dateVal);
            // For example, a total of 8 is shown as "8 Hrs".
            holder.tvHour.setText(dto.getTotalHours() + " Hrs");
            holder.tvStatus.setText(dto.getMessage());
            // A blank or missing day title hides the text view so it takes no space.
            if (dto.getDayTitle() != null && dto.getDayTitle().trim().length() > 0) {
                holder.tvText.setVisibility(View.VISIBLE);
                holder.tvText.setText(dto.getDayTitle());
            } else {
                holder.tvText.setVisibility(View.GONE);
            }
            // Day types 1 and 2 each get a fixed colour and any other value falls back to white;
            // setting a colour on every branch stops a recycled row from keeping the previous
            // day's colour.
            if (dto.getDayType() == 1) {
                holder.lnMain.setBackgroundColor(Color.parseColor("#D0D0D0"));
            } else if (dto.getDayType() == 2) {
                holder.lnMain.setBackgroundColor(Color.parseColor("#ffb300"));
            } else {
                holder.lnMain.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            ArrayList<TimeLogDto> timeList = dto.getTimeList();
            if (timeList != null && !timeList.isEmpty()) {
                holder.hsvMain.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Removing lnChild from the scroll view and clearing its children keeps a recycled
                // row from showing the previous day's entries, and it lets lnChild be added back
                // once it holds one inflated in/out pair per log.
                holder.hsvMain.removeAllViews();
                holder.lnChild.removeAllViews();
                for (int i = 0; i < timeList.size(); i++) {
                    TimeLogDto timeLog = dto.getTimeList().get(i);
                    LinearLayout view = (LinearLayout) inflater.inflate(R.layout.attendance_time_tmpl_list_item, null);
                    TextView tvLogIn = (TextView) view.findViewById(R.id.tv_log_in);
                    TextView tvLogOut = (TextView) view.findViewById(R.id.tv_log_out);
                    tvLogIn.setText("" + timeLog.getInTime());
                    tvLogOut.setText("" + timeLog.getOutTime());
                    holder.lnChild.addView(view);
                }
                holder.hsvMain.addView(holder.lnChild);
            } else {
                holder.hsvMain.setVisibility(View.GONE);
            }
            // When the finger lifts inside the strip, the parent is asked not to intercept and the
            // event is consumed; other events return false, so the strip still scrolls.
            holder.hsvMain.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                }
            });

            // The listeners are set again on every bind, so a recycled row reports its current
            // position, captured through the final parameter.
            holder.lnChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attendanceListener.selectItem(position);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attendanceListener.selectItem(position);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }


    private class ViewHolder {
        private TextView tvTitle, tvHour, tvStatus;
        private HorizontalScrollView hsvMain;
        private LinearLayout lnChild, lnMain;
        private CardView cvMain;
        private TextView  tvText;


    }
}
