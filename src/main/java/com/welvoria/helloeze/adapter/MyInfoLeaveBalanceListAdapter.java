/*
 * Shows one row per LeaveBalanceDto with the leave type, the available balance and an applicable
 * limit, and switches between an apply view and an alternative view. Balances arrive as strings
 * and are parsed with Double.parseDouble during getView, so a null or non-numeric value throws
 * while the row is being bound. The limit is available plus negative leave, lowered to leaveLimit
 * when that is nonzero and smaller. A positive limit shows the apply view, whose tap reports the
 * row position to LeaveBalanceInterface.applyLeave.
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
import com.welvoria.helloeze.listener.LeaveBalanceInterface;

import java.util.ArrayList;

public class MyInfoLeaveBalanceListAdapter extends ArrayAdapter<LeaveBalanceDto> {

    private Context context;
    private ArrayList<LeaveBalanceDto> dataList;
    ViewHolder holder = null;
    private LeaveBalanceInterface leaveBalanceInterface;
    public MyInfoLeaveBalanceListAdapter(Context context, int textViewResourceId,
                                         ArrayList<LeaveBalanceDto> dataList,
                                         LeaveBalanceInterface leaveBalanceInterface){
        super(context, textViewResourceId, dataList);
        this.context=context;
        this.dataList=dataList;
        this.leaveBalanceInterface=leaveBalanceInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public LeaveBalanceDto getItem(int position) {
        return super.getItem(position);
    }

    public LeaveBalanceDto getItemAtPosition(int position){
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder{
        private TextView tvLeaveType, tvAvailable, tvLimit, tvApply, tvAltApply;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(null==convertView) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.leave_balance_list_item_tmpl, null);
            holder=new ViewHolder();

            holder.tvLeaveType= (TextView) convertView.findViewById(R.id.tv_leave_type);
            holder.tvAvailable=(TextView) convertView.findViewById(R.id.tv_available);
            holder.tvLimit=(TextView) convertView.findViewById(R.id.tv_limit);
            holder.tvApply=(TextView) convertView.findViewById(R.id.tv_apply);
            holder.tvAltApply=(TextView) convertView.findViewById(R.id.tv_alt_apply);

            convertView.setTag(holder);

        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        LeaveBalanceDto dto=dataList.get(position);

        holder.tvLeaveType.setText(dto.getLeaveType());

        double leaveLimitDouble=0.0, availableLeaveDouble=0.0;
        // Example: an available value of "4.5" and a negative value of "2" give 6.5 before any
        // cap.
        leaveLimitDouble=Double.parseDouble(dto.getAvailableLeave())+Double.parseDouble(dto.getNegativeLeave());

        // For calculation type 1 both figures show NA and no cap is applied, yet leaveLimitDouble
        // keeps the uncapped sum, and that sum still decides the apply visibility below.
        if(dto.getCalculationType()==1){
            holder.tvAvailable.setText("NA");
            holder.tvLimit.setText("NA");
        }else {
            availableLeaveDouble = Double.parseDouble(dto.getAvailableLeave());
            holder.tvAvailable.setText("" + availableLeaveDouble);

            // Trace: with a sum of 6.5 and leaveLimit "3", the shown limit becomes 3.0; with
            // leaveLimit "10" it stays 6.5, because the cap can only lower the value.
            double checkLimit=Double.parseDouble(dto.getLeaveLimit());

            // A limit of zero means no cap
            if(checkLimit!=0){
                if(checkLimit<leaveLimitDouble){
                    leaveLimitDouble=checkLimit;
                }
            }

            // Concatenating a double with "" prints whole numbers with a trailing .0, for example
            // 3.0.
            holder.tvLimit.setText("" +leaveLimitDouble);
        }

        // A limit of zero or less hides apply and shows the alternative view. For example,
        // available "-1" plus negative "1" gives 0.
        if(leaveLimitDouble>0){
            holder.tvApply.setVisibility(View.VISIBLE);
            holder.tvAltApply.setVisibility(View.GONE);
        }else{
            holder.tvApply.setVisibility(View.GONE);
            holder.tvAltApply.setVisibility(View.VISIBLE);
        }

        // The listener is reset on every bind so the captured position follows the recycled row.
        holder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveBalanceInterface.applyLeave(position);
            }
        });

        return convertView;
    }
}
