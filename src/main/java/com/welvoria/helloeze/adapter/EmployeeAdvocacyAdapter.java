/*
 * Binds social media entries to grid cells that show a title and an icon loaded with Picasso.
 * Tapping a cell opens WebViewActivity with the entry's company link and the adapter's form title.
 * Cells are reused through a ViewHolder kept in the view tag. Count and item lookups go through
 * the base ArrayAdapter, while getView reads the same list reference directly.
 */
package com.welvoria.helloeze.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.form.newdesigns.WebViewActivity;
import com.welvoria.helloeze.form.newdesigns.dto.EmployeeAdvocacyDto;

import java.util.ArrayList;

public class EmployeeAdvocacyAdapter extends ArrayAdapter<EmployeeAdvocacyDto> {

    Context context;
    private ViewHolder holder = null;
    private ArrayList<EmployeeAdvocacyDto> dataList;
    /**
     * gridHeight is applied as the icon height in every cell that has an icon.
     */
    private int gridHeight, gridWidth;
    /**
     * Sent with every WebViewActivity launch from this adapter.
     */
    private String formTitle;


    public EmployeeAdvocacyAdapter(Context context, int resId,
                                   ArrayList<EmployeeAdvocacyDto> dataList, int gridHeight, int gridWidth, String formTitle) {
        super(context, resId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.gridHeight = gridHeight;
        this.gridWidth = gridWidth;
        this.formTitle = formTitle;


    }


    @Override
    public int getCount() {
        return super.getCount();
    }

    @Nullable
    @Override
    public EmployeeAdvocacyDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The base ArrayAdapter returns the position itself as the id.
        return super.getItemId(position);
    }

    @NonNull
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.employee_advocacy_list_tmpl, null);

            holder = new ViewHolder();
            holder.tvMediaName = row.findViewById(R.id.tv_media_name);
            holder.ivMediaIcon = row.findViewById(R.id.iv_media_icon);
            holder.lnMain = row.findViewById(R.id.ln_main);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final EmployeeAdvocacyDto rowItem = dataList.get(position);
        holder.tvMediaName.setText(rowItem.getSocilMediaTitle());

        // A null or empty icon path takes the else branch and leaves the icon blank.
        if (rowItem.getSocialMediaIcon() != null && rowItem.getSocialMediaIcon().length() !=0){
            holder.ivMediaIcon.requestLayout();
            holder.ivMediaIcon.getLayoutParams().height = gridHeight;

            // The icon value is appended to a fixed storage base, so it must be a path relative to
            // that base rather than a full URL.
            String imageUrl = "https://storage.googleapis.com/ezeone/" + rowItem.getSocialMediaIcon();

            Picasso.with(context)
                    .load(imageUrl)
                    .into(holder.ivMediaIcon);
        } else {
            // Cancelling first stops a load started for an earlier item from landing in this
            // recycled view after it has been cleared.
            Picasso.with(context).cancelRequest(holder.ivMediaIcon);
            holder.ivMediaIcon.setImageDrawable(null);
        }

        // A fresh listener is set on every bind and captures the final rowItem, so a tap opens
        // this position's entry and not one left over from reuse.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toWebSiteevent = new Intent(context, WebViewActivity.class);
                toWebSiteevent.putExtra("companyLink",rowItem.getCompanyLink());
                toWebSiteevent.putExtra("formTitle", formTitle);
                // context must be an Activity, since the intent carries no FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(toWebSiteevent);
            }
        });


        return row;
    }

    private class ViewHolder {

        private TextView tvMediaName;
        private ImageView ivMediaIcon;
        private LinearLayout lnMain;

    }


}
