/*
 * Shows each form as a checkbox row labelled with its form name, checked when the shared form map
 * already holds that form's id. Tapping a checkbox reports the form to the filter interface as
 * added or removed, depending on its new state. The adapter itself never changes the map, so the
 * caller must keep the map in step for redrawn rows to show the right state.
 */
package com.welvoria.messaging.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.welvoria.R;
import com.welvoria.helloeze.dto.HelloEzeFormDto;
import com.welvoria.messaging.listeners.HelloezeFormFilterInterface;

import java.util.ArrayList;
import java.util.Map;

public class HelloezeFilterListAdapter extends ArrayAdapter<HelloEzeFormDto> {



    /* -- Variables -- */

    private String TAG = this.getClass().getSimpleName();
    private Context context;
    private int resource;
    private ArrayList<HelloEzeFormDto> formList;
    private HelloezeFormFilterInterface formInterFace;
    /**
     * Holds the selected forms keyed by form id. It may be null, and then every row shows
     * unchecked.
     */
    private Map<Integer, HelloEzeFormDto> formMap;


    /* -- Constructor -- */
    public HelloezeFilterListAdapter(Context context, int layoutResourceId, ArrayList<HelloEzeFormDto> formList, HelloezeFormFilterInterface formInterFace, Map<Integer, HelloEzeFormDto> formMap) {
        super(context, layoutResourceId, formList);
        this.context = context;
        this.resource = layoutResourceId;
        this.formList = formList;
        this.formInterFace = formInterFace;
        this.formMap = formMap;
    }

    @Override
    public int getCount() {
        return formList.size();
    }

    @Override
    public HelloEzeFormDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Grab a view of the row, and populate it!
        ViewHolder holder;

        if (view == null) {
            // Inflates the layout id given to the constructor, which must contain a CheckBox with
            // id cb_form.
            view = inflater.inflate(resource, null);
            holder = new ViewHolder();
            holder.cbContact = (CheckBox) view.findViewById(R.id.cb_form);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // --------------------------------------------------------- //
        // ------------ Retrieve Form Details ---------------------- //
        // --------------------------------------------------------- //

        final HelloEzeFormDto formDto = formList.get(position);

        // --------------------------------------------------------- //
        // ------------ Form Details ------------------------------- //
        // --------------------------------------------------------- //

        holder.cbContact.setText(formDto.getFormName());


        // The checked state is set on every bind, so a recycled checkbox does not keep the
        // previous row's state.
        if (formMap!= null && formMap.containsKey(formDto.getFormId())) {
            holder.cbContact.setChecked(true);
        } else {
            holder.cbContact.setChecked(false);
        }


        // Final copy that the click listener below uses to read the checkbox.
        final ViewHolder rowHolder = holder;
        holder.cbContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click has already toggled the checkbox, so isChecked gives the new state.
                // Checked adds the form with its id, and unchecked removes it by id.
                if (rowHolder.cbContact.isChecked()) {
                    formInterFace.addForm(formList.get(position).getFormId(), formList.get(position));
                } else {
                    formInterFace.removeForm(formList.get(position).getFormId());
                }
            }
        });

        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // --------------------------------------------------------- //
    // ------------ View Holder -------------------------------- //
    // --------------------------------------------------------- //


    private class ViewHolder {
        private CheckBox cbContact ;
        private HelloEzeFormDto HelloEzeFormDto;

    }
}
