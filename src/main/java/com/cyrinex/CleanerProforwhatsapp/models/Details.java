package com.cyrinex.CleanerProforwhatsapp.models;

/**
 * One category of the main screen: its icon and title, and the size and file count that the scan
 * fills in.
 */
public class Details {

    private int drawable;
    private String title;
    private String description;
    private String size;
    private long noOfFiles;

    public Details(int drawable, String title, String description) {
        this.drawable = drawable;
        this.title = title;
        this.description = description;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getNoOfFiles() {
        return noOfFiles;
    }

    public void setNoOfFiles(long noOfFiles) {
        this.noOfFiles = noOfFiles;
    }
}
