// Stand-in for XUpdate (com.xuexiang.xupdate), written from the app's calls.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.LinkedHashMap;
import java.util.Map;

/** Global settings; newBuild(context)...update() runs one check. */
public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    Application app;
    final Map<String, Object> params = new LinkedHashMap<>();
    IUpdateHttpService httpService;
    OnUpdateFailureListener failureListener;
    boolean isGet = true, isWifiOnly, isAutoMode, debug;

    public static XUpdate get() { return INSTANCE; }

    public XUpdate debug(boolean b) { debug = b; return this; }
    public XUpdate isGet(boolean b) { isGet = b; return this; }
    public XUpdate isWifiOnly(boolean b) { isWifiOnly = b; return this; }
    public XUpdate isAutoMode(boolean b) { isAutoMode = b; return this; }
    public XUpdate param(String key, Object value) { params.put(key, value); return this; }
    public XUpdate setIUpdateHttpService(IUpdateHttpService s) { httpService = s; return this; }
    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener l) { failureListener = l; return this; }
    /**
     * The flag is dropped here and nothing changes, while XUpdate keeps it to install the apk
     * silently where the device allows that.
     */
    public XUpdate supportSilentInstall(boolean b) { return this; }

    public void init(Application application) {
        app = application;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }
}
