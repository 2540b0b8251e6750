// Stand-in for AndroidX Fragment (androidx.fragment.app), written from the app's calls.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** A piece of UI whose lifecycle is driven by {@link FragmentManager}. */
public class Fragment implements LifecycleOwner {
    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    int mContainerId;
    ViewGroup mContainer;
    String mTag;
    View mView;
    Bundle mArguments;
    boolean mAdded, mHidden, mDetached, mRemoving, mUserVisibleHint = true, mMenuVisible = true;
    private LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    public Fragment() { }

    public static Fragment instantiate(Context context, String fname, Bundle args) {
        try {
            Fragment f = (Fragment) Class.forName(fname, true, context.getClassLoader()).getDeclaredConstructor().newInstance();
            if (args != null) { args.setClassLoader(f.getClass().getClassLoader()); f.setArguments(args); }
            return f;
        } catch (ReflectiveOperationException e) {
            // AndroidX throws Fragment.InstantiationException here; this stub throws
            // IllegalStateException.
            throw new IllegalStateException("Unable to instantiate fragment " + fname, e);
        }
    }

    @Override public Lifecycle getLifecycle() { return mLifecycle; }
    LifecycleRegistry lifecycle() { return mLifecycle; }
    void resetLifecycle() { mLifecycle = new LifecycleRegistry(this); }

    public void setArguments(Bundle args) {
        // Throws as soon as a managed fragment reaches CREATED, even if no state has been saved;
        // AndroidX throws only once its manager has saved state, so late setArguments calls that
        // AndroidX allows fail here.
        if (mFragmentManager != null && mState >= CREATED) throw new IllegalStateException("Fragment already added and state has been saved");
        mArguments = args;
    }
    public final Bundle getArguments() { return mArguments; }
    public final Bundle requireArguments() {
        if (mArguments == null) throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        return mArguments;
    }

    public Context getContext() { return mHost; }
    public final FragmentActivity getActivity() { return mHost; }
    public final Context requireContext() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return mHost;
    }
    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }
    public final Object getHost() { return mHost; }
    public View getView() { return mView; }
    public final View requireView() {
        if (mView == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        return mView;
    }
    public final FragmentManager getFragmentManager() { return mFragmentManager; }
    public final FragmentManager getParentFragmentManager() {
        if (mFragmentManager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return mFragmentManager;
    }
    public final FragmentManager requireFragmentManager() { return getParentFragmentManager(); }
    public final int getId() { return mContainerId; }
    public final String getTag() { return mTag; }
    public final Resources getResources() { return requireContext().getResources(); }
    public final String getString(int resId) { return getResources().getString(resId); }
    public final String getString(int resId, Object... formatArgs) { return getResources().getString(resId, formatArgs); }
    public final CharSequence getText(int resId) { return getResources().getText(resId); }
    public final LayoutInflater getLayoutInflater() { return LayoutInflater.from(requireContext()); }

    public final boolean isAdded() { return mHost != null && mAdded; }
    public final boolean isDetached() { return mDetached; }
    public final boolean isRemoving() { return mRemoving; }
    public final boolean isResumed() { return mState >= RESUMED; }
    public final boolean isHidden() { return mHidden; }
    public final boolean isVisible() {
        return isAdded() && !mHidden && mView != null && mView.getWindowToken() != null && mView.getVisibility() == View.VISIBLE;
    }
    public void setUserVisibleHint(boolean isVisibleToUser) { mUserVisibleHint = isVisibleToUser; }
    public boolean getUserVisibleHint() { return mUserVisibleHint; }
    public void setMenuVisibility(boolean menuVisible) { mMenuVisible = menuVisible; }
    /**
     * This call, setRetainInstance and setMenuVisibility affect nothing here: no options menu is
     * built and no instance is kept across recreation, unlike AndroidX.
     */
    public void setHasOptionsMenu(boolean hasMenu) { }
    public void setRetainInstance(boolean retain) { }

    public void startActivity(Intent intent) { requireActivity().startActivity(intent); }
    public void startActivity(Intent intent, Bundle options) { requireActivity().startActivity(intent, options); }
    public void startActivityForResult(Intent intent, int requestCode) { requireActivity().startActivityFromFragment(this, intent, requestCode); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }

    // ---- lifecycle callbacks (called by FragmentManager) ----
    public void onAttach(Context context) { if (context instanceof Activity) onAttach((Activity) context); }
    @Deprecated public void onAttach(Activity activity) { }
    public void onCreate(Bundle savedInstanceState) { }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onViewCreated(View view, Bundle savedInstanceState) { }
    public void onActivityCreated(Bundle savedInstanceState) { }
    public void onViewStateRestored(Bundle savedInstanceState) { }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onDestroyView() { }
    public void onDestroy() { }
    public void onDetach() { }
    public void onHiddenChanged(boolean hidden) { }
    public void onSaveInstanceState(Bundle outState) { }
    public void onConfigurationChanged(Configuration newConfig) { }
    public void onLowMemory() { }

    @Override public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this)) + (mTag != null ? " " + mTag : "") + "}";
    }
}
