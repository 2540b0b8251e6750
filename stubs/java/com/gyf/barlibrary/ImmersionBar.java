// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), written from the app's calls; the members live on d.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar extends d {
    ImmersionBar(Activity activity) {
        super(activity);
    }

    public static ImmersionBar with(Activity activity) {
        return a(activity);
    }
}
