/*
 * Shows one line per sales assignee, with an info icon that appears only when the assignee has
 * comments and opens them in a dialog. Rows are recycled through a ViewHolder kept in the view's
 * tag, and showTextDoc builds the dialog from the adapter's context.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.SalesAssigningMemberDto;

import java.util.ArrayList;

public class AssignClientListAdapter extends ArrayAdapter<SalesAssigningMemberDto> {

    public AssignClientListAdapter(Context context, int textViewResourceId, ArrayList<SalesAssigningMemberDto> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.dataList = objects;
    }

    Context context;
    private ArrayList<SalesAssigningMemberDto> dataList;
    /**
     * Reassigned on every getView call to the holder of the row currently being bound.
     */
    ViewHolder holder = null;

    public int getCount() {
        return dataList.size();
    }

    public SalesAssigningMemberDto getItem(int position) {

        return super.getItem(position);

    }

    public SalesAssigningMemberDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    public View getView(final int position, View rowView, ViewGroup parent) {
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.sales_assign_member_list_tmpl_layout, null);

            holder = new ViewHolder();
            holder.tvAssign = (TextView) rowView.findViewById(R.id.tv_assign);
            holder.ivInfo = (ImageView) rowView.findViewById(R.id.iv_info);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        final SalesAssigningMemberDto clientDto = dataList.get(position);

        holder.tvAssign.setText(clientDto.getCustomString());

        // getComments is trimmed directly, so it must return non-null. Blank or whitespace-only
        // comments hide the icon.
        if (clientDto.getComments().trim().length() > 0) {
            holder.ivInfo.setVisibility(View.VISIBLE);
        } else {
            holder.ivInfo.setVisibility(View.GONE);
        }

        // A new listener is set on each bind so a recycled row never keeps the previous item's
        // listener. It reads the list again at click time using the bound position.
        holder.ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesAssigningMemberDto memberDto = dataList.get(position);
                showTextDoc(memberDto);
            }
        });

        return rowView;
    }

    private void showTextDoc(SalesAssigningMemberDto clientDto) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);

        alertBuilder.setMessage(clientDto.getComments());

        // Back press and outside touches cannot close the dialog. The Cancel button, which has no
        // listener, just dismisses it.
        alertBuilder.setCancelable(false).setNegativeButton("Cancel", null);

        alertBuilder.show();
    }

    private class ViewHolder {
        private TextView tvAssign;
        private ImageView ivInfo;

    }
}
