/*
 * Binds InformationDto records to list rows, inflating a row only when no recycled view is offered
 * and caching its child views in a ViewHolder kept in the row's tag. getView reads the item at
 * each position from the list given to the constructor. It fills in a background colour, the
 * title, two formatted version dates and a read checkbox, and the read state also picks which of
 * two title views is shown. Private helpers route an item by content type either to a dialog
 * showing its file URL text or to CommonClass.openFile.
 */
package com.welvoria.helloeze.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvoria.R;
import com.welvoria.helloeze.dto.InformationDto;
import com.welvoria.utils.CommonClass;

import java.util.ArrayList;

public class DocumentListAdapter extends ArrayAdapter<InformationDto> {

    Context context;
    /**
     * Shared across calls and reassigned on every getView, so it only refers to the row being
     * bound during the current call.
     */
    ViewHolder holder = null;
    private ArrayList<InformationDto> dataList;


    public DocumentListAdapter(Context context, int resId,
                               ArrayList<InformationDto> dataList) {
        super(context, resId, dataList);
        this.context = context;
        this.dataList = dataList;

    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public InformationDto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item if the list is reordered.
        return position;
    }

    public InformationDto getItemAtPosition(int position) {
        // Reads dataList directly, so a position outside 0 to size minus one throws
        // IndexOutOfBoundsException.
        return dataList.get(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.ducoment_information_tmpl_list_item, null);

            holder = new ViewHolder();
            holder.tvTitle = (TextView) row.findViewById(R.id.tv_title);
            holder.tvTitleBold = (TextView) row.findViewById(R.id.tv_title_bold);
            holder.tvVersionDate = (TextView) row.findViewById(R.id.tv_this_version);
            holder.tvLatestDate = (TextView) row.findViewById(R.id.tv_latest_version);
            holder.cbRead = (CheckBox) row.findViewById(R.id.cb_read);
            holder.lnMain = (LinearLayout) row.findViewById(R.id.ln_main);

            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final InformationDto rowItem = dataList.get(position);

        // The colour code must be in a form Color.parseColor accepts, such as #RRGGBB, or it
        // throws IllegalArgumentException.
        holder.lnMain.setBackgroundColor(Color.parseColor(rowItem.getColorCode()));
        holder.tvTitle.setText(rowItem.getDocTitle());
        holder.tvTitleBold.setText(rowItem.getDocTitle());
        holder.tvVersionDate.setText("This Version " + CommonClass.getHelloEzeDate(rowItem.getVersionDate()));
        holder.tvLatestDate.setText("Latest Version " + CommonClass.getHelloEzeDate(rowItem.getLatestVersion()));

        // Only a read status of 1 counts as read, and any other value gets an unchecked box and
        // the bold title. Both branches set all three views, so a recycled row keeps nothing from
        // its previous item.
        if (rowItem.getReadStatus() == 1) {
            holder.cbRead.setChecked(true);
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitleBold.setVisibility(View.GONE);
        } else {
            holder.cbRead.setChecked(false);
            holder.tvTitle.setVisibility(View.GONE);
            holder.tvTitleBold.setVisibility(View.VISIBLE);
        }

        return row;
    }

    private void openFile(InformationDto rowItem) {
        // Content type 1 is shown as text in a dialog, and every other value goes to redirectUrl.
        if (rowItem.getContentType() == 1) {
            showTextDoc(rowItem);
        } else {
            redirectUrl(rowItem);
        }
    }


    private void showTextDoc(InformationDto rowItem) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(rowItem.getDocTitle());
        alertDialog.setMessage(rowItem.getFileUrl());

        // Back presses and outside taps don't close the dialog, and the Cancel button with a null
        // listener just dismisses it.
        alertDialog.setCancelable(false).setNegativeButton("Cancel", null);

        alertDialog.show();

    }

    private void redirectUrl(InformationDto rowItem) {
        // Any exception from CommonClass.openFile is printed and swallowed, so the caller gets no
        // failure signal.
        try {
            CommonClass.openFile(context,rowItem.getFileUrl());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class ViewHolder {

        private CheckBox cbRead;
        private TextView tvTitle;
        private TextView tvTitleBold;
        private TextView tvVersionDate;
        private TextView tvLatestDate;
        private LinearLayout lnMain;

    }


}
