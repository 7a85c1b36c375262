package com.welvoria.OFS.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvoria.OFS.dto.PaymentDto;
import com.welvoria.R;

import java.util.ArrayList;

/**
 * Rows of the payments on the OFS order entry prototype; the row layout holds sample content.
 */
public class OFSPaymentListAdapter extends RecyclerView.Adapter<OFSPaymentListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<PaymentDto> dataList;

    public OFSPaymentListAdapter(Context context, ArrayList<PaymentDto> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ofs_payment_row_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
