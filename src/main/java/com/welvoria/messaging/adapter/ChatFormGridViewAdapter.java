/*
 * Fills a grid with the forms of a chat. Each cell is inflated from the given layout, or reused,
 * and shows the form's icon, looked up by form id through HelloEzeConstant, and the form's name.
 */
package com.welvoria.messaging.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.HelloEzeFormDto;

import java.util.ArrayList;

/**
 * The grid of forms shown inside a chat or the transaction feed: icon (by form id) and name.
 */
public class ChatFormGridViewAdapter extends ArrayAdapter<HelloEzeFormDto> {
    private Context context;
    private int resource;
    /**
     * The list given to the constructor is also handed to ArrayAdapter. getCount and getView read
     * this reference, so changes made to that list outside the adapter show after
     * notifyDataSetChanged.
     */
    private ArrayList<HelloEzeFormDto> dataList;

    public ChatFormGridViewAdapter(Context context, int resource, ArrayList<HelloEzeFormDto> dataList) {
        super(context, resource, dataList);
        this.context = context;
        this.resource = resource;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position stands in for the id, so ids are stable only while the list order stays the
        // same.
        return position;
    }

    /**
     * Reads dataList directly. An index outside 0..getCount()-1 throws IndexOutOfBoundsException.
     */
    public HelloEzeFormDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. Both the icon and the text are set on every call, so
        // nothing from the form shown before remains.
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters of the root view in the XML
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(resource, null);
        }
        HelloEzeFormDto helloEzeFormDto = dataList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_form_icon)).setImageDrawable(HelloEzeConstant.getFormIcon(helloEzeFormDto.getFormId(), context));
        ((TextView) convertView.findViewById(R.id.tv_form_text)).setText(helloEzeFormDto.getFormName());
        return convertView;
    }
}
