/*
 * Shows reward tiles from file names appended to a fixed storage base URL. Each tile is either a
 * streaming video with play and full-screen buttons or a remote image. getView picks the mode from
 * the file extension, hides the view not in use, and sets every image tile to the height given at
 * construction. Tapping an image tile opens ImageViewerActivity, the maximize button opens
 * VideoFullScreenActivity, and the play button starts inline playback. The extension list is
 * repeated in the row click listener, so both lists must stay identical.
 */
package com.welvoria.helloeze.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.welvoria.R;
import com.welvoria.VideoFullScreenActivity;
import com.welvoria.adapter.MyMediaController;
import com.welvoria.helloeze.dto.AttachmentDto;
import com.welvoria.utils.ImageViewerActivity;

import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

public class RewardsAdapter extends ArrayAdapter<String> {
    /**
     * Changes on each getView call. The click handlers below therefore reach their row through a
     * tag or rowHolder instead of this field.
     */
    private ViewHolder holder = null;
    private ArrayList<String> dataList = null;
    /**
     * Pixel height written into each image tile's layout params on every bind.
     */
    private int tileHeight;

    Context context;

    public RewardsAdapter(Context context, int textViewResourceID, ArrayList<String> dataList, int tileHeight) {
        super(context, textViewResourceID, dataList);
        this.context = context;
        this.dataList = dataList;
        this.tileHeight = tileHeight;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position itself as the id.
        return super.getItemId(position);
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater viewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = viewInflater.inflate(R.layout.rewards_list_tmpl, null);

            holder.ivRewards = (ImageView) convertView.findViewById(R.id.iv_reward);
            holder.ivVideo = (VideoView) convertView.findViewById(R.id.iv_video);
            holder.rlVideo = (RelativeLayout) convertView.findViewById(R.id.rl_video);
            holder.btnPlay = (ImageButton) convertView.findViewById(R.id.btn_play);
            holder.ivMaximize = (ImageButton) convertView.findViewById(R.id.iv_maximize);


            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ivRewards.requestLayout();
        // The height is written into the existing layout params and takes effect on the layout
        // pass scheduled by requestLayout.
        holder.ivRewards.getLayoutParams().height = tileHeight;


        // Media files are shown in a video view, everything else as an image
        String fileName1 = dataList.get(position);
        // A null or blank name shows the noimage placeholder in place of any earlier content.
        if(fileName1!=null && fileName1.trim().length()>0) {
            // FilenameUtils returns the text after the last dot, or an empty string when there is
            // none. So "clip.MP4" selects video mode and "photo" selects image mode.
            String extension = FilenameUtils.getExtension(fileName1);

            if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("avi") || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("3gp") ) {

                holder.ivRewards.setVisibility(View.GONE);
                holder.rlVideo.setVisibility(View.VISIBLE);

                String fileUrl = "https://storage.googleapis.com/example-bucket/" + dataList.get(position);
                Uri video = Uri.parse(fileUrl);
                // Only the URI is set here; playback waits for the play button.
                holder.ivVideo.setVideoURI(video);

                // A new controller is created and anchored on every bind, replacing the one from
                // the row's earlier item.
                MediaController mc = new MyMediaController(context);
                mc.setAnchorView(holder.ivVideo);
                holder.ivVideo.setMediaController(mc);
                // seekTo takes milliseconds, so the video is positioned 100 ms in before any
                // playback.
                holder.ivVideo.seekTo(100);

            }
            else
            {
                holder.ivRewards.setVisibility(View.VISIBLE);
                holder.rlVideo.setVisibility(View.GONE);

                String url = "https://storage.googleapis.com/example-bucket/" + dataList.get(position);
                holder.ivRewards.setScaleType(ImageView.ScaleType.FIT_XY);
                Uri imgUri = Uri.parse(url);
                // Exceptions while setting up the Picasso call are only printed. Load failures
                // after that point show the noimage drawable through error().
                try {
                    Picasso.with(context).load(imgUri).placeholder(R.drawable.noimage).error(R.drawable.noimage).into(holder.ivRewards);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Cancelling the pending load and stopping playback keeps a recycled row's earlier
            // image request or video from surfacing on this blank entry.
            Picasso.with(context).cancelRequest(holder.ivRewards);
            holder.ivVideo.stopPlayback();
            holder.rlVideo.setVisibility(View.GONE);
            holder.ivRewards.setVisibility(View.VISIBLE);
            holder.ivRewards.setImageResource(R.drawable.noimage);
        }

        // Media files do nothing here and respond only to the play and maximize buttons. A null
        // file name gives a null extension and does nothing. A name with no dot gives an empty
        // extension and opens the image viewer.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileName = dataList.get(position);
                String extension = FilenameUtils.getExtension(fileName);

                if (extension != null && !(extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("avi") || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("3gp"))) {
                    openImage(fileName);
                }
            }
        });


        // Tagging the button with its own holder lets the click reach this row's views even after
        // the holder field has moved on to another row.
        holder.btnPlay.setTag(holder);
        // Made visible on every bind, including image rows where its video container is hidden.
        holder.btnPlay.setVisibility(View.VISIBLE);
        holder.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewHolder holder1 = (ViewHolder) view.getTag();
                // Start video
                holder1.ivVideo.start();
                holder1.btnPlay.setVisibility(View.GONE);
            }
        });


        // Captures this row's holder for the maximize handler, for the same reason the play button
        // uses its tag.
        final ViewHolder rowHolder = holder;
        holder.ivMaximize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the play button again before the full-screen activity starts; the inline
                // video is not stopped here.
                rowHolder.btnPlay.setVisibility(View.VISIBLE);

                String fileName = dataList.get(position);
                OpenVideoFullScreenActivity(fileName);
            }
        });

        return convertView;
    }

    /**
     * Passes the full URL to the full-screen player under the "url" extra; a failure to start the
     * activity is only printed.
     */
    private void OpenVideoFullScreenActivity(String fileName) {
        try {
            String url = "https://storage.googleapis.com/example-bucket/" + fileName;

            Intent intent = new Intent(context, VideoFullScreenActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the viewer two things: a one-item attachment list holding the bare file name, and the
     * full URL under "url".
     */
    private void openImage(String fileName)
    {
        String url = "https://storage.googleapis.com/example-bucket/" + fileName;
        try {

            Intent intent = new Intent(context, ImageViewerActivity.class);

            ArrayList<AttachmentDto> attachmentList = new ArrayList<>();
            AttachmentDto attachmentDto = new AttachmentDto();

            attachmentDto.setFileUrl(fileName);
            attachmentList.add(attachmentDto);

            intent.putExtra("attachmentList", attachmentList);
            intent.putExtra("url", url);
            context.startActivity(intent);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private class ViewHolder {
        private ImageView ivRewards;
        private RelativeLayout rlVideo;
        private VideoView ivVideo;
        private ImageButton btnPlay;
        private ImageButton ivMaximize;
    }
}
