// Stand-in for the Baidu Location SDK (com.baidu.location), written from the app's calls.
package com.baidu.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A stand-in location device: each report is the system's last known location (with the city of the setting
 * locationCity, a system property that the launcher and tests set), or a report without a fix
 * (TypeCriteriaException) when there is none or no permission.
 */
public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = this::report;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption o) { if (o != null) option = o; }
    public LocationClientOption getLocOption() { return option; }
    public void registerLocationListener(BDAbstractLocationListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
    public void unRegisterLocationListener(BDAbstractLocationListener l) { listeners.remove(l); }
    public boolean isStarted() { return started; }

    public void start() {
        if (started) return;
        started = true;
        main.post(report);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    public void restart() {
        stop();
        start();
    }

    public int requestLocation() {
        if (!started) return 6;
        main.post(report);
        return 0;
    }

    private void report() {
        if (!started) return;
        BDLocation loc = locate();
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(loc);
        main.removeCallbacks(report);
        if (started && option.scanSpan >= 1000) main.postDelayed(report, option.scanSpan);
    }

    private BDLocation locate() {
        BDLocation bd = new BDLocation();
        bd.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        Location best = null;
        boolean fine = context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null && (fine || coarse)) {
            try {
                for (String p : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(p);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                }
            } catch (SecurityException ignored) {
            }
        }
        if (best == null) return bd;
        bd.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        // The coordinates are passed on as Android reports them, and the option's coorType is
        // never applied, while the real SDK gives them in the requested coordinate system.
        bd.setLatitude(best.getLatitude());
        bd.setLongitude(best.getLongitude());
        bd.setRadius(best.getAccuracy());
        // Only the city is filled in here, so province, district, street, country and the address
        // string stay null, while the real SDK fills those too when an address is requested.
        if (option.needAddress) bd.setCity(System.getProperty("locationCity"));
        return bd;
    }
}
