// Stand-in for XUpdate (com.xuexiang.xupdate), written from the app's calls.
package com.xuexiang.xupdate.entity;

public class DownloadEntity {
    private String downloadUrl, cacheDir, md5;
    private long size;

    public String getDownloadUrl() { return downloadUrl; }
    public DownloadEntity setDownloadUrl(String url) { downloadUrl = url; return this; }
    public String getCacheDir() { return cacheDir; }
    public DownloadEntity setCacheDir(String dir) { cacheDir = dir; return this; }
    public String getMd5() { return md5; }
    public DownloadEntity setMd5(String md5) { this.md5 = md5; return this; }
    public long getSize() { return size; }
    public DownloadEntity setSize(long size) { this.size = size; return this; }
}
