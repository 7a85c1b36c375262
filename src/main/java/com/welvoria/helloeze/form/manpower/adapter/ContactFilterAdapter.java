/*
 * Lists contacts' roles, each with a checkbox that is checked when the contact's selected value is
 * non-zero. A tap on a row passes its position to ContactFilterInterface.selectRolesItem. There is
 * no filtering, so a position always indexes the list given to the constructor.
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
import com.welvoria.helloeze.listener.ContactFilterInterface;

import java.util.ArrayList;

public class ContactFilterAdapter extends ArrayAdapter<ManpowerContactDto> {

    /**
     * dataList and roleList both hold the constructor list, and nothing here replaces either, so
     * adapter positions index it directly.
     */
    ArrayList<ManpowerContactDto> dataList;
    ArrayList<ManpowerContactDto> roleList;
    ContactFilterInterface contactFilterInterface;

    Context context;

    ViewHolder holder = null;

    public ContactFilterAdapter(Context context, int resource, ArrayList<ManpowerContactDto> dataList, ContactFilterInterface contactFilterInterface) {
        super(context, resource, dataList);

        this.context = context;
        this.dataList = dataList;
        this.roleList = dataList;
        this.contactFilterInterface = contactFilterInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    @Override
    public ManpowerContactDto getItem(int position) {
        // Reads the list handed to the superclass, the same one dataList holds, so it agrees with
        // getItemAtPosition.
        return super.getItem(position);
    }

    public ManpowerContactDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row is inflated only when none is recycled; a reused row's views come from the holder
        // stored in its tag.
        if (row == null) {

            row = inflater.inflate(R.layout.manpower_contact_filter_item_tmpl, null);

            holder = new ViewHolder();

            holder.lnSelect = row.findViewById(R.id.ln_select);
            holder.cbRoleLocation = row.findViewById(R.id.cb_role_location);
            holder.tvRoleLocation = row.findViewById(R.id.tv_role_location);

            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }
        ManpowerContactDto contactDto = dataList.get(position);

        holder.tvRoleLocation.setText(contactDto.getRoles());

        // Zero unchecks the box and any other value checks it. Both branches set it, so a recycled
        // row never keeps an old check.
        if (contactDto.getSelected() == 0) {
            holder.cbRoleLocation.setChecked(false);
        } else {
            holder.cbRoleLocation.setChecked(true);
        }

        // Only the row gets a tap listener, not the checkbox. It is re-set on each bind, so it
        // carries the position currently shown.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactFilterInterface.selectRolesItem(position);
            }
        });

        return row;
    }

    private class ViewHolder {
        private LinearLayout lnSelect;
        private TextView tvRoleLocation;
        private CheckBox cbRoleLocation;
    }
}
