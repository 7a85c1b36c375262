/*
 * Shows leave applications as rows with the leave data and justification text of each
 * LeaveApplicationDto. getView inflates a row only when none is offered for reuse and caches its
 * two text views in a ViewHolder kept in the tag. It overwrites both texts on every bind.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.LeaveApplicationDto;

import java.util.ArrayList;

public class LeaveApplicationListAdapter extends ArrayAdapter<LeaveApplicationDto> {
    Context context;
    private ArrayList<LeaveApplicationDto> dataList;


    /**
     * Points at the holder of the row bound last; getView reassigns it before each use.
     */
    ViewHolder holder = null;

    public LeaveApplicationListAdapter(Context context, int resourceId, ArrayList<LeaveApplicationDto> list) {
        super(context, resourceId, list);
        this.context = context;
        this.dataList = list;
    }

    public int getCount() {
        return dataList.size();
    }

    public LeaveApplicationDto getItem(int position) {
        return super.getItem(position);
    }

    public LeaveApplicationDto getItemAtPosition(int position) {
        return dataList.get(position);
    }


    public long getItemId(int position) {
        // The position doubles as the id, so the first row has id 0.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.leave_application_list_item_tmpl, null);

            holder = new ViewHolder();

            holder.tvLeaveData = (TextView) convertView.findViewById(R.id.tv_leave_data);
            holder.tvJustification = (TextView) convertView.findViewById(R.id.tv_justification);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LeaveApplicationDto dto = dataList.get(position);


        // The empty-string prefix makes a null value show as the text "null" instead of passing
        // null to setText.
        holder.tvLeaveData.setText("" + dto.getLeaveData());
        holder.tvJustification.setText("" + dto.getJustification());
        return convertView;
    }

    private class ViewHolder {
        private TextView tvLeaveData, tvJustification ;
    }

}
