/*
 * Renders each AttachmentDto as one list row that shows a document panel, a video player or a
 * picture, chosen by the item's file code, and opens the matching viewer activity when the row or
 * its buttons are tapped. getView inflates or reuses a row, caches its child views in a
 * ViewHolder, sets visibility for the code and rebinds every click listener, because a recycled
 * row keeps its previous item's listeners. Each tap first reports transPosition through
 * TransactionSelectInterface, and viewers get a URL built from a fixed storage prefix plus the
 * item's file path.
 */
package com.welvoria.whatmatetransaction;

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
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.VideoFullScreenActivity;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.helloeze.form.SalaryLedgerViewActivity;
import com.welvoria.utils.ImageViewerActivity;

import java.util.ArrayList;

public class TransactionAnnouncementListAdapter extends ArrayAdapter<AttachmentDto> {

    Context context;
    private ArrayList<AttachmentDto> dataList;
    private String formName;
    /**
     * This is the position given at construction, not a row index: every click handler reports
     * this same value, so all rows of one adapter select the same transaction.
     */
    private int transPosition;
    private TransactionSelectInterface transactionSelectInterface;

    public TransactionAnnouncementListAdapter(Context context, int resourceId, ArrayList<AttachmentDto> listItems, String formName, int position,
                                              TransactionSelectInterface transactionSelectInterface) {
        super(context, resourceId, listItems);
        this.context = context;
        this.dataList = listItems;
        this.formName = formName;
        this.transPosition= position;
        this.transactionSelectInterface = transactionSelectInterface;
    }

    public int getCount() {
        return this.dataList.size();
    }

    public AttachmentDto getItem(int position) {
        return super.getItem(position);
    }

    public AttachmentDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return ((long) position);
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; findViewById runs once per
        // row, and the holder stored as its tag is reused afterwards.
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.transaction_announcement_list_item_tmpl, null);
            holder = new ViewHolder();
            holder.lnPdf = (LinearLayout) convertView.findViewById(R.id.ln_pdf);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.ivVideo = (VideoView) convertView.findViewById(R.id.iv_video);
            holder.rlVideo = (RelativeLayout) convertView.findViewById(R.id.rl_video);
            holder.btnPlay = (ImageButton) convertView.findViewById(R.id.btn_play);
            holder.ivMaximize = (ImageButton) convertView.findViewById(R.id.iv_maximize);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AttachmentDto dto = this.dataList.get(position);
        // Code 1 shows only the lnPdf panel, code 2 shows the video area and maximize button, and
        // any other value, including 0, is treated as an image. Each branch sets all the toggled
        // views because a recycled row may still carry the previous item's visibility.
        if (dto.getIsFile() == 1) {
            holder.ivMaximize.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.lnPdf.setVisibility(View.VISIBLE);
        } else if (dto.getIsFile() == 2) {
            holder.ivMaximize.setVisibility(View.VISIBLE);
            holder.ivImage.setVisibility(View.GONE);
            holder.lnPdf.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.VISIBLE);
            Uri videoUri=Uri.parse("https://storage.googleapis.com/sample-bucket/"+dto.getFileUrl());
            holder.ivVideo.setVideoURI(videoUri);
            // The controller comes from the item rather than the row, so it is re-anchored to
            // whichever VideoView currently shows that item.
            final MediaController mController = dto.getMediaController();
            mController.setAnchorView(holder.ivVideo);
            holder.ivVideo.setMediaController(mController);
            // Moves playback to 100 ms so the player has a frame to show before play is pressed.
            holder.ivVideo.seekTo(100);
        } else {
            holder.ivMaximize.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.lnPdf.setVisibility(View.GONE);
            final String imageUrl = "https://storage.googleapis.com/sample-bucket/"+dto.getFileUrl();
            // formName is fixed for the adapter, so either every image row of a greetings list
            // stretches to fill the view or none does.
            if(formName.equals("greetings")){
                holder.ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // Picasso loads asynchronously and shows the noimage drawable both while loading and
            // if the load fails.
            Picasso.with(this.context).load(Uri.parse(imageUrl)).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(holder.ivImage);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                transactionSelectInterface.selectItem(transPosition);
                AttachmentDto dto = TransactionAnnouncementListAdapter.this.dataList.get(position);
                if (dto.getIsFile() == 1) {
                    TransactionAnnouncementListAdapter.this.redirectUrl(dto);
                } else if (dto.getIsFile() != 2) {
                    TransactionAnnouncementListAdapter.this.openImage(dto);
                }
            }
        });

        // The holder is stored on the button so its listener can reach this row's VideoView from
        // the clicked view; the button is shown on every bind because an earlier play may have
        // hidden it.
        holder.btnPlay.setTag(holder);
        holder.btnPlay.setVisibility(View.VISIBLE);
        holder.btnPlay.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  transactionSelectInterface.selectItem(transPosition);
                  ViewHolder holder = (ViewHolder) view.getTag();
                  holder.ivVideo.start();
                  holder.btnPlay.setVisibility(View.GONE);
              }
          }
        );
        // This final copy lets the maximize listener bring the play button back after launching
        // full screen.
        final ViewHolder holder1 = holder;
        holder.ivMaximize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder1.btnPlay.setVisibility(View.VISIBLE);
                AttachmentDto dto = TransactionAnnouncementListAdapter.this.dataList.get(position);
                transactionSelectInterface.selectItem(transPosition);
                OpenVideoFullScreenActivity(dto);
            }
        });
        return convertView;
    }

    /**
     * Sends the full URL as the url extra; if the activity cannot start, the exception is caught
     * and only printed.
     */
    private void OpenVideoFullScreenActivity(AttachmentDto dto) {
        try {
            String url = "https://storage.googleapis.com/sample-bucket/"+dto.getFileUrl();
            Intent intent = new Intent(this.context, VideoFullScreenActivity.class);
            intent.putExtra("url", url);
            this.context.startActivity(intent);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private void redirectUrl(AttachmentDto dto) {
        try {
            String url = "https://storage.googleapis.com/sample-bucket/"+dto.getFileUrl();
            Intent intent = new Intent(this.context, SalaryLedgerViewActivity.class);
            intent.putExtra("url", url);
            this.context.startActivity(intent);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }


    /**
     * Passes the single item as a one-element list under attachmentList, alongside its url.
     */
    private void openImage(AttachmentDto dto) {
        try {
            String url = "https://storage.googleapis.com/sample-bucket/"+dto.getFileUrl();
            Intent intent = new Intent(this.context, ImageViewerActivity.class);
            ArrayList<AttachmentDto> listitems=new ArrayList<>();
            listitems.add(dto);
            intent.putExtra("attachmentList", listitems);
            intent.putExtra("url", url);
            this.context.startActivity(intent);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
    /**
     * Holds the child views of one inflated row, looked up once and kept as the row's tag.
     */
    private class ViewHolder {
        private ImageButton btnPlay;
        private ImageView ivImage;
        private ImageButton ivMaximize;
        private VideoView ivVideo;
        private LinearLayout lnPdf;
        private RelativeLayout rlVideo;
    }
}
