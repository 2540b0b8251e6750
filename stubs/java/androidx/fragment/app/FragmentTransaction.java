// Stand-in for AndroidX FragmentTransaction (androidx.fragment.app).
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private static final int ADD = 1, REPLACE = 2, REMOVE = 3, HIDE = 4, SHOW = 5, DETACH = 6, ATTACH = 7;
    private final FragmentManager mManager;
    private final List<Object[]> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) { mManager = manager; }

    private FragmentTransaction op(int cmd, Fragment f, int containerId, ViewGroup container, String tag) {
        if (f == null) throw new IllegalArgumentException("Cannot use a null fragment");
        mOps.add(new Object[]{cmd, f, containerId, container, tag});
        return this;
    }

    public FragmentTransaction add(Fragment f, String tag) { return op(ADD, f, 0, null, tag); }
    public FragmentTransaction add(int containerViewId, Fragment f) { return op(ADD, f, containerViewId, null, null); }
    public FragmentTransaction add(int containerViewId, Fragment f, String tag) { return op(ADD, f, containerViewId, null, tag); }
    FragmentTransaction add(ViewGroup container, Fragment f, String tag) { return op(ADD, f, container.getId(), container, tag); }
    public FragmentTransaction replace(int containerViewId, Fragment f) { return op(REPLACE, f, containerViewId, null, null); }
    public FragmentTransaction replace(int containerViewId, Fragment f, String tag) { return op(REPLACE, f, containerViewId, null, tag); }
    public FragmentTransaction remove(Fragment f) { return op(REMOVE, f, 0, null, null); }
    public FragmentTransaction hide(Fragment f) { return op(HIDE, f, 0, null, null); }
    public FragmentTransaction show(Fragment f) { return op(SHOW, f, 0, null, null); }
    public FragmentTransaction detach(Fragment f) { return op(DETACH, f, 0, null, null); }
    public FragmentTransaction attach(Fragment f) { return op(ATTACH, f, 0, null, null); }
    /**
     * Records nothing, so the back button does not undo this transaction; AndroidX adds it to the
     * back stack.
     */
    public FragmentTransaction addToBackStack(String name) { return this; }
    /**
     * Animations and transitions are ignored here; AndroidX applies them when the transaction
     * runs.
     */
    public FragmentTransaction setCustomAnimations(int enter, int exit) { return this; }
    public FragmentTransaction setTransition(int transit) { return this; }
    public boolean isEmpty() { return mOps.isEmpty(); }

    public int commit() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
        mManager.enqueue(this);
        return -1;
    }
    public int commitAllowingStateLoss() { return commit(); }
    /**
     * Both now-variants only go through commit and enqueue here, while AndroidX executes the
     * transaction before returning.
     */
    public void commitNow() { commit(); }
    public void commitNowAllowingStateLoss() { commit(); }

    void run() {
        for (Object[] o : mOps) {
            Fragment f = (Fragment) o[1];
            int id = (Integer) o[2];
            ViewGroup container = (ViewGroup) o[3];
            String tag = (String) o[4];
            switch ((Integer) o[0]) {
                case ADD: mManager.add(f, id, container, tag); break;
                case REPLACE: mManager.replace(f, id, container, tag); break;
                case REMOVE: mManager.remove(f); break;
                case HIDE: mManager.hide(f); break;
                case SHOW: mManager.show(f); break;
                case DETACH: mManager.detach(f); break;
                case ATTACH: mManager.attach(f); break;
            }
        }
    }
}
