/*
 * Lists announcement entries, each row showing its title, a sender-and-date line and a second line
 * with a Sent or Draft label plus the same date. getView either inflates a row and stores its
 * ViewHolder as the view's tag, or reuses a recycled row through that tag, then fills it from the
 * item at the position. getTypeString turns the draft flag into the label.
 */
package com.welvoria.helloeze.form.applicant.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.AnnouncementListDto;

import java.util.ArrayList;

public class ProcessUpdateListAdapter extends ArrayAdapter<AnnouncementListDto> {

    Context context;
    private ArrayList<AnnouncementListDto> dataList;
    ViewHolder holder = null;
    PopupMenu popMenu = null;

    public ProcessUpdateListAdapter(Context context, int textViewResourceId, ArrayList<AnnouncementListDto> dataList) {
        super(context, textViewResourceId, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    public int getCount() {
        return dataList.size();
    }


    @Override
    public AnnouncementListDto getItem(int position) {
        return super.getItem(position);
    }

    public AnnouncementListDto getItemAtPosition(int position) {
        return dataList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.process_update_list_item_tmpl, null);

            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.lnMenu = (LinearLayout) convertView.findViewById(R.id.ln_menu);
            holder.tvCreatedBy = (TextView) convertView.findViewById(R.id.tv_created_by);
            holder.tvCreatedDate = (TextView) convertView.findViewById(R.id.tv_created_date);

            convertView.setTag(holder);
        } else {
            // Rows built above always carry their ViewHolder as the tag, so a recycled row needs
            // no second lookup of its views.
            holder = (ViewHolder) convertView.getTag();
        }
        AnnouncementListDto dto = dataList.get(position);
        holder.tvTitle.setText(dto.getTitle());
        // Shows "By <sender> on <created date>"; the same created date appears again in the line
        // built below.
        holder.tvCreatedBy.setText("By "+dto.getSenderName()+" on "+ dto.getCreatedDate());

        // With isDraft 1 and date "D" this gives "Draft on D"; with 0 it gives "Sent on D".
        String typeAndDate = getTypeString(dto.getIsDraft() )+" on "+dto.getCreatedDate();
        holder.tvCreatedDate.setText(typeAndDate);

        return convertView;
    }

    /**
     * Only 0 and 1 have labels; any other value returns the empty string, so the row then reads "
     * on <date>".
     */
    private String getTypeString(int reIsDraft) {
        String typeString="";

        switch (reIsDraft){
            case 0:  typeString="Sent";
                break;
            case 1:  typeString="Draft";
                break;

        }

        return typeString;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private LinearLayout lnMenu;
        private TextView tvCreatedBy;
        private TextView tvCreatedDate;
    }
}
