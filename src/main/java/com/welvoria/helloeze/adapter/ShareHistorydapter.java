/*
 * Fills a list of share records, each row showing who the item was shared with and, when known,
 * the formatted share date. getView reuses convertView and keeps the two text views in a holder
 * stored as the view's tag. As a result, findViewById runs only when a row is first inflated.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.form.newdesigns.dto.ShareListDto;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class ShareHistorydapter extends ArrayAdapter<ShareListDto> {
    Context context;

    /**
     * The same list handed to the ArrayAdapter superclass, so getCount and getItem read the same
     * data.
     */
    private ArrayList<ShareListDto> dataList;

    private ViewHolder holder = null;

    int type;

    public ShareHistorydapter(Context context, int resource, ArrayList<ShareListDto> objects, int type) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
        this.type = type;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Nullable
    @Override
    public ShareListDto getItem(int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its holder attached as the tag; a reused row gives back the
        // holder stored earlier.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.share_list_tmpl, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_Shared_time = (TextView) convertView.findViewById(R.id.tv_shared_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareListDto rowItem = dataList.get(position);
        holder.tv_name.setText("Shared with: " + rowItem.getName());
        // A null share date hides the date line, and the visibility is reset either way since the
        // row may be reused.
        if (rowItem.getSharedDateTime() != null) {
            holder.tv_Shared_time.setText(CommonClass.getHelloEzeDate(rowItem.getSharedDateTime()));
            holder.tv_Shared_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_Shared_time.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_name;
        private TextView tv_Shared_time;
    }
}
