/*
 * Shows each ManpowerRequestStageDto as a grid cell that holds only its stage title. getView
 * inflates the cell layout only for a new view and keeps the title TextView in a ViewHolder set as
 * the view tag. On each call it writes the title of the stage at that position.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.manpower.action.dto.ManpowerRequestStageDto;

import java.util.ArrayList;

public class ManpowerRequestStatusGridAdapter extends ArrayAdapter<ManpowerRequestStageDto> {

    /**
     * The list passed to the superclass constructor; getView reads stages from it by position.
     */
    private ArrayList<ManpowerRequestStageDto> stageList;
    ViewHolder holder = null;
    Context context;


    private class ViewHolder {
        private TextView tvStageTitle;

    }



    public ManpowerRequestStatusGridAdapter(@NonNull Context context, int resource,
                                            ArrayList<ManpowerRequestStageDto> stageList) {
        super(context, resource, stageList);
        this.context = context;
        this.stageList=stageList;
    }

    @Override
    public int getCount() {

        // Count and item id both defer to ArrayAdapter, while getView reads from stageList, the
        // list passed to the same constructor.
        return super.getCount();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.manpower_request_tracker_status_grid_tmpl, null);
            holder = new ViewHolder();

            holder.tvStageTitle =  convertView.findViewById(R.id.tv_stage_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Throws IndexOutOfBoundsException for a position outside stageList's range.
        final ManpowerRequestStageDto dto = stageList.get(position);

        holder.tvStageTitle.setText(dto.getStageTitle());




        return convertView;
    }
}
