/*
 * Shows education and specialization rows in a ListView, where each row can be checked or removed.
 * The constructor uses the caller's education list as the row source for getCount and getView, and
 * keeps the caller's specialization list, which is removed from by the same index. Checkbox
 * changes and removals are reported back through EducationListInterface. A removal also edits both
 * caller lists in place and then refreshes.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvoria.R;
import com.welvoria.helloeze.dto.EducationSpecializationDto;
import com.welvoria.helloeze.form.manpower.dto.ManpowerEducationDto;
import com.welvoria.helloeze.listener.EducationListInterface;

import java.util.ArrayList;

public class EducationListAdapter extends ArrayAdapter<ManpowerEducationDto> {
/**
 * Reassigned on every getView call, so it only points at the row bound most recently.
 */
ViewHolder holder = null;
    Context context;
    private ArrayList<ManpowerEducationDto> dataList;
    private ArrayList<ManpowerEducationDto>educationList;
    private ArrayList<EducationSpecializationDto>selectedSpecializationList;
    private ArrayList<ManpowerEducationDto> selectedEducationList;
    private EducationListInterface educationListInterface;
    private int isOnlyView;
    private ManpowerEducationDto educationDto;
    private EducationSpecializationDto selectedSpecializationDto;


    public EducationListAdapter(Context context, int resource, ArrayList<ManpowerEducationDto> educationList,
                                ArrayList<EducationSpecializationDto> selectedSpecializationList,
                                EducationListInterface educationListInterface, int isOnlyView) {
        super(context,resource, educationList);
        this.context = context;
        this.dataList=this.educationList;
        this.educationList = educationList;
        this.selectedSpecializationList = selectedSpecializationList;
        // selectedEducationList and educationList are the same object passed in, so removals below
        // change the caller's list.
        this.selectedEducationList = educationList;
        this.educationListInterface = educationListInterface;
        this.isOnlyView = isOnlyView;
    }

    @Override
    public int getCount() {
        return selectedEducationList.size();
    }

    @Override
    public ManpowerEducationDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Reads straight from the row source that getCount and getView use.
     */
    public ManpowerEducationDto getItemAtPosition(int position) {
        return selectedEducationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and has its child views looked up; a recycled row reuses the
        // holder stored in its tag. With a null root, the item layout's root gets no layout params
        // from a parent.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.manpower_education_item_list_item_tmpl, null);
            holder = new ViewHolder();

            holder.lnSelect = (LinearLayout) convertView.findViewById(R.id.ln_select);
            holder.tvEducationTitle = (TextView) convertView.findViewById(R.id.tv_education);
            holder.tvSpecializationTitle = (TextView) convertView.findViewById(R.id.tv_specialization);
            holder.ivRemove = (ImageView) convertView.findViewById(R.id.iv_remove);
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ManpowerEducationDto dto = selectedEducationList.get(position);
        holder.tvEducationTitle.setText(dto.getEducationTitle());
        holder.tvSpecializationTitle.setText(dto.getSpecializationTitle());

        if (selectedEducationList.size() != 0) {
            // A row whose education and specialization titles are both empty shows a toast each
            // time it is bound, for example each time it scrolls back into view. Otherwise the
            // titles are set again.
            if (dto.getEducationTitle().length() == 0 &&dto.getSpecializationTitle().length()==0) {
                Toast.makeText(context, "select education", Toast.LENGTH_SHORT).show();
            } else {
                holder.tvEducationTitle.setText(dto.getEducationTitle());
                holder.tvSpecializationTitle.setText(dto.getSpecializationTitle());
            }
        }

        // 0 shows the checkbox and 1 hides it while keeping its space. Any other value leaves the
        // visibility the recycled row already had.
        if (isOnlyView == 0) {
            holder.cbSelect.setVisibility(View.VISIBLE);
        } else if (isOnlyView == 1) {
            holder.cbSelect.setVisibility(View.INVISIBLE);
        }

        // Checked state is set on every bind from the dto (1 means checked), because views are
        // recycled. The earlier bind's listener is cleared first, so this reports nothing.
        holder.cbSelect.setOnCheckedChangeListener(null);
        if (dto.getSelected() == 1) {
            holder.cbSelect.setChecked(true);
        } else {
            holder.cbSelect.setChecked(false);
        }

        // Uses the position captured at this bind and removes that index from both lists, so the
        // lists must line up by index. If the second remove throws, the first has already
        // happened, and the interface call and refresh are skipped; the exception is only printed.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    selectedEducationList.remove(position);
                    selectedSpecializationList.remove(position);
                    educationListInterface.populateListView();
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Attached after setChecked above, so only a user toggle, in either direction, reaches
        // selectItem, with the bind-time position.
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                educationListInterface.selectItem(position);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        private TextView tvEducationTitle;
        private TextView tvSpecializationTitle;
        private ImageView ivRemove;
        private CheckBox cbSelect;
        private LinearLayout lnSelect;
    }
}
