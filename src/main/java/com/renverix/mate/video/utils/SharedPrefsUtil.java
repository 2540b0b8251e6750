/*
 * Reads and writes typed values in a private preferences file named newviewdemo_sp, keeps a
 * start/end time range in the default preferences, and stores objects as JSON strings under a key.
 * getPref and putPref route through private helpers that dispatch on Integer, String, Boolean,
 * Long or Float. Other types are read back as null and are not written.
 */
package com.renverix.mate.video.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

public class SharedPrefsUtil {
    public static String netLabel="net";

    public static <T> T getPref(Context context, String key, Class<T> defaultJavaType) {
        if (context == null) {
            throw new RuntimeException("context is null");
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("newviewdemo_sp", 0);
            // The class token only yields a sample instance so readPref can dispatch by
            // instanceof. The fallback actually returned is fixed per type, so an unset Integer
            // key gives 0 even though the sample is 1.
            T defaultValue = newDefaultValue(defaultJavaType);
            return readPref(key, defaultValue, sharedPreferences);
        }
    }

    private static <T> T readPref(String key, T defaultValue, SharedPreferences sharedPreferences) {
        // An unsupported class produces a null sample, so the read returns null without touching
        // the file.
        if (defaultValue == null) {
            return null;
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sharedPreferences.getInt(key, 0));
        } else if (defaultValue instanceof String) {
            return (T) sharedPreferences.getString(key, "");
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, false));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sharedPreferences.getLong(key, 0L));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sharedPreferences.getFloat(key, 0f));
        } else {
            Log.e("SharedPreferenceUtil", "无法找到" + key + "对应的值");
            return null;
        }
    }

    private static <T> T newDefaultValue(Class<T> defaultJavaType) {
        T defaultValue = null;
        String name = defaultJavaType.getName();
        // This logs at error level on every call, including successful ones.
        Log.e("SharedPreferenceUtil", "基本类型名字是[" + name + "]");
        try {
            if ("java.lang.Integer".equals(name)) {
                defaultValue = defaultJavaType.getConstructor(int.class).newInstance(1);
            } else if ("java.lang.String".equals(name)) {
                // String's no-arg constructor gives "", which is enough for readPref to choose
                // getString.
                defaultValue = defaultJavaType.newInstance();
            } else if ("java.lang.Boolean".equals(name)) {
                defaultValue = defaultJavaType.getConstructor(boolean.class).newInstance(false);
            } else if ("java.lang.Long".equals(name)) {
                defaultValue = defaultJavaType.getConstructor(long.class).newInstance(0L);
            } else if ("java.lang.Float".equals(name)) {
                defaultValue = defaultJavaType.getConstructor(float.class).newInstance(0f);
            }
        } catch (InstantiationException e) {
            Log.e("SharedPreferenceUtil", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("SharedPreferenceUtil", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e("SharedPreferenceUtil", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.e("SharedPreferenceUtil", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static void putPref(Context context, String key, Object value) {
        if (context == null) {
            throw new RuntimeException("context is null");
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("newviewdemo_sp", 0);
            writePref(key, value, sharedPreferences);
        }
    }

    private static void writePref(String key, Object value, SharedPreferences sharedPreferences) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // A null or unsupported value writes nothing, yet commit still runs. commit is synchronous
        // and its boolean result is ignored.
        if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        }

        edit.commit();
    }

    public static void saveTimeRange(Context context, Date startDate, Date endDate) {
        // This uses the default preferences, a different file from getPref and putPref. apply
        // writes asynchronously, and both dates must be non-null.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("start_time", startDate.getTime())
                .putLong("end_time", endDate.getTime())
                .apply();
    }

    public static Date getStartTime(Context context) {
        long startTime = PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("start_time", DateUtils2.startOfDay(new Date().getTime()));
        return new Date(startTime);
    }
    public static Date getEndTime(Context context) {
        long endTime = PreferenceManager.getDefaultSharedPreferences(context)
                .getLong("end_time", DateUtils2.endOfDay(new Date().getTime()));
        return new Date(endTime);
    }

    public static void putSerialized(Context context,String username, Object user) {
        // The JSON lands in newviewdemo_sp under the given key, so it shares a namespace with
        // putPref keys.
        putPref(context,username, JsonUtils.toJson2(user));
    }

    public static <T> T getSerialized(Context context,String userName, Class<T> tClass) {
        if (tClass == null) return null;
        // An absent key reads as "", and that is what JsonUtils.fromJson receives.
        String json = getPref(context,userName, String.class);
        return JsonUtils.fromJson(json, tClass);
    }
}
