/*
 * Inflates each row itself from the resource id kept here, reusing a recycled view when the list
 * offers one. It writes the vendor name into the android.R.id.text1 view, so any row layout passed
 * in must contain that id. A click listener on the whole row reports the record at that position
 * to the given listener. getName gives NameFilterAdapter the text to filter on.
 */
package com.welvoria.helloeze.form.manpower.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoria.helloeze.dto.InterviewWalkInVendorDto;
import com.welvoria.helloeze.listener.WalkInVendorInterface;

import java.util.ArrayList;

/**
 * Lists the walk-in vendors by name in the given one-line row layout, filtered by name. A tap
 * hands the row's vendor to the caller.
 */
public class WalkInVendorAdapter extends NameFilterAdapter<InterviewWalkInVendorDto> {

    /**
     * Kept beside the base class's copy so that getView can reach the inflater service and the row
     * resource.
     */
    Context context;
    private int resourceId;
    private WalkInVendorInterface walkInVendorInterface;

    public WalkInVendorAdapter(Context context, int resourceId, ArrayList<InterviewWalkInVendorDto> dataList,
                               WalkInVendorInterface walkInVendorInterface) {
        super(context, resourceId, dataList);
        this.context = context;
        this.resourceId = resourceId;
        this.walkInVendorInterface = walkInVendorInterface;
    }

    @NonNull
    @Override
    public View getView(final int position, View view, @NonNull ViewGroup parent) {
        // Inflate only when the list gives no recycled row. attachToRoot is false because the list
        // view adds the row itself.
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(resourceId, parent, false);
        }
        final InterviewWalkInVendorDto rowItem = dataList.get(position);
        TextView tvVendorName = (TextView) view.findViewById(android.R.id.text1);
        tvVendorName.setText(rowItem.getVendorName());
        // The listener is replaced on every bind. A recycled row therefore reports the vendor it
        // now shows, not the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                walkInVendorInterface.selectItemObject(rowItem);
            }
        });
        return view;
    }

    @Override
    protected String getName(InterviewWalkInVendorDto item) {
        return item.getVendorName();
    }
}
