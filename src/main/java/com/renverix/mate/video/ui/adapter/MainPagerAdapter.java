/*
 * Pages a fixed list of fragments through FragmentStatePagerAdapter, which can destroy and rebuild
 * fragment state as pages move out of range. A null list leaves the empty default, which gives
 * zero pages. getItemPosition defers to the superclass and logs the result, and setPrimaryItem
 * only delegates.
 */
package com.renverix.mate.video.ui.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ljq.mvpframework.view.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    private List<AbstractFragment> fragments = new ArrayList<>();

    public MainPagerAdapter(List<AbstractFragment> fragments, FragmentManager fm) {
        super(fm);
        if (fragments != null) {
            this.fragments = fragments;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; position must be within the list.
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // The base implementation returns POSITION_UNCHANGED, so pages already created are not
        // replaced when the list changes and the adapter is notified.
        int position = super.getItemPosition(object);
        Log.e("TAG", "getItemPosition: " + position);
        return position;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
