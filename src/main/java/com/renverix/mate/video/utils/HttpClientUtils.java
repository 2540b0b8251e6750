/*
 * Hands out one Retrofit ApiService per normalized base URL, all sharing a single lazily built
 * OkHttp client, and turns objects into JSON request bodies. createApiStore is synchronized, and
 * client() is called only from inside it, so the client is built once. toSortedJson rewrites JSON
 * text so that the keys of every object come out in ascending order, recursing through nested
 * objects and arrays.
 */
package com.renverix.mate.video.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renverix.mate.video.net.ApiService;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for a server address (e.g. http://host:8080; none set: the platform URL) and the JSON
 * request bodies sent to it. One service is kept per address.
 */
public class HttpClientUtils {
    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    /**
     * Keyed by the base URL after the trailing slash is added.
     */
    private static final Map<String, ApiService> services = new TreeMap<>();
    private static OkHttpClient client;

    public static synchronized ApiService createApiStore(String ip) {
        String base = TextUtils.isEmpty(ip) ? AppConfig.baseUrl : ip;
        base = base.endsWith("/") ? base : base + "/";
        ApiService service = services.get(base);
        if (service == null) {
            service = new Retrofit.Builder().baseUrl(base).client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(ApiService.class);
            services.put(base, service);
        }
        return service;
    }

    public static ApiService getApiService(String ip) {
        return createApiStore(ip);
    }

    /**
     * Has no lock of its own; its one caller, createApiStore, holds the class lock, so only one
     * client is created.
     */
    private static OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        }
        return client;
    }

    public static RequestBody toJsonRequestBody(Object body) {
        // Uses a new Gson with default settings on each call, so null fields are left out of the
        // JSON.
        return RequestBody.create(JSON, new Gson().toJson(body));
    }

    public static RequestBody toRequestBody(Object body) {
        return toJsonRequestBody(body);
    }

    /**
     * The same JSON with the keys of every object in ascending order, e.g. {"b":1,"a":2} gives
     * {"a":2,"b":1}.
     */
    public static String toSortedJson(String json) {
        // Invalid JSON makes the parser throw instead of returning.
        return new Gson().toJson(sort(JsonParser.parseString(json)));
    }

    private static JsonElement sort(JsonElement e) {
        if (e.isJsonObject()) {
            // TreeMap orders keys by String.compareTo, so uppercase letters sort before lowercase
            // ones, e.g. "B" before "a".
            TreeMap<String, JsonElement> sorted = new TreeMap<>();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                sorted.put(en.getKey(), sort(en.getValue()));
            }
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : sorted.entrySet()) {
                o.add(en.getKey(), en.getValue());
            }
            return o;
        }
        // Array elements keep their order; only objects inside them get sorted keys.
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(sort(x));
            }
            return a;
        }
        return e;
    }
}
