/*
 * Shows manpower requirement rows, each with the job title and code, the department with an
 * optional location, and a tick image on selected items. updateRecords swaps in a new list.
 * getCount and getItem read that field, so they follow the new list even though the ArrayAdapter
 * base keeps the list passed to the constructor.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ManpowerRequirementListDto;
import com.welvoria.helloeze.listener.RequirementListInterface;

import java.util.ArrayList;

public class ManpowerRequirementListAdaapter extends ArrayAdapter<ManpowerRequirementListDto> {

    /**
     * Replaced by updateRecords; everything the overrides return comes from here.
     */
    ArrayList<ManpowerRequirementListDto> dataList;
    Context context;
    ViewHolder holder = null;
    RequirementListInterface requirementListInterface;


    public ManpowerRequirementListAdaapter(Context context, int textViewResourceId,
                                           ArrayList<ManpowerRequirementListDto> requirementListDtos, RequirementListInterface requirementListInterface){
        super(context,textViewResourceId, requirementListDtos );
        this.context = context;
        this.dataList = requirementListDtos;
        this.requirementListInterface=requirementListInterface;
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Nullable
    @Override
    public ManpowerRequirementListDto getItem(int position) {
        return dataList.get(position);
    }

    @NonNull
    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {

        if(rowView==null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null root means the row layout's own layout params are not applied.
            rowView = inflater.inflate(R.layout.manpower_requirement_list_tmpl,null);

            holder =  new ViewHolder();
            holder.tvJobTitle = (TextView) rowView.findViewById(R.id.tv_job_title);
            holder.tvJobCode= (TextView) rowView.findViewById(R.id.tv_job_code);
            holder.tvClientName= (TextView) rowView.findViewById(R.id.tv_client_name);
            holder.tvLocation= (TextView) rowView.findViewById(R.id.tv_location_title);
            holder.cbSelect= (CheckBox) rowView.findViewById(R.id.cb_select);
            holder.ivSelect =(ImageView) rowView.findViewById(R.id.iv_select);

            rowView.setTag(holder);
        }
        else{
            holder = (ViewHolder) rowView.getTag();
        }
        ManpowerRequirementListDto manpowerRequirementListDto = dataList.get(position);

        // Title then code in brackets, with no space: title Welder and code W12 show as
        // Welder(W12).
        holder.tvJobTitle.setText(manpowerRequirementListDto.getJobTitle()+"("+manpowerRequirementListDto.getJobCode()+")");
        // Only a null location drops the suffix. Otherwise the location is added after a comma
        // with no space, so an empty location leaves a trailing comma.
        if(manpowerRequirementListDto.getLocationName() == null)
        {
            holder.tvClientName.setText(manpowerRequirementListDto.getHeDepartmentTitle());
        }
        else {
            holder.tvClientName.setText(manpowerRequirementListDto.getHeDepartmentTitle() + "," + manpowerRequirementListDto.getLocationName());

        }

        // Unselected rows get a white colour resource as image, which replaces a tick left over in
        // a recycled row.
        if(manpowerRequirementListDto.isSelected())
            holder.ivSelect.setImageResource(R.drawable.tick);
        else
            holder.ivSelect.setImageResource(R.color.white);


        return rowView;
    }

    /**
     * Keeps the passed list by reference, then notifyDataSetChanged makes the list view rebind its
     * rows from it.
     */
    public void updateRecords(ArrayList<ManpowerRequirementListDto> requirementListDtos){
        this.dataList = requirementListDtos;

        notifyDataSetChanged();
    }

    private class ViewHolder {

        private TextView tvJobTitle,tvJobCode,tvClientName,tvLocation;
        private CheckBox cbSelect;
        private ImageView ivSelect;

    }

    /**
     * The row position serves as the id.
     */
    @Override
    public long getItemId(int position) {
        return  position;
    }
}
