/*
 * Shows a list of start and end date pairs in a RecyclerView and opens SalaryLedgerViewActivity
 * with a row's file URL when the row is tapped. onCreateViewHolder inflates each row, and the
 * ViewHolder constructor binds its views. onBindViewHolder then fills in the two dates and sets
 * the tap listener. The adapter reads dataList directly, so the rows reflect whatever the list
 * passed in holds.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.dto.Form16Dto;
import com.welvoria.helloeze.form.SalaryLedgerViewActivity;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class Form16ListAdapter extends RecyclerView.Adapter<Form16ListAdapter.ViewHolder> {

    private ArrayList<Form16Dto> dataList;
    ViewHolder holder = null;
    Context context;

    public Form16ListAdapter(Context context, ArrayList<Form16Dto> dataList) {
        super();
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it to the parent, which the RecyclerView does itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.form16_list_item_tmpl, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final Form16Dto form16Dto = dataList.get(position);
        holder.tvStartDate.setText(CommonClass.getHelloEzeOnlyDate(form16Dto.getStartDate()));
        holder.tvEndDate.setText(CommonClass.getHelloEzeOnlyDate(form16Dto.getEndDate()));
        // The listener looks up dataList again at the position this bind call received, then hands
        // that entry to redirectUrl.
        holder.lnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Form16Dto form16Dto = dataList.get(position);
                redirectUrl(form16Dto);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_start_date)
        TextView tvStartDate;
        @Bind(R.id.tv_end_date)
        TextView tvEndDate;
        @Bind(R.id.ln_main)
        LinearLayout lnMain;

        public ViewHolder(View view) {
            super(view);
            // The three annotated fields are filled here, so they are set before onBindViewHolder
            // reads them.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The row's file URL goes under the "url" extra. Any exception while building or starting the
     * intent is printed, and the tap then does nothing further.
     */
    private void redirectUrl(Form16Dto form16Dto) {

        try {
            Intent webIntent = new Intent(context, SalaryLedgerViewActivity.class);
            webIntent.putExtra("url", form16Dto.getFileUrl());
            context.startActivity(webIntent);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
