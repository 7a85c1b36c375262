/*
 * Renders each leave balance as a list row that shows the leave type, the available amount and a
 * capped usable amount. It then shows either an apply control or an alternate control, depending
 * on whether the usable amount is positive. Rows are reused through a ViewHolder kept in the row's
 * tag, and every bind reads from the list passed to the constructor. Taps on apply report only the
 * row position to the supplied LeaveBalanceInterface, so the caller maps the position back to its
 * own data.
 */
package com.welvoria.helloeze.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.LeaveBalanceDto;
import com.welvoria.helloeze.listener.LeaveBalanceInterface;

import java.util.ArrayList;

public class LeaveBalanceListAdapter extends ArrayAdapter<LeaveBalanceDto> {

    /**
     * Overwritten on every getView call, so it only ever refers to the holder of the row being
     * bound right now.
     */
    ViewHolder holder = null;
    private Context context;
    private ArrayList<LeaveBalanceDto> dataList;
    private LeaveBalanceInterface leaveBalanceInterface;

    public LeaveBalanceListAdapter(Context context, int resource,
                                   ArrayList<LeaveBalanceDto> objects, LeaveBalanceInterface leaveBalanceInterface) {
        super(context, resource, objects);
        this.context = context;
        // Kept by reference, so getCount and getView follow later changes to the caller's list
        // once the adapter is notified.
        this.dataList = objects;
        this.leaveBalanceInterface = leaveBalanceInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public LeaveBalanceDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Reads the stored list directly, while getItem goes through ArrayAdapter's storage of the
     * same objects.
     */
    public LeaveBalanceDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.leave_balance_list_item_tmpl, null);

            holder = new ViewHolder();
            holder.tvLeaveType = row.findViewById(R.id.tv_leave_type);

            holder.tvAvailable = row.findViewById(R.id.tv_available);
            holder.tvLimit = row.findViewById(R.id.tv_limit);

            holder.tvApply = row.findViewById(R.id.tv_apply);
            holder.tvAltApply = row.findViewById(R.id.tv_alt_apply);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        LeaveBalanceDto leaveBalanceDto = dataList.get(position);
        holder.tvLeaveType.setText(leaveBalanceDto.getLeaveType());

        // The usable balance is available plus negative leave, both parsed from strings, so a null
        // or non-numeric value throws here. Example: available "4.5" and negative "2" give 6.5.
        double availableBalance = Double.parseDouble(leaveBalanceDto.getAvailableLeave())+Double.parseDouble(leaveBalanceDto.getNegativeLeave());

        // With calculation type 1 both texts read NA, but availableBalance is still used below to
        // choose the apply control.
        if (leaveBalanceDto.getCalculationType()==1){
            holder.tvAvailable.setText("NA");
            holder.tvLimit.setText("NA");

        } else {
            holder.tvAvailable.setText(""+Double.parseDouble(leaveBalanceDto.getAvailableLeave()));

            // a non-zero leave limit caps the usable balance
            double limit = Double.parseDouble(leaveBalanceDto.getLeaveLimit());
            if (limit!=0) {
                // Example: a limit of 5 with a balance of 6.5 gives 5, while a limit of 0 leaves
                // 6.5 unchanged.
                if (limit<availableBalance)
                    availableBalance = limit;
            }

            holder.tvLimit.setText(""+availableBalance);
        }

        // A zero or negative balance hides apply and shows the alternate view instead.
        if (availableBalance>0) {
            holder.tvApply.setVisibility(View.VISIBLE);
            holder.tvAltApply.setVisibility(View.GONE);
        } else {
            holder.tvApply.setVisibility(View.GONE);
            holder.tvAltApply.setVisibility(View.VISIBLE);
        }

        // Replaced on every bind so that a recycled row reports the position it now shows.
        holder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaveBalanceInterface.applyLeave(position);
            }
        });

        return row;
    }

    private class ViewHolder {
        private TextView tvLeaveType;
        private TextView tvAvailable;
        private TextView tvLimit;
        private TextView tvApply, tvAltApply;
    }

    /**
     * Ids are plain positions, so they shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
