// Stand-in for AndroidX FragmentPagerAdapter (androidx.fragment.app); the work is in its obfuscated twin j.
package androidx.fragment.app;

public abstract class FragmentPagerAdapter extends j {
    public FragmentPagerAdapter(FragmentManager fm) { super(fm); }
    public FragmentPagerAdapter(FragmentManager fm, int behavior) { super(fm, behavior); }

    @Override public abstract Fragment getItem(int position);
    @Override public Fragment a(int position) { return getItem(position); }
}
