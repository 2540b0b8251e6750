// Stand-in for SmartTabLayout (com.ogaclejapan.smarttablayout), written from the app's calls.
package com.ogaclejapan.smarttablayout.utils.v4;

import androidx.fragment.app.FragmentManager;

public class FragmentPagerItemAdapter extends c {
    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) { super(fm, pages); }
}
