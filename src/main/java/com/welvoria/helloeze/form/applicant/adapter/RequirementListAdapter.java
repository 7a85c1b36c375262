/*
 * Shows selectable requirements, one row each with the job title followed by its job code in
 * brackets when one is set, the client name, and a tick image on selected rows. getView reuses
 * rows through a ViewHolder stored as the view tag and reads each item from dataList.
 * updateRecords swaps dataList for a new list and asks the attached list view to redraw.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.applicant.dto.RequirementListDto;
import com.welvoria.helloeze.listener.SingleSelectInterface;

import java.util.ArrayList;

public class RequirementListAdapter extends ArrayAdapter<RequirementListDto> {

    Context context;
    private ArrayList<RequirementListDto> dataList;
    ViewHolder holder = null;
    private SingleSelectInterface singleSelectInterface;

    public RequirementListAdapter(Context context, int textViewResourceId, ArrayList<RequirementListDto> dataList, SingleSelectInterface singleSelectInterface) {
        super(context, textViewResourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.singleSelectInterface = singleSelectInterface;
    }

    /**
     * Reads dataList instead of ArrayAdapter's own list, so after updateRecords the count follows
     * the new list.
     */
    public int getCount() {
        return dataList.size();
    }


    /**
     * Also reads dataList; the list passed to super in the constructor is not replaced by
     * updateRecords, so ArrayAdapter's own getItem would return items from the old list.
     */
    @Override
    public RequirementListDto getItem(int position) {
        return dataList.get(position);
    }

    public RequirementListDto getItemAtPosition(int position) {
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
            convertView = inflater.inflate(R.layout.applicant_requirement_list_item_tmpl, null);

            holder = new ViewHolder();
            holder.tvRequirementTitle = (TextView) convertView.findViewById(R.id.tv_requirement_title);
            holder.tvJobTitle = (TextView) convertView.findViewById(R.id.tv_job_title);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RequirementListDto dto = dataList.get(position);
        // With title "Driver" and code "J7" the row reads "Driver(J7)"; a null code shows only the
        // title, while an empty code still adds "()".
        if(dto.getJobCode()!=null){
            holder.tvRequirementTitle.setText(dto.getJobTitle()+"("+dto.getJobCode()+")");
        }else{
            holder.tvRequirementTitle.setText(dto.getJobTitle());
        }

        holder.tvJobTitle.setText(dto.getClientName());

        // Both branches set an image, so a recycled row never keeps the tick from the item it
        // showed before.
        if(dto.isSelected()){
            holder.ivSelect.setImageResource(R.drawable.tick);
        }else{
            // The white colour resource is set as the image, giving a plain white cell on
            // unselected rows.
            holder.ivSelect.setImageResource(R.color.white);
        }

        return convertView;
    }


    /**
     * The new list must not be null, since getCount reads its size on the next layout pass.
     */
    public void updateRecords(ArrayList<RequirementListDto> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView tvRequirementTitle;
        private TextView tvJobTitle;
        private ImageView ivSelect;
    }
}
