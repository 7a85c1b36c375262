/*
 * Holds a video attachment's URL alongside a MediaController and a VideoView, each stored by
 * reference and exposed through plain getters and setters that do no checking.
 */
package com.welvoria.dto;

import android.widget.MediaController;
import android.widget.VideoView;

import java.io.Serializable;

public class VideoAttachmentDto implements Serializable {

    /**
     * Stored exactly as set; a null URL is kept as null and returned unchanged.
     */
    private String attachmentUrl;
    private MediaController mediaController;
    private VideoView videoView;

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public MediaController getMediaController() {
        return mediaController;
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }
}
