// Stand-in for XUpdate (com.xuexiang.xupdate), written from the app's calls.
package com.xuexiang.xupdate.entity;

public class UpdateEntity {
    private boolean hasUpdate, isForce, isIgnorable;
    private int versionCode;
    private String versionName, updateContent;
    private final DownloadEntity downloadEntity = new DownloadEntity();

    public boolean isHasUpdate() { return hasUpdate; }
    public UpdateEntity setHasUpdate(boolean b) { hasUpdate = b; return this; }
    public boolean isForce() { return isForce; }
    public UpdateEntity setForce(boolean b) { isForce = b; if (b) isIgnorable = false; return this; }
    public boolean isIgnorable() { return isIgnorable; }
    public UpdateEntity setIsIgnorable(boolean b) { isIgnorable = b; if (b) isForce = false; return this; }
    public int getVersionCode() { return versionCode; }
    public UpdateEntity setVersionCode(int c) { versionCode = c; return this; }
    public String getVersionName() { return versionName; }
    public UpdateEntity setVersionName(String s) { versionName = s; return this; }
    public String getUpdateContent() { return updateContent; }
    public UpdateEntity setUpdateContent(String s) { updateContent = s; return this; }
    public String getDownloadUrl() { return downloadEntity.getDownloadUrl(); }
    public UpdateEntity setDownloadUrl(String url) { downloadEntity.setDownloadUrl(url); return this; }
    public long getSize() { return downloadEntity.getSize(); }
    public UpdateEntity setSize(long size) { downloadEntity.setSize(size); return this; }
    public DownloadEntity getDownLoadEntity() { return downloadEntity; }
}
