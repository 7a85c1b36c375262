/*
 * Single-row adapter that inflates a screening mailer preview layout and caches its WebView in a
 * holder stored on the row's tag. The string list, counter and size are kept in fields, and
 * getView refreshes size from the list.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;

import com.welvoria.R;

import java.util.ArrayList;

public class ScreeningMailerListAdapter extends ArrayAdapter<String> {
    Context context;
    private ArrayList<String> dataList;
    private ViewHolder holder = null;
    private int size;
    private int counter;

    public ScreeningMailerListAdapter(Context context, int resource, ArrayList<String> dataList,
                                      int counter, int size) {
        super(context, resource);
        this.context = context;
        this.counter = counter;
        this.dataList = dataList;
        this.size = size;
    }

    @Override
    public int getCount() {

        // Fixed at one, so the list shows exactly one row whatever the string list holds.
        return 1;
    }

    @Override
    public String getItem(int position) {
        return super.getItem(position);

    }

    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The first bind inflates the preview and tags it with the holder. Later binds of the same
        // view take the holder back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_submit_screening_mailer_preview, null);
            holder = new ViewHolder();
            holder.webView = (WebView) convertView.findViewById(R.id.webView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Replaces the size passed to the constructor. For example, a list of three strings sets
        // size to 3 on each bind.
        size = dataList.size();


        return convertView;
    }

    private class ViewHolder {
        WebView webView;

    }

}
