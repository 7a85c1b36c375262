/*
 * Lists the tax item entries of an investment item and forwards attachment and remove taps to
 * InvestmentItemInterface by position. getView reuses row views through a ViewHolder stored in the
 * tag and writes a one-line summary of the entry. It hides the remove icon when uploads are
 * locked. This adapter never changes the list itself; the interface receives the position instead.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InvestmentTaxItemDto;
import com.welvoria.helloeze.listener.InvestmentItemInterface;

import java.util.ArrayList;

public class InvestmentTaxItemListAdapter extends ArrayAdapter<InvestmentTaxItemDto> {
    Context context;
    private ArrayList<InvestmentTaxItemDto> dataList;
    private InvestmentItemInterface investmentItemInterface;
    /**
     * A value of 1 hides the remove icon on every row; any other value shows it. The attachment
     * icon is shown regardless.
     */
    private int uploadLockStatus;

    ViewHolder holder = null;

    public InvestmentTaxItemListAdapter(Context context, int resourceId, ArrayList<InvestmentTaxItemDto> list, InvestmentItemInterface investmentItemInterface, int uploadLockStatus) {
        super(context, resourceId, list);
        this.context = context;
        this.dataList = list;
        this.investmentItemInterface = investmentItemInterface;
        this.uploadLockStatus = uploadLockStatus;
    }

    public int getCount() {
        return dataList.size();
    }

    public InvestmentTaxItemDto getItem(int position) {
        return super.getItem(position);
    }

    public InvestmentTaxItemDto getItemAtPosition(int position) {
        return dataList.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.investment_tax_item_list_item_tmpl, null);

            holder = new ViewHolder();

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_text);
            holder.ivAttachment = (ImageView) convertView.findViewById(R.id.iv_attachment);
            holder.ivRemove = (ImageView) convertView.findViewById(R.id.iv_remove);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final InvestmentTaxItemDto dto = dataList.get(position);

        // The leading empty string forces string concatenation, and any null field appears as the
        // text "null".
        String title = "" + dto.getBillDate() + ". " + dto.getAmount() + " " + dto.getNotes() + " " + dto.getNotes() ;

        holder.tvTitle.setText(title);
        if(uploadLockStatus == 1){
            holder.ivRemove.setVisibility(View.GONE);
        } else {
            holder.ivRemove.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on each bind, so a recycled row reports its current position and
        // not the one it was first built for.
        holder.ivAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvestmentTaxItemDto  dto = dataList.get(position);
                // Only the position is passed, and the receiver looks up the entry itself.
                investmentItemInterface.attachment(position);
            }
        });

        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvestmentTaxItemDto  dto = dataList.get(position);
                // Only the position is passed; this adapter does not remove the entry itself.
                investmentItemInterface.removeItem(position);
            }
        });

        return convertView;
    }

    /**
     * Held in each row view's tag, so the three lookups run once per inflated row.
     */
    private class ViewHolder {
        private TextView tvTitle;
        private ImageView ivAttachment, ivRemove;
    }

}
