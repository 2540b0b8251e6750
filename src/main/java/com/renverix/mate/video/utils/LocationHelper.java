package com.renverix.mate.video.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps the location client: one listener, high accuracy with the address (the city is what callers
 * use), a report every 5 s until stop().
 */
public class LocationHelper<T extends Context> {
    private final LocationClient client;

    public LocationHelper(T context, BDAbstractLocationListener listener) {
        client = new LocationClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(listener);
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }
}
