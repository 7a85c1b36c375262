/*
 * Lists roles with a checkbox on each row. A tap on the row or on its checkbox is handed to
 * RolesInterface.selectRoles with the row position. Each checkbox is drawn purely from the item's
 * selected flag, and the adapter never changes that flag. A tap therefore stays visible only if
 * the flag is changed and the list is redrawn.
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
import com.welvoria.helloeze.form.manpower.dto.ManpowerContactDto;
import com.welvoria.helloeze.listener.RolesInterface;

import java.util.ArrayList;

public class RolesAdapter extends ArrayAdapter<ManpowerContactDto> {

    Context context;
    /**
     * Both names refer to the constructor's list; getCount reads rolesList and getView reads
     * dataList.
     */
    ArrayList<ManpowerContactDto> dataList, rolesList;
    RolesInterface rolesInterface;

    /**
     * Reassigned on every getView call, so it only describes the row being bound.
     */
    ViewHolder holder = null;

    public RolesAdapter(Context context, int rolesListTmpl
            , ArrayList<ManpowerContactDto> dataList
            ,RolesInterface rolesInterface) {

        super(context, rolesListTmpl, dataList);
        this.context = context;
        this.dataList = dataList;
        this.rolesList = this.dataList;
        this.rolesInterface = rolesInterface;

    }

    /**
     * Reads the held list directly rather than ArrayAdapter's storage.
     */
    public int getCount(){
        return rolesList.size();
    }
    @Nullable
    @Override
    public ManpowerContactDto getItem(int position) {
        return super.getItem(position);
    }

    private class ViewHolder{
        private TextView tvRoles;
        private LinearLayout lnSelect;
        private CheckBox cbSelect;
    }

    /**
     * The position is the id.
     */
    public long getItemId(int position){
        return position;
    }
    @NonNull
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.manpower_roles_list_tmpl, null);
            holder = new ViewHolder();
            holder.tvRoles = (TextView) view.findViewById(R.id.tv_role);
            holder.lnSelect = (LinearLayout) view.findViewById(R.id.ln_select);
            holder.cbSelect = (CheckBox) view.findViewById(R.id.cb_select);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ManpowerContactDto rowItem = this.dataList.get(position);

        holder.tvRoles.setText(rowItem.getRoles());

        // The box is checked only when getSelected() is exactly 1; 0 or any other value leaves it
        // unchecked. The else branch matters because a recycled view keeps its previous checked
        // state.
        if (rowItem.getSelected() == 1) {
            holder.cbSelect.setChecked(true);
        } else {
            holder.cbSelect.setChecked(false);
        }

        // Row and checkbox report the same position. The CheckBox takes its own clicks, so without
        // its own listener a tap on it would not reach selectRoles.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rolesInterface.selectRoles(position);
            }
        });

        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rolesInterface.selectRoles(position);
            }
        });

        return view;
    }


}
