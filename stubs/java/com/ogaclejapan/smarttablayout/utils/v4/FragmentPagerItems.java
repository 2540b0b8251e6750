// Stand-in for SmartTabLayout (com.ogaclejapan.smarttablayout), written from the app's calls.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;

import java.util.ArrayList;

public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {
    private final Context context;

    public FragmentPagerItems(Context context) { this.context = context; }

    public Context getContext() { return context; }
}
