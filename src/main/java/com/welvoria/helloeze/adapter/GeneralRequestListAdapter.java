/*
 * Shows general requests as rows holding a one-line summary and the justification text. getView
 * builds the summary from the request type, sender, creation date and status. For any status other
 * than 1 it adds who changed the status and when. It appends the budget only when isPositiveAmount
 * accepts the amount. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.GeneralRequestFormDto;

import java.util.ArrayList;

public class GeneralRequestListAdapter extends ArrayAdapter<GeneralRequestFormDto> {

    private Context context;
    private ArrayList<GeneralRequestFormDto> dataList;
    ViewHolder holder = null;

    public GeneralRequestListAdapter(Context context, int resourceId, ArrayList<GeneralRequestFormDto> items) {
        super(context, resourceId, items);
        this.context = context;
        this.dataList = items;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public GeneralRequestFormDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public GeneralRequestFormDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.general_request_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvJustification = (TextView) convertView.findViewById(R.id.tv_justification);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GeneralRequestFormDto formDto = dataList.get(position);

        // The summary has the form "<type> by <sender> on <date>, Status: <status>", with the
        // created date as the list formatted it.
        String title = formDto.getGeneralRequestTypeTitle() + " by " + formDto.getSenderName() + " on " + formDto.getCreatedDate() + ", Status: " + formDto.getStatusTitle();
        // For example, status 1 ends the text at "Status: <status>". Any other value, such as 2,
        // appends " by <statusBy> on <statusUpdatedDate>".
        if (formDto.getStatus() != 1) {
            title += " by " + formDto.getStatusBy() + " on " + formDto.getStatusUpdatedDate();
        }
        // The budget is appended only when the amount is non-blank and parses above zero. For
        // example, "" and "0" add nothing, while "500" or "12000.00" adds currency, amount and
        // frequency.
        if (formDto.getBudgetAmount() != null && formDto.getBudgetAmount().trim().length() > 0 && isPositiveAmount(formDto.getBudgetAmount())) {
            // The budget text is joined straight onto the end of the summary. For example,
            // currency "$", amount "500" and frequency "Monthly" give "Budget : $500/Monthly".
            title += "Budget : " + formDto.getCurrency() + formDto.getBudgetAmount() + "/" + formDto.getBudgetFrequencyTitle();
        }

        holder.tvStatus.setText(title);
        holder.tvJustification.setText(formDto.getJustification());
        return convertView;
    }


    /**
     * Float.parseFloat ignores surrounding whitespace, so " 500 " gives true, while "-5" and "0"
     * give false. Text that cannot be parsed, such as "abc", gives false instead of throwing. A
     * null argument raises a NullPointerException, which this catch does not handle, so the caller
     * checks for null first.
     */
    private boolean isPositiveAmount(String amount) {
        try {
            return Float.parseFloat(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private class ViewHolder {
        private TextView tvStatus;
        private TextView tvJustification;
    }
}
