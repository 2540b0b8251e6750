// Stand-in for AndroidX FragmentStatePagerAdapter (androidx.fragment.app); the work is in its obfuscated twin k.
package androidx.fragment.app;

public abstract class FragmentStatePagerAdapter extends k {
    public FragmentStatePagerAdapter(FragmentManager fm) { super(fm); }
    public FragmentStatePagerAdapter(FragmentManager fm, int behavior) { super(fm, behavior); }
}
