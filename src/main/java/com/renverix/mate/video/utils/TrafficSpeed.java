/*
 * Measures bytes received by the device through TrafficStats, via a lazily created singleton.
 */
package com.renverix.mate.video.utils;

import android.net.TrafficStats;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 接收速度(KB)
 */
public class TrafficSpeed {
    private static TrafficSpeed instance;
    private long lastRxBytes = 0;

    public static TrafficSpeed getInstance() {
        if (null == instance) {
            synchronized (TrafficSpeed.class) {
                if (null == instance) {
                    instance = new TrafficSpeed();
                }
            }
        }
        return instance;
    }

    public long getTotalRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    /**
     * Returns KB received since the previous call, rounded to 2 decimals, so it is a per-second
     * rate only if called once a second. The first call reports 0. For example, 2560 bytes since
     * the last call gives 2.5.
     */
    public double getRxSpeed() {
        double value;
        long nowRxBytes = getTotalRxBytes();
        if (lastRxBytes == 0) {
            lastRxBytes = nowRxBytes;
        }
        long diffRX = nowRxBytes - lastRxBytes;
        lastRxBytes = nowRxBytes;
        value = diffRX / 1024.0;
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        value = bd.doubleValue();
        return value;
    }
}
