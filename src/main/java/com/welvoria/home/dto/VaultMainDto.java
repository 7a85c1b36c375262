package com.welvoria.home.dto;

import java.io.Serializable;

/**
 * An entry of the vault: a folder (isFolder 1) or an item, or a tag (item type) or folder choice
 * of the item editor. dataType picks the fields an item of this type has (1-10). Passed between
 * the vault screens as an extra, so Serializable.
 */
public class VaultMainDto implements Serializable {

    private int dataType;
    private String id;
    private int isFolder;
    private String title;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsFolder() {
        return isFolder;
    }

    public void setIsFolder(int isFolder) {
        this.isFolder = isFolder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The title, as the type and folder spinners show it.
     */
    @Override
    public String toString() {
        return title;
    }
}
