// Stand-in for MvpFramework (com.ljq.mvpframework): keeps the created MVP activities in order; the last one is the top.
package com.ljq.mvpframework;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) { activities.remove(activity); }

    public static Activity getTop() { return activities.isEmpty() ? null : activities.get(activities.size() - 1); }

    public static List<Activity> getActivities() { return new ArrayList<>(activities); }

    public static void finishAll() {
        for (Activity a : new ArrayList<>(activities)) if (!a.isFinishing()) a.finish();
        activities.clear();
    }
}
