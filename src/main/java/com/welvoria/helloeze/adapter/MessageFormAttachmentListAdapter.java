/*
 * Lists the attachments of a message form and shows each one as a document block, an inline video
 * or an image loaded by Picasso, chosen by the attachment's isFile value. Every attachment's file
 * URL is prefixed with the same fixed storage base before it is played, loaded or passed on. Row
 * taps open documents in SalaryLedgerViewActivity and images in ImageViewerActivity. Videos play
 * inline through the play button, or open full screen in VideoFullScreenActivity through the
 * maximize button. A remove control, shown only for the sender access type, reports the position
 * to SendMessageInterface.
 */
package com.welvoria.helloeze.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.VideoFullScreenActivity;
import com.welvoria.helloeze.common.HelloEzeConstant;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.form.SalaryLedgerViewActivity;
import com.welvoria.helloeze.listener.SendMessageInterface;
import com.welvoria.utils.ImageViewerActivity;

import java.util.ArrayList;

public class MessageFormAttachmentListAdapter extends ArrayAdapter<AttachmentDto> {
    Context context;
    private ArrayList<AttachmentDto> dataList;
    private SendMessageInterface sendMessageInterface;
    /**
     * The constructor always overwrites this default, so the value passed in decides whether
     * removal is offered.
     */
    private int userAccessType = HelloEzeConstant.ACCESS_TYPE_SENDER;

    public MessageFormAttachmentListAdapter(Context context, int resource,
                                            ArrayList<AttachmentDto> objects, SendMessageInterface sendMessageInterface, int userAccessType) {
        super(context, resource, objects);
        this.context = context;
        this.dataList = objects;
        this.sendMessageInterface = sendMessageInterface;
        this.userAccessType = userAccessType;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public AttachmentDto getItem(int position) {
        return super.getItem(position);
    }

    public AttachmentDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A local holder, so the listeners created below each refer to their own row's views.
        ViewHolder holder = null;
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.message_form_attachment_list_item_tmpl, null);

            holder = new ViewHolder();

            holder.lnPdf = row.findViewById(R.id.ln_pdf);

            holder.ivImage = row.findViewById(R.id.iv_image);

            holder.tvRemove = row.findViewById(R.id.tv_remove);

            holder.ivVideo = row.findViewById(R.id.iv_video);
            holder.rlVideo = row.findViewById(R.id.rl_video);
            holder.btnPlay = row.findViewById(R.id.btn_play);

            holder.ivMaximize = row.findViewById(R.id.iv_maximize);



            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final AttachmentDto attachmentDto = dataList.get(position);

        // Any access type other than sender hides the remove control.
        if (userAccessType==HelloEzeConstant.ACCESS_TYPE_SENDER) {
            holder.tvRemove.setVisibility(View.VISIBLE);
        } else {
            holder.tvRemove.setVisibility(View.GONE);
        }

        // isFile: 1 = document, 2 = video, otherwise image
        if (attachmentDto.getIsFile()==1) {
            holder.ivMaximize.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.lnPdf.setVisibility(View.VISIBLE);
        } else if (attachmentDto.getIsFile()==2) {
            holder.ivMaximize.setVisibility(View.VISIBLE);
            holder.ivImage.setVisibility(View.GONE);
            holder.lnPdf.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.VISIBLE);

            // The storage base plus the stored file URL form the address the VideoView streams
            // from.
            Uri uri=Uri.parse("https://storage.googleapis.com/example-bucket/"+attachmentDto.getFileUrl());
            holder.ivVideo.setVideoURI(uri);

            // The controller comes from the attachment and is re-anchored to the VideoView now
            // showing it. A null controller throws here.
            MediaController mediaController = attachmentDto.getMediaController();
            mediaController.setAnchorView(holder.ivVideo);
            holder.ivVideo.setMediaController(mediaController);
            // Moves the playback position 100 ms in, so a later start begins from there.
            holder.ivVideo.seekTo(100);
        } else {
            holder.ivMaximize.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.lnPdf.setVisibility(View.GONE);

            String imgUrl = "https://storage.googleapis.com/example-bucket/"+attachmentDto.getFileUrl();
            // While the image loads the noimage drawable is shown, and it stays there if the load
            // fails.
            Picasso.with(context).load(Uri.parse(imgUrl))
                    .placeholder(R.drawable.noimage)
                    .error(R.drawable.noimage)
                    .into(holder.ivImage);
        }

        // Reads the attachment again at click time. A video row does nothing on a row tap because
        // its play and maximize buttons handle it.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttachmentDto attachmentDto = dataList.get(position);
                if (attachmentDto.getIsFile()==1) {
                    redirectUrl(attachmentDto);
                } else if (attachmentDto.getIsFile()!=2) {
                    openImage(attachmentDto);
                }
            }
        });

        final ViewHolder finalHolder = holder;
        // Stores the holder on the button so its click handler finds the VideoView of the row it
        // belongs to.
        holder.btnPlay.setTag(holder);
        // Each bind makes the play button visible again, which undoes the hide done when an
        // earlier video was started.
        holder.btnPlay.setVisibility(View.VISIBLE);
        holder.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                holder.ivVideo.start();
                holder.btnPlay.setVisibility(View.GONE);
            }
        });

        holder.ivMaximize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the play button again before switching to full screen, so the inline video
                // can still be started.
                finalHolder.btnPlay.setVisibility(View.VISIBLE);
                AttachmentDto attachmentDto = dataList.get(position);
                OpenVideoFullScreenActivity(attachmentDto);
            }
        });

        holder.tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the position; removing the item and refreshing the list are left to
                // the interface.
                sendMessageInterface.removeItem(position);
            }
        });

        return row;
    }

    /**
     * The full URL travels as the "url" extra. Any exception while building or starting the
     * activity is printed and dropped.
     */
    private void OpenVideoFullScreenActivity(AttachmentDto attachmentDto) {
        try {
            String url = "https://storage.googleapis.com/example-bucket/" + attachmentDto.getFileUrl();

            Intent pdfIntent = new Intent(context, VideoFullScreenActivity.class);
            pdfIntent.putExtra("url", url);
            context.startActivity(pdfIntent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void redirectUrl(AttachmentDto attachmentDto) {
        try {
            String url = "https://storage.googleapis.com/example-bucket/" + attachmentDto.getFileUrl();

            // Documents go to SalaryLedgerViewActivity with the same "url" extra layout as the
            // video path.
            Intent pdfIntent = new Intent(context, SalaryLedgerViewActivity.class);
            pdfIntent.putExtra("url", url);
            context.startActivity(pdfIntent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void openImage(AttachmentDto attachmentDto) {
        try {
            String url = "https://storage.googleapis.com/example-bucket/"+attachmentDto.getFileUrl();

            // getContext returns the context given to ArrayAdapter's constructor, which is the
            // same object as the context field.
            Intent intent = new Intent(getContext(), ImageViewerActivity.class);
            // The single attachment is wrapped in a list for the "attachmentList" extra. That list
            // travels as a Serializable extra, so its AttachmentDto must serialize when the intent
            // is sent.
            ArrayList<AttachmentDto> attachmentList = new ArrayList<>();
            attachmentList.add(attachmentDto);
            intent.putExtra("attachmentList", attachmentList);
            intent.putExtra("url", url);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ViewHolder {
        private LinearLayout lnPdf;
        private ImageView ivImage;
        private TextView tvRemove;
        private VideoView ivVideo;
        private RelativeLayout rlVideo;
        private ImageButton btnPlay, ivMaximize;
    }

    /**
     * Ids are plain positions and move when an attachment is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
