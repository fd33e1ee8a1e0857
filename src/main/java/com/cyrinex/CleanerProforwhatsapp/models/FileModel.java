package com.cyrinex.CleanerProforwhatsapp.models;

/**
 * One file of the grid: its path and its size as display text.
 */
public class FileModel {

    private String path;
    private String fileSize;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
