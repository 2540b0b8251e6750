// Stand-in for AndroidX FragmentPagerAdapter (androidx.fragment.app).
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/** Keeps every page's fragment: pages leaving the window are detached (view destroyed), not removed. */
public abstract class FragmentPagerAdapter extends PagerAdapter {
    public static final int BEHAVIOR_SET_USER_VISIBLE_HINT = 0, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;
    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public FragmentPagerAdapter(FragmentManager fm) { this(fm, BEHAVIOR_SET_USER_VISIBLE_HINT); }
    /**
     * The behavior argument is ignored, so pages always get menu visibility and user-visible
     * hints; AndroidX with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT caps lifecycles with
     * setMaxLifecycle instead.
     */
    public FragmentPagerAdapter(FragmentManager fm, int behavior) { mFragmentManager = fm; }

    public abstract Fragment getItem(int position);
    public long getItemId(int position) { return position; }

    /**
     * Does nothing here; AndroidX throws IllegalStateException when the ViewPager has no view id.
     */
    @Override public void startUpdate(ViewGroup container) { }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) mCurTransaction = mFragmentManager.beginTransaction();
        String name = "android:switcher:" + container.getId() + ":" + getItemId(position);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) mCurTransaction.attach(fragment);
        else {
            fragment = getItem(position);
            mCurTransaction.add(container, fragment, name);
        }
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) mCurTransaction = mFragmentManager.beginTransaction();
        mCurTransaction.detach((Fragment) object);
        if (object == mCurrentPrimaryItem) mCurrentPrimaryItem = null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == mCurrentPrimaryItem) return;
        if (mCurrentPrimaryItem != null) { mCurrentPrimaryItem.setMenuVisibility(false); mCurrentPrimaryItem.setUserVisibleHint(false); }
        if (fragment != null) { fragment.setMenuVisibility(true); fragment.setUserVisibleHint(true); }
        mCurrentPrimaryItem = fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) { FragmentTransaction t = mCurTransaction; mCurTransaction = null; t.commitNowAllowingStateLoss(); }
    }

    @Override public boolean isViewFromObject(View view, Object object) { return ((Fragment) object).getView() == view; }
}
