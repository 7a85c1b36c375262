/*
 * Supplies one row view per ReferResumeDto from a fixed layout, inflating it only when the list
 * has no recycled view to offer and otherwise returning the recycled view as it is.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.welvoria.R;
import com.welvoria.helloeze.dto.ReferResumeDto;
import com.welvoria.helloeze.listener.SalesInterface;

import java.util.ArrayList;

public class NewReferResumeStatusAdapter extends ArrayAdapter<ReferResumeDto> {

    Context context;
    private ArrayList<ReferResumeDto> dataList;
    private SalesInterface salesInterface;
    public NewReferResumeStatusAdapter(Context context, int textViewResourceId, ArrayList<ReferResumeDto> dataList, SalesInterface salesInterface){
        super(context, textViewResourceId, dataList);
        this.context=context;
        this.dataList=dataList;
        this.salesInterface=salesInterface;
    }

    @Override
    public int getCount() {
        // The count comes from the list passed in, read fresh on each call.
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Delegates to ArrayAdapter, whose default id is the position itself.
        return super.getItemId(position);
    }

    @Nullable
    @Override
    public ReferResumeDto getItem(int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated without a parent, so layout params declared on the root of the
        // layout file are not applied to it.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.new_refer_resume_list_item_tmpl, null);
        }

        return convertView;
    }
}
