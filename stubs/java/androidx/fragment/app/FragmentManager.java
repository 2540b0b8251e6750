// Stand-in for AndroidX FragmentManager (androidx.fragment.app), written from the app's calls.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs transactions when they are committed (queued while another one runs) and moves each fragment to the
 * host activity's state: attach/create, view into its container, start, resume; and back down on remove/detach.
 */
public class FragmentManager {
    final FragmentActivity mHost;
    final List<Fragment> mAdded = new ArrayList<>();
    final List<Fragment> mActive = new ArrayList<>();
    private final ArrayDeque<FragmentTransaction> mPending = new ArrayDeque<>();
    int mHostState = Fragment.INITIALIZING;
    private boolean mExecuting, mDestroyed;

    FragmentManager(FragmentActivity host) { mHost = host; }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(this); }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) if (mAdded.get(i).mContainerId == id) return mAdded.get(i);
        for (Fragment f : mActive) if (f.mContainerId == id) return f;
        return null;
    }
    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) if (tag.equals(mAdded.get(i).mTag)) return mAdded.get(i);
        for (Fragment f : mActive) if (tag.equals(f.mTag)) return f;
        return null;
    }
    public List<Fragment> getFragments() { return new ArrayList<>(mAdded); }
    public boolean executePendingTransactions() { return execPending(); }
    public boolean isDestroyed() { return mDestroyed; }
    /**
     * Always false here; AndroidX returns true once the host has saved its state.
     */
    public boolean isStateSaved() { return false; }
    /**
     * Always 0 here; AndroidX returns the number of entries on the back stack.
     */
    public int getBackStackEntryCount() { return 0; }

    /**
     * Runs the transaction at once unless one is already running; in AndroidX, commit only
     * schedules it for a later pass on the main thread, and commitNow is the synchronous form.
     */
    void enqueue(FragmentTransaction t) {
        mPending.add(t);
        if (!mExecuting) execPending();
    }

    private boolean execPending() {
        if (mExecuting) return false;
        boolean did = false;
        mExecuting = true;
        try {
            FragmentTransaction t;
            while ((t = mPending.poll()) != null) { t.run(); did = true; }
        } finally {
            mExecuting = false;
        }
        return did;
    }

    // ---- operations ----

    void add(Fragment f, int containerId, ViewGroup container, String tag) {
        if (f.mAdded) throw new IllegalStateException("Fragment already added: " + f);
        if (f.mFragmentManager != null && f.mFragmentManager != this)
            throw new IllegalStateException("Fragment " + f + " is already attached to a FragmentManager.");
        if (tag != null) f.mTag = tag;
        f.mContainerId = containerId;
        f.mContainer = container;
        f.mFragmentManager = this;
        f.mAdded = true;
        f.mRemoving = f.mDetached = false;
        mAdded.add(f);
        if (!mActive.contains(f)) mActive.add(f);
        moveToState(f, mHostState);
    }

    void remove(Fragment f) {
        f.mRemoving = true;
        mAdded.remove(f);
        f.mAdded = false;
        moveToState(f, Fragment.INITIALIZING);
        mActive.remove(f);
        f.mFragmentManager = null;
        f.mContainer = null;
        f.mRemoving = false;
    }

    void replace(Fragment f, int containerId, ViewGroup container, String tag) {
        for (Fragment old : new ArrayList<>(mAdded)) if (old.mContainerId == containerId && old != f) remove(old);
        if (!f.mAdded) add(f, containerId, container, tag);
    }

    void hide(Fragment f) {
        if (f.mHidden) return;
        f.mHidden = true;
        if (f.mView != null) f.mView.setVisibility(View.GONE);
        f.onHiddenChanged(true);
    }

    void show(Fragment f) {
        if (!f.mHidden) return;
        f.mHidden = false;
        if (f.mView != null) f.mView.setVisibility(View.VISIBLE);
        f.onHiddenChanged(false);
    }

    void detach(Fragment f) {
        if (f.mDetached) return;
        f.mDetached = true;
        if (f.mAdded) { mAdded.remove(f); f.mAdded = false; }
        moveToState(f, Fragment.CREATED);
    }

    void attach(Fragment f) {
        if (!f.mDetached) return;
        f.mDetached = false;
        if (!f.mAdded) { mAdded.add(f); f.mAdded = true; }
        moveToState(f, mHostState);
    }

    // ---- state ----

    void dispatchState(int state) {
        mHostState = state;
        execPending();
        for (Fragment f : new ArrayList<>(mAdded)) moveToState(f, state);
    }

    void dispatchDestroy() {
        mHostState = Fragment.INITIALIZING;
        mDestroyed = true;
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f, Fragment.INITIALIZING);
            f.mAdded = false;
            f.mFragmentManager = null;
        }
        mAdded.clear();
        mActive.clear();
    }

    void moveToState(Fragment f, int target) {
        if (f.mDetached || !f.mAdded) target = Math.min(target, f.mRemoving || !mActive.contains(f) ? Fragment.INITIALIZING : Fragment.CREATED);
        if (f.mState < Fragment.CREATED && target >= Fragment.CREATED) {
            if (f.lifecycle().getCurrentState() == Lifecycle.State.DESTROYED) f.resetLifecycle();
            f.mHost = mHost;
            f.mFragmentManager = this;
            f.onAttach((android.content.Context) mHost);
            // The saved state is always null here; AndroidX passes the state saved before
            // recreation.
            f.onCreate(null);
            f.mState = Fragment.CREATED;
            f.lifecycle().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        if (f.mState < Fragment.ACTIVITY_CREATED && target >= Fragment.ACTIVITY_CREATED) {
            createView(f);
            f.onActivityCreated(null);
            f.onViewStateRestored(null);
            f.mState = Fragment.ACTIVITY_CREATED;
        }
        if (f.mState < Fragment.STARTED && target >= Fragment.STARTED) {
            f.onStart();
            f.mState = Fragment.STARTED;
            f.lifecycle().handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
        if (f.mState < Fragment.RESUMED && target >= Fragment.RESUMED) {
            f.onResume();
            f.mState = Fragment.RESUMED;
            f.lifecycle().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        if (f.mState >= Fragment.RESUMED && target < Fragment.RESUMED) {
            f.lifecycle().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            f.onPause();
            f.mState = Fragment.STARTED;
        }
        if (f.mState >= Fragment.STARTED && target < Fragment.STARTED) {
            f.lifecycle().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            f.onStop();
            f.mState = Fragment.ACTIVITY_CREATED;
        }
        if (f.mState >= Fragment.ACTIVITY_CREATED && target < Fragment.ACTIVITY_CREATED) {
            f.onDestroyView();
            View v = f.mView;
            if (v != null && v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            f.mView = null;
            f.mState = Fragment.CREATED;
        }
        if (f.mState >= Fragment.CREATED && target < Fragment.CREATED) {
            f.lifecycle().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            f.onDestroy();
            f.onDetach();
            f.mHost = null;
            f.mState = Fragment.INITIALIZING;
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = f.mContainer;
        if (container == null && f.mContainerId != 0) {
            container = findContainer(f.mContainerId);
            if (container == null) throw new IllegalArgumentException("No view found for id 0x"
                    + Integer.toHexString(f.mContainerId) + " for fragment " + f);
        }
        f.mContainer = container;
        View v = f.onCreateView(mHost.getLayoutInflater(), container, null);
        f.mView = v;
        if (v == null) return;
        if (container != null && v.getParent() == null) container.addView(v);
        if (f.mHidden) v.setVisibility(View.GONE);
        f.onViewCreated(v, null);
    }

    private ViewGroup findContainer(int id) {
        View v = mHost.findViewById(id);
        if (v instanceof ViewGroup) return (ViewGroup) v;
        for (Fragment f : mAdded) {
            v = f.mView == null ? null : f.mView.findViewById(id);
            if (v instanceof ViewGroup) return (ViewGroup) v;
        }
        return null;
    }

    Fragment fragmentAt(int index) { return index >= 0 && index < mActive.size() ? mActive.get(index) : null; }
}
