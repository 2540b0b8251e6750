// Stand-in for SmartTabLayout (com.ogaclejapan.smarttablayout), written from the app's calls.
package com.ogaclejapan.smarttablayout.utils.v4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** One fragment per item, titled by the item. */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {
    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() { return pages.size(); }

    @Override
    public Fragment getItem(int position) { return pages.get(position).instantiate(pages.getContext()); }

    @Override
    public CharSequence getPageTitle(int position) { return pages.get(position).getTitle(); }
}
