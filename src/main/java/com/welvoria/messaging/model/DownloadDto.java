/*
 * Plain bean pairing a message id with an image path and a file name. Fields start at 0 or null
 * and are only changed through the setters, and nothing here checks their values.
 */
package com.welvoria.messaging.model;

/**
 * One thumbnail that MessageSyncService downloads for a stored message.
 */
public class DownloadDto {

    private int messageId;
    private String imagePath;
    private String fileName;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
