/*
 * Lists locations, each with a checkbox that is checked when the location's selected value is
 * non-zero. A tap on a row passes its position to ContactFilterInterface.selectLocationItem.
 * Without filtering, a position always indexes the list given to the constructor, and the row
 * layout is the one the role filter uses.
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
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ManpowerLocationDto;
import com.welvoria.helloeze.listener.ContactFilterInterface;

import java.util.ArrayList;

public class ContactLocationFilterAdapter extends ArrayAdapter<ManpowerLocationDto> {

    /**
     * dataList and locationList both hold the constructor list, and nothing here replaces either.
     */
    ArrayList<ManpowerLocationDto> dataList;
    ArrayList<ManpowerLocationDto> locationList;
    ContactFilterInterface contactFilterInterface;

    Context context;

    private ViewHolder holder = null;

    public ContactLocationFilterAdapter(Context context, int resource, ArrayList<ManpowerLocationDto> locationList, ContactFilterInterface contactFilterInterface) {
        super(context, resource, locationList);

        this.context = context;
        this.dataList = locationList;
        this.locationList = locationList;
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
    public ManpowerLocationDto getItem(int position) {
        // Reads the list handed to the superclass, the same one dataList holds, so positions agree
        // with getView.
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A row is inflated only when none is recycled. Only the text and checkbox views of the
        // shared layout are looked up and kept in the holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.manpower_contact_filter_item_tmpl, null);

            holder = new ViewHolder();

            holder.cbRoleLocation = row.findViewById(R.id.cb_role_location);
            holder.tvRoleLocation = row.findViewById(R.id.tv_role_location);

            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }
        ManpowerLocationDto locationDto = dataList.get(position);

        holder.tvRoleLocation.setText(locationDto.getLocationName());
        // Zero unchecks the box and any other value checks it. Setting it in both branches clears
        // a check left on a recycled row.
        if (locationDto.getSelected() == 0) {
            holder.cbRoleLocation.setChecked(false);
        } else {
            holder.cbRoleLocation.setChecked(true);
        }

        // The listener is re-set on each bind, so a recycled row reports the position it now
        // shows; the checkbox itself has no listener.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactFilterInterface.selectLocationItem(position);
            }
        });
        return row;
    }

    private class ViewHolder {

        private TextView tvRoleLocation;
        private CheckBox cbRoleLocation;
    }
}
