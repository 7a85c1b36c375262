/*
 * Shows the attachments of an announcement as a grid of cells: files appear as a file placeholder,
 * and images are loaded from cloud storage by path. Tapping a cell opens a viewer,
 * SalaryLedgerViewActivity for a file and ImageViewerActivity for an image, each given the full
 * URL built from a fixed storage prefix plus the attachment's file path. The remove control is
 * shown only to senders and passes the position to SendMessageInterface; the adapter does not
 * change its own list.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.form.SalaryLedgerViewActivity;
import com.welvoria.helloeze.listener.SendMessageInterface;
import com.welvoria.utils.ImageViewerActivity;

import java.util.ArrayList;

/**
 * This class is used to show the attachments of an announcement
 */

public class AnnouncementGridViewAdapter extends ArrayAdapter<AttachmentDto> {

    Context context;
    private ArrayList<AttachmentDto> dataList;
    ViewHolder holder = null;
    private SendMessageInterface sendMessageInterface;
    /**
     * Compared with HelloEzeConstant.ACCESS_TYPE_SENDER to decide whether attachments can be
     * removed; any other value hides removal.
     */
    private int userAccessType;

    public AnnouncementGridViewAdapter(Context context, int resource, ArrayList<AttachmentDto> dataList, SendMessageInterface sendMessageInterface, int userAccessType) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
        this.sendMessageInterface = sendMessageInterface;
        this.userAccessType = userAccessType;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public AttachmentDto getItem(int position) {
        // Reads the list given to the superclass, which is the same list object as dataList
        // because neither is reassigned.
        return super.getItem(position);
    }
    public AttachmentDto getItemAtPosition(int position) {
        return dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.message_form_attachment_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.lnPdf = (LinearLayout) convertView.findViewById(R.id.ln_pdf);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tvRemove = (TextView) convertView.findViewById(R.id.tv_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AttachmentDto attachmentDto = dataList.get(position);

        // Visibility is set in both branches because a recycled cell may still hold the previous
        // attachment's state.
        if(userAccessType==HelloEzeConstant.ACCESS_TYPE_SENDER){
            holder.tvRemove.setVisibility(View.VISIBLE);
        }else{
            holder.tvRemove.setVisibility(View.GONE);
        }

        // Only a flag of exactly 1 counts as a file; any other value is treated as an image and
        // loaded with Picasso, which shows the noimage drawable while loading and if the load
        // fails.
        if(attachmentDto.getIsFile()==1){
            holder.ivImage.setVisibility(View.GONE);
            holder.lnPdf.setVisibility(View.VISIBLE);
        }else{
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.lnPdf.setVisibility(View.GONE);

            String fileUrl = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();
            Picasso.with(context).load(Uri.parse(fileUrl)).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(holder.ivImage);
        }
        // The attachment is read again from dataList at tap time using the captured position, so
        // the choice between file and image follows the list's contents when tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttachmentDto attachmentDto =  dataList.get(position);
                if(attachmentDto.getIsFile()==1)
                    redirectUrl(attachmentDto);
                else
                    openImage(attachmentDto);
            }
        });
        // Removal is left to the listener; this adapter only reports the position.
        holder.tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessageInterface.removeItem(position);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView ivImage;
        private LinearLayout lnPdf;
        private TextView tvRemove;
    }
    /**
     * Opens the file URL in SalaryLedgerViewActivity under the "url" extra; a failure to start it
     * is printed rather than thrown.
     */
    private void redirectUrl(AttachmentDto attachmentDto) {
        try{
            String fileUrl = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();

            Intent intentUrl = new Intent(context, SalaryLedgerViewActivity.class);
            intentUrl.putExtra("url", fileUrl);
            context.startActivity(intentUrl);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Sends the image both as a one-item attachment list and as its full URL under the "url"
     * extra, so the viewer receives only this image, not the rest of the grid.
     */
    private void openImage(AttachmentDto attachmentDto) {
        try {
            String imageUrl = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();
            Intent intent = new Intent(context, ImageViewerActivity.class);
            ArrayList<AttachmentDto> attachmentList = new ArrayList<>();
            attachmentList.add(attachmentDto);
            intent.putExtra("attachmentList",attachmentList);
            intent.putExtra("url",imageUrl);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
