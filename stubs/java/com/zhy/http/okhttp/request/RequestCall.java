// Stand-in for okhttputils (com.zhy.http.okhttp), written from the app's calls; it runs on the real OkHttp 3.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        if (call != null) call.cancel();
    }

    /** onBefore runs here; the call goes out on OkHttp's threads and every result comes back on the main thread. */
    public <T> void execute(final Callback<T> callback) {
        // A null callback throws a NullPointerException in this stub, unlike okhttputils, which
        // skips onBefore and falls back to a default callback.
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        callback.onBefore(request, id);
        call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (c.isCanceled()) throw new IOException("Canceled!");
                    if (!callback.validateReponse(r, id)) throw new IOException("request failed , reponse's code is : " + r.code());
                    final T o = callback.parseNetworkResponse(r, id);
                    utils.post(() -> {
                        callback.onResponse(o, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    fail(c, e);
                }
            }

            private void fail(Call c, Exception e) {
                utils.post(() -> {
                    callback.onError(c, e, id);
                    callback.onAfter(id);
                });
            }
        });
    }
}
