package com.bravonor.adsdk.bean;

/**
 * A file to download for an ad: id, address, file name, size and bytes done, package to install.
 */
public class FileInfo {
    private int id;
    private String url;
    private String fileName;
    /**
     * Byte counts held in int, so sizes of 2 GiB or more do not fit.
     */
    private int length;
    private int finished;
    private String packageName;
    /**
     * Not set by the constructor; it stays null until setAdKjApiItemData is called.
     */
    private AdKjApiData.AdKjApiItemData adKjApiItemData;

    public FileInfo(int id, String url, String fileName, int length, int finished, String packageName) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.length = length;
        this.finished = finished;
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setAdKjApiItemData(AdKjApiData.AdKjApiItemData adKjApiItemData) {
        this.adKjApiItemData = adKjApiItemData;
    }
}
