// Stand-in for SmartTabLayout (com.ogaclejapan.smarttablayout), written from the app's calls.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** A page: its title, fragment class and arguments. */
public class FragmentPagerItem {
    private final CharSequence title;
    private final String className;
    private final Bundle args;

    private FragmentPagerItem(CharSequence title, String className, Bundle args) {
        this.title = title;
        this.className = className;
        this.args = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    public CharSequence getTitle() { return title; }

    /**
     * Unlike SmartTabLayout, whose instantiate also takes the page position and stores it in the
     * arguments, this stub passes the arguments as given.
     */
    public Fragment instantiate(Context context) { return Fragment.instantiate(context, className, args); }
}
