/*
 * Shows one row per user sales target: the user's name, a speedometer gauge, and the target and
 * achieved figures as text. Target and achieved arrive as strings and are parsed as numbers in
 * getView. The gauge maximum is the larger of the two, so an over-achieved target still fits on
 * the dial. Rows are recycled through a ViewHolder kept in the row tag, and every bind rewrites
 * all four views.
 */
package com.welvoria.helloeze.form.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.anastr.speedviewlib.SpeedView;
import com.welvoria.R;
import com.welvoria.helloeze.form.sales.dto.UserSalesTargetDto;

import java.util.ArrayList;

public class UserSalesTargetAdapter extends ArrayAdapter<UserSalesTargetDto> {

    Context context;
    private ArrayList<UserSalesTargetDto> dataList;
    ViewHolder holder = null;

    // Constructor
    public UserSalesTargetAdapter(Context context, int textViewResourceId,
                                  ArrayList<UserSalesTargetDto> dataList) {
        super(context, textViewResourceId, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public UserSalesTargetDto getItem(int position) {
        return super.getItem(position);
    }

    public UserSalesTargetDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.user_target_tmpl_list_item, null);

            // The holder caches the four child views once per inflated row and is read back from
            // the tag when the row is recycled.
            holder = new ViewHolder();
            holder.tvTitle = (TextView) row.findViewById(R.id.tv_title);
            holder.smTube = (SpeedView) row.findViewById(R.id.sv_tube);
            holder.tvTotalTarget = (TextView) row.findViewById(R.id.tv_total_target);
            holder.tvTotalArchived = (TextView) row.findViewById(R.id.tv_total_achieved);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        UserSalesTargetDto userSalesTargetDto = dataList.get(position);

        holder.tvTitle.setText(userSalesTargetDto.getName());

        // Example: target 1000 and achieved 1250 set the maximum to 1250 and put the needle at the
        // end of the dial. Achieved 600 keeps the maximum at 1000 and the needle at 60 percent of
        // it. Equal values take the target branch, with the same result. A string that is not a
        // number throws NumberFormatException from the parse.
        if (Double.parseDouble(userSalesTargetDto.getTotalAchieved()) >
                Double.parseDouble(userSalesTargetDto.getTotalTarget())) {
            holder.smTube.setMaxSpeed(Float.parseFloat(userSalesTargetDto.getTotalAchieved()));
        } else {
            holder.smTube.setMaxSpeed(Float.parseFloat(userSalesTargetDto.getTotalTarget()));
        }
        // The maximum is set before the needle moves, so the achieved value is always within the
        // dial's range.
        holder.smTube.speedTo(Float.parseFloat(userSalesTargetDto.getTotalAchieved()));
        // Both figures are shown exactly as received, without number formatting.
        holder.tvTotalTarget.setText(userSalesTargetDto.getTotalTarget() + "");
        holder.tvTotalArchived.setText(userSalesTargetDto.getTotalAchieved()+ "");

        return row;

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    private class ViewHolder {

        private TextView tvTitle;
        private SpeedView smTube;
        private TextView tvTotalTarget;
        private TextView tvTotalArchived;
    }
}
