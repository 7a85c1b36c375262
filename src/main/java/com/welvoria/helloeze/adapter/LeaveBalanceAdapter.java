/*
 * Shows leave balances as rows with the leave type, the available amount and the limit of each
 * LeaveBalanceDto. getView reuses row views through a ViewHolder kept in the tag. It reformats
 * both numbers by parsing them as doubles before display.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.LeaveBalanceDto;

import java.util.ArrayList;

public class LeaveBalanceAdapter extends ArrayAdapter<LeaveBalanceDto> {
    private Context context;
    private ArrayList<LeaveBalanceDto> dataList;
    ViewHolder holder = null;


    public LeaveBalanceAdapter(Context context, int resourceId, ArrayList<LeaveBalanceDto> list) {
        super(context, resourceId, list);
        this.context = context;
        this.dataList = list;
    }

    public int getCount() {
        return dataList.size();
    }

    public LeaveBalanceDto getItem(int position) {
        return super.getItem(position);
    }

    public LeaveBalanceDto getItemAtPosition(int position) {
        return dataList.get(position);
    }


    public long getItemId(int position) {
        // The position is the id, so row 2 has id 2.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.leave_balance_item_tmpl, null);

            holder = new ViewHolder();

            holder.tvLeaveType = (TextView) convertView.findViewById(R.id.tv_leave_type);

            holder.tvAvailable = (TextView) convertView.findViewById(R.id.tv_available);
            holder.tvLimit = (TextView) convertView.findViewById(R.id.tv_limit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LeaveBalanceDto dto = dataList.get(position);

        // The leave type is shown as returned, without the empty-string prefix used for the
        // numbers.
        holder.tvLeaveType.setText(dto.getLeaveType());

        // Parsing normalises the text, so "5" shows as "5.0" and "2.50" as "2.5". A non-numeric
        // string throws NumberFormatException and null throws NullPointerException, so both fields
        // must hold numbers.
        holder.tvAvailable.setText("" + Double.parseDouble(dto.getAvailableLeave()));
        holder.tvLimit.setText("" + Double.parseDouble(dto.getLeaveLimit()));

        return convertView;
    }

    private class ViewHolder {

        private TextView tvLeaveType, tvAvailable, tvLimit;

    }

}
