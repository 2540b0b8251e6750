// Stand-in for AndroidUtilCode (com.blankj.utilcode.util), written from the app's calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SPUtils {
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();
    private final String name;

    private SPUtils(String name) {
        this.name = name;
    }

    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    public static synchronized SPUtils getInstance(String name) {
        if (name == null || name.trim().isEmpty()) name = "spUtils";
        SPUtils sp = INSTANCES.get(name);
        if (sp == null) INSTANCES.put(name, sp = new SPUtils(name));
        return sp;
    }

    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Every put saves through apply(); the library's overloads that take an isCommit flag to write
     * with commit() are absent here.
     */
    public void put(String key, String value) { sp().edit().putString(key, value).apply(); }
    public void put(String key, int value) { sp().edit().putInt(key, value).apply(); }
    public void put(String key, long value) { sp().edit().putLong(key, value).apply(); }
    public void put(String key, float value) { sp().edit().putFloat(key, value).apply(); }
    public void put(String key, boolean value) { sp().edit().putBoolean(key, value).apply(); }
    public void put(String key, Set<String> value) { sp().edit().putStringSet(key, value).apply(); }

    public String getString(String key) { return getString(key, ""); }
    public String getString(String key, String def) { return sp().getString(key, def); }
    public int getInt(String key) { return getInt(key, -1); }
    public int getInt(String key, int def) { return sp().getInt(key, def); }
    public long getLong(String key) { return getLong(key, -1L); }
    public long getLong(String key, long def) { return sp().getLong(key, def); }
    public float getFloat(String key) { return getFloat(key, -1f); }
    public float getFloat(String key, float def) { return sp().getFloat(key, def); }
    public boolean getBoolean(String key) { return getBoolean(key, false); }
    public boolean getBoolean(String key, boolean def) { return sp().getBoolean(key, def); }
    public Set<String> getStringSet(String key) { return sp().getStringSet(key, Collections.<String>emptySet()); }
    public Map<String, ?> getAll() { return sp().getAll(); }
    public boolean contains(String key) { return sp().contains(key); }
    public void remove(String key) { sp().edit().remove(key).apply(); }
    public void clear() { sp().edit().clear().apply(); }
}
