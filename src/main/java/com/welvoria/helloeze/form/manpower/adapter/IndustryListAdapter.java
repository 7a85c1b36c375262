/*
 * Shows industry rows with a checkbox in a ListView, drawing them from the caller's list rather
 * than the ArrayAdapter's own store. Each bind sets the text and checked state from the row's
 * item. A tap on the row or on its checkbox is passed to IndustryInterface with that row's
 * position. The adapter itself never changes an item's selected value.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.IndustryDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.interfaces.IndustryInterface;

import java.util.ArrayList;

public class IndustryListAdapter extends ArrayAdapter<IndustryDto> {
ViewHolder holder = null;
    Context context;
    private ArrayList<IndustryDto> dataList;
    private IndustryInterface industryInterface;

    public IndustryListAdapter(@NonNull Context context, int resource,
                               ArrayList<IndustryDto> dataList, IndustryInterface industryInterface) {
        // No list is given to ArrayAdapter, so its own item store stays empty; getCount, getView
        // and getItemAtPosition use dataList.
        super(context, resource);
        this.context = context;
        this.dataList = dataList;
        this.industryInterface = industryInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public IndustryDto getItem(int position) {
        return super.getItem(position);
    }

    public IndustryDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.industry_list_item_tmpl, null);
            holder = new ViewHolder();

            holder.tvRoles = (TextView) convertView.findViewById(R.id.tv_role);
            holder.lnSelect = (LinearLayout) convertView.findViewById(R.id.ln_select);
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final IndustryDto dto = dataList.get(position);
        holder.tvRoles.setText(dto.getIndustryTitle());
        // 1 means checked. This is set on each bind because views are recycled, and because the
        // checkbox has click listeners, not change listeners, this call reports nothing.
        if (dto.getSelected() == 1) {
            holder.cbSelect.setChecked(true);
        } else {
            holder.cbSelect.setChecked(false);
        }
        // Row taps and checkbox taps both go to selectIndustry with the bind-time position. On a
        // checkbox tap, the box has already flipped before the call.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                industryInterface.selectIndustry(position);
            }
        });
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                industryInterface.selectIndustry(position);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        //List mein dikhane wali cheezein
        private TextView tvRoles;
        private CheckBox cbSelect;
        private LinearLayout lnSelect;

    }


}
