package com.welvoria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.admin.dto.ConfigMessageMemberDto;

import java.util.ArrayList;

/**
 * The members found by the configuration search: initial, name and department per row.
 */
public class ConfigMessageSearchMemberAdapter extends ArrayAdapter<ConfigMessageMemberDto> {
    private Context context;
    private ArrayList<ConfigMessageMemberDto> dataList;
    private int resource;

    public ConfigMessageSearchMemberAdapter(Context context, int resource, ArrayList<ConfigMessageMemberDto> dataList) {
        super(context, resource, dataList);
        this.context = context;
        this.resource = resource;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    public ConfigMessageMemberDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, null);
        }
        TextView tvContactTitle = (TextView) convertView.findViewById(R.id.tv_contact_title);
        TextView tvContactName = (TextView) convertView.findViewById(R.id.tv_contact_name);
        TextView tvDepartment = (TextView) convertView.findViewById(R.id.tv_phone_no);
        LinearLayout lnSelect = (LinearLayout) convertView.findViewById(R.id.ln_select);
        convertView.findViewById(R.id.tv_individual).setVisibility(View.GONE);
        convertView.findViewById(R.id.iv_picture).setVisibility(View.GONE);
        lnSelect.setVisibility(View.GONE);

        ConfigMessageMemberDto dto = dataList.get(position);
        String name = dto.getName() != null ? dto.getName() : "";
        tvContactName.setText(name);
        tvContactTitle.setText(name.length() > 0 ? name.substring(0, 1).toUpperCase() : "");
        tvDepartment.setText(dto.getDepartment());
        return convertView;
    }
}
