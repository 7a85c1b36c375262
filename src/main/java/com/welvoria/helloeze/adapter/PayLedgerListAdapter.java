/*
 * Feeds a RecyclerView with one row per SalaryLedgerDto, showing the payslip date, an optional
 * amount and a tax view. ViewHolder receives its views from ButterKnife when it is created.
 * onBindViewHolder fills them from dataList and wires three click targets. The row body and the
 * link open SalaryLedgerViewActivity with the payslip URL, while the tax view opens it with the
 * tax URL. All three go through redirectUrl, which puts the chosen URL under the "url" extra.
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
import com.welvoria.helloeze.dto.SalaryLedgerDto;
import com.welvoria.helloeze.form.SalaryLedgerViewActivity;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class PayLedgerListAdapter extends RecyclerView.Adapter<PayLedgerListAdapter.ViewHolder> {

    Context context;
    private ArrayList<SalaryLedgerDto> dataList;
    ViewHolder holder = null;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_amount)
        TextView tvAmount;
        @Bind(R.id.tv_link)
        TextView tvLink;
        @Bind(R.id.tv_tax)
        TextView tvTax;
        @Bind(R.id.ln_main)
        LinearLayout lnMain;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife fills the @Bind fields here, so they are null until this call returns.
            ButterKnife.bind(this,view);
        }

    }

    public PayLedgerListAdapter(Context context, ArrayList<SalaryLedgerDto> dataList){
        this.context=context;
        this.dataList=dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params; RecyclerView adds the view to itself later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_ledger_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final SalaryLedgerDto dto=dataList.get(position);

        holder.tvDate.setText("Payslip as on "+ CommonClass.getHelloEzeOnlyDate(dto.getPaySlipDate()));
        // A null or empty amount uses GONE, so the amount view takes up no space in the row.
        if(dto.getAmount()!=null && dto.getAmount().length()>0){

            holder.tvAmount.setText(dto.getAmount());
            holder.tvAmount.setVisibility(View.VISIBLE);
        }else{
            holder.tvAmount.setVisibility(View.GONE);
        }

        if(dto.getTaxUrl()!=null && dto.getTaxUrl().length()>0){
            holder.tvTax.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the tax view's space in the row, unlike the GONE used for the
            // amount.
            holder.tvTax.setVisibility(View.INVISIBLE);
        }

        holder.tvTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener reads the item again by the captured position when the click
                // happens.
                SalaryLedgerDto dto =dataList.get(position);
                redirectUrl(dto,2);
            }
        });

        holder.tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalaryLedgerDto dto =dataList.get(position);
                redirectUrl(dto,1);
            }
        });

        holder.lnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalaryLedgerDto dto =dataList.get(position);
                redirectUrl(dto,1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    // type 1 opens the payslip, any other value the tax document
    private void redirectUrl(SalaryLedgerDto dto, int type){
        try {
            // Any exception while building or starting the intent is printed and swallowed, so the
            // tap then has no visible effect.
            Intent intentPayLedger=new Intent(context, SalaryLedgerViewActivity.class);
            if (type == 1) {
                intentPayLedger.putExtra("url", dto.getPaySlipUrl());
            } else {
                intentPayLedger.putExtra("url", dto.getTaxUrl());
            }

            context.startActivity(intentPayLedger);


        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
