/*
 * Lists client contacts as rows of name, email and a checkbox. It reads from its own list of
 * contact DTOs, not from the ArrayAdapter's internal items, which the constructor leaves empty.
 * Tapping a checkbox only reports the row's position through the SubmissionMailerInterface
 * callback. The adapter never changes the contact's selected flag itself, and the box is redrawn
 * from isSelected on each bind. The layout resource given to the constructor goes only to the
 * superclass; rows are inflated from the contact list layout.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ApplicantTrackerDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.SubmissionMailerClientDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.interfaces.SubmissionMailerInterface;

import java.util.ArrayList;

public class ClientContactListAdapter extends ArrayAdapter<ApplicantTrackerDto> {
    Context context;
    private ArrayList<SubmissionMailerClientDto> dataList;
    private ViewHolder holder = null;
    /**
     * Receives the position of each checkbox tap.
     */
    private SubmissionMailerInterface submissionMailerInterface;

    public ClientContactListAdapter(Context context, int resource, ArrayList<SubmissionMailerClientDto> dataList,
                                    SubmissionMailerInterface submissionMailerInterface) {
        super(context, resource);
        this.context = context;
        this.dataList = dataList;
        this.submissionMailerInterface = submissionMailerInterface;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ApplicantTrackerDto getItem(int position) {
        return super.getItem(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the contact from the adapter's own list, unlike getItem, which reads the
     * superclass's items.
     */
    public SubmissionMailerClientDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.contact_list_layout_tmpl, null);
            holder = new ViewHolder();
            holder.clientEmailId = (TextView) convertView.findViewById(R.id.tv_client_email);
            holder.clientName = (TextView) convertView.findViewById(R.id.tv_client_name);
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_checked);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SubmissionMailerClientDto dto = dataList.get(position);

        holder.clientName.setText(dto.getName());
        holder.clientEmailId.setText(dto.getEmail());
        // Both branches are needed because a recycled row keeps the checked state of the contact
        // it showed before.
        if (dto.isSelected()) {
            holder.cbSelect.setChecked(true);
        } else {
            holder.cbSelect.setChecked(false);
        }
        // A click listener, not a change listener, so the setChecked calls above do not fire the
        // callback while binding.
        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submissionMailerInterface.isChecked(position);
            }
        });
        return convertView;
    }

    private class ViewHolder {

        private TextView clientName, clientEmailId;

        private CheckBox cbSelect;

    }

}
