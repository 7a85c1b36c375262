/*
 * Fills a grid of meeting time slots, one cell per MemberMeetingScheduleDto, showing each slot's
 * start time and its duration. getView reuses recycled cells through a ViewHolder kept in the
 * view's tag. It parses the server date-time string into a Date and formats it as a time for the
 * title. A parse failure is printed, and the rest of the cell's text is skipped.
 */
package com.welvoria.helloeze.form.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.form.sales.dto.MemberMeetingScheduleDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SalesSlotGridAdapter extends ArrayAdapter<MemberMeetingScheduleDto> {

    private ArrayList<MemberMeetingScheduleDto> dataList;
    private Context context;
    /**
     * Reassigned on each getView call to the holder of the cell being drawn.
     */
    ViewHolder holder = null;

    public SalesSlotGridAdapter(Context context, int layoutResourceId, ArrayList<MemberMeetingScheduleDto> slotTitles) {
        super(context, layoutResourceId, slotTitles);
        this.context = context;
        this.dataList = slotTitles;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private TextView tvDuration;
    }

    @Override
    public int getCount()
    {
        return dataList.size();
    }

    @Override
    public MemberMeetingScheduleDto getItem(int position) {
        // Returns from the list given to the ArrayAdapter constructor, which is the same list
        // dataList refers to, since this adapter never replaces it.
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MemberMeetingScheduleDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.meeting_slot_grid_item_tmpl_layout, null);

            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            MemberMeetingScheduleDto time = dataList.get(position);


            // Display Title

            SimpleDateFormat dateFormatFetch = HelloEzeConstant.serverDateFormat;
            // The schedule string must match HelloEzeConstant.serverDateFormat. Otherwise parse
            // throws, and both texts keep whatever the recycled cell held.
            Date dto = dateFormatFetch.parse(time.getScheduleDateTime());
            String startTime = HelloEzeConstant.formatTime.format(dto);
            holder.tvTitle.setText(""+startTime);

            // Duration
            String durationHour = "0";
            String durationMinute = "0";
            // Missing or empty parts default to "0". For example, hour "1" with minute "" gives
            // "1h 0m", and both missing gives "0h 0m".
            if (time.getDurationHour() != null && time.getDurationHour().length() > 0) {
                durationHour = time.getDurationHour();
            }
            if (time.getDurationMinute() != null && time.getDurationMinute().length() > 0) {
                durationMinute = time.getDurationMinute();
            }

            holder.tvDuration.setText(durationHour+"h "+durationMinute+"m");

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return convertView;

    }

}
