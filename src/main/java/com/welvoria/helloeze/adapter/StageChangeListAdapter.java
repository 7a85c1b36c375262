/*
 * Lists sales stage change entries, each row showing the entry's custom text and an info icon when
 * it has comments. Tapping the icon opens a dialog with those comments. getView reuses rows
 * through a holder stored as the view tag.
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
import com.welvoria.helloeze.dto.SalesStageChangeDto;

import java.util.ArrayList;

public class StageChangeListAdapter extends ArrayAdapter<SalesStageChangeDto> {

    Context context;

    ViewHolder holder = null;

    private ArrayList<SalesStageChangeDto> dataList;

    public StageChangeListAdapter(Context context, int resource, ArrayList<SalesStageChangeDto> dataList) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public SalesStageChangeDto getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Reads the adapter's list directly, throwing IndexOutOfBoundsException for a position outside
     * it.
     */
    public SalesStageChangeDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    /**
     * The row position is the id, so ids are not stable across changes to the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.sales_assign_member_list_tmpl_layout, null);
            holder = new ViewHolder();
            holder.tvAssign = (TextView) convertView.findViewById(R.id.tv_assign);
            holder.ivInfo = (ImageView) convertView.findViewById(R.id.iv_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SalesStageChangeDto rowItem = dataList.get(position);
        holder.tvAssign.setText(rowItem.getCustomString());
        // Blank or whitespace-only comments hide the icon, leaving nothing to show in the dialog.
        if (rowItem.getComments() != null && rowItem.getComments().trim().length() > 0) {
            holder.ivInfo.setVisibility(View.VISIBLE);
        } else {
            holder.ivInfo.setVisibility(View.GONE);
        }

        // The listener is replaced on every getView. On click it reads dataList at the captured
        // position again, so it shows the entry held there at click time.
        holder.ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesStageChangeDto rowItem = dataList.get(position);
                showTextDoc(rowItem);
            }
        });
        return convertView;
    }

    private void showTextDoc(SalesStageChangeDto rowItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(rowItem.getComments());
        // Not cancelable, so back press and touches outside do not dismiss it; only the Cancel
        // button, which has no listener, closes it.
        builder.setCancelable(false).setNegativeButton("Cancel", null);
        builder.show();
    }

    private class ViewHolder {
        private TextView tvAssign;
        private ImageView ivInfo;
    }
}
