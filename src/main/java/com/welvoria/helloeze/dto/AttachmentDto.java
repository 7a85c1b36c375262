package com.welvoria.helloeze.dto;

import android.widget.MediaController;

import java.io.Serializable;

/**
 * A file attached to a form or message: its name, url and whether it is a file (1) rather than an
 * image. A video attachment keeps the MediaController of its player on screen; that is not
 * serialized.
 */
public class AttachmentDto implements Serializable {
    private String fileName;
    private String fileUrl;
    private int isFile;
    private transient MediaController mediaController;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getIsFile() {
        return isFile;
    }

    public void setIsFile(int isFile) {
        this.isFile = isFile;
    }

    public MediaController getMediaController() {
        return mediaController;
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }
}
