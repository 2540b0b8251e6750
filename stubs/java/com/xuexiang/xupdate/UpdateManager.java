// Stand-in for XUpdate (com.xuexiang.xupdate), written from the app's calls.
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** One update check: asks the http service, parses the answer, shows the prompter and runs its downloads. */
public class UpdateManager implements IUpdateProxy {
    private final Builder b;
    private UpdateEntity current;

    private UpdateManager(Builder builder) {
        b = builder;
    }

    @Override
    public Context getContext() {
        return b.context;
    }

    public void update() {
        // This stub has no default parser or prompter and reports an error when either is missing,
        // while XUpdate falls back to its own default parser and prompter.
        if (b.httpService == null || b.parser == null || b.prompter == null) {
            _XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_UPDATING, "http service, parser and prompter are needed", null));
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) b.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected() || (XUpdate.get().isWifiOnly && ni.getType() != ConnectivityManager.TYPE_WIFI)) {
            _XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NO_NETWORK, "no network", null));
            return;
        }
        IUpdateHttpService.Callback cb = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                onCheckResult(result);
            }

            @Override
            public void onError(Throwable t) {
                _XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NO_NETWORK, "check failed", t));
            }
        };
        if (XUpdate.get().isGet) b.httpService.asyncGet(b.url, b.params, cb);
        else b.httpService.asyncPost(b.url, b.params, cb);
    }

    private void onCheckResult(String json) {
        UpdateEntity entity;
        try {
            entity = b.parser.parseJson(json);
        } catch (Exception e) {
            _XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, "parse failed", e));
            return;
        }
        if (entity == null || !entity.isHasUpdate()) {
            _XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION, "no new version", null));
        } else if (UpdateUtils.isIgnoreVersion(b.context, entity.getVersionName()) && !entity.isForce()) {
            _XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_IGNORED_VERSION, "version ignored", null));
        } else {
            current = entity;
            b.prompter.showPrompt(entity, this, b.prompt);
        }
    }

    @Override
    public void startDownload(final UpdateEntity entity, final OnFileDownloadListener listener) {
        current = entity;
        File apk = UpdateUtils.getApkFileByUpdateEntity(entity);
        b.httpService.download(entity.getDownloadUrl(), apk.getParent(), apk.getName(), new IUpdateHttpService.DownloadCallback() {
            public void onStart() { if (listener != null) listener.onStart(); }
            public void onProgress(float progress, long total) { if (listener != null) listener.onProgress(progress, total); }

            public void onSuccess(File file) {
                if (listener == null || listener.onCompleted(file)) _XUpdate.startInstallApk(b.context, file, entity.getDownLoadEntity());
            }

            public void onError(Throwable t) {
                if (listener != null) listener.onError(t);
                _XUpdate.onUpdateError(new UpdateError(UpdateError.DOWNLOAD_FAILED, "download failed", t));
            }
        });
    }

    @Override
    public void backgroundDownload() {
        if (current != null) startDownload(current, null);
    }

    @Override
    public void cancelDownload() {
        if (current != null) b.httpService.cancelDownload(current.getDownloadUrl());
    }

    public static class Builder {
        final Context context;
        final Map<String, Object> params = new LinkedHashMap<>(XUpdate.get().params);
        final PromptEntity prompt = new PromptEntity();
        String url = "";
        IUpdateHttpService httpService = XUpdate.get().httpService;
        IUpdateParser parser;
        IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) { this.url = url; return this; }
        public Builder param(String key, Object value) { params.put(key, value); return this; }
        public Builder params(Map<String, Object> map) { params.putAll(map); return this; }
        public Builder updateHttpService(IUpdateHttpService s) { httpService = s; return this; }
        public Builder updateParser(IUpdateParser p) { parser = p; return this; }
        public Builder updatePrompter(IUpdatePrompter p) { prompter = p; return this; }
        public Builder promptThemeColor(int color) { prompt.setThemeColor(color); return this; }
        public Builder promptTopResId(int resId) { prompt.setTopResId(resId); return this; }
        public Builder supportBackgroundUpdate(boolean b) { prompt.setSupportBackgroundUpdate(b); return this; }
        public UpdateManager build() { return new UpdateManager(this); }
        public void update() { build().update(); }
    }
}
