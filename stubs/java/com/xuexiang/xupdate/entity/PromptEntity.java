// Stand-in for XUpdate (com.xuexiang.xupdate), written from the app's calls.
package com.xuexiang.xupdate.entity;

public class PromptEntity {
    private int themeColor = -1, topResId = -1;
    private boolean supportBackgroundUpdate;

    public int getThemeColor() { return themeColor; }
    public PromptEntity setThemeColor(int c) { themeColor = c; return this; }
    public int getTopResId() { return topResId; }
    public PromptEntity setTopResId(int id) { topResId = id; return this; }
    public boolean isSupportBackgroundUpdate() { return supportBackgroundUpdate; }
    public PromptEntity setSupportBackgroundUpdate(boolean b) { supportBackgroundUpdate = b; return this; }
}
