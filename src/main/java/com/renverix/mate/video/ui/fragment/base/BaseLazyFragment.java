/*
 * Delays a subclass's first loadData until the fragment both has a view and is marked visible to
 * the user, then reports visibility through onVisibilityChanged. Two paths lead there:
 * setUserVisibleHint when the view already exists, and onViewCreated when the hint was already
 * true. needsLoad limits loading to once per instance until onDestroy resets it.
 */
package com.renverix.mate.video.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * fragment使用Lazy加载的基类<br>
 * 子Fragment在首次对用户可见时通过loadData加载数据，可见性变化时回调onVisibilityChanged
 */
public abstract class BaseLazyFragment extends Fragment {

    private static final String TAG = BaseLazyFragment.class.getSimpleName();

    /** 是否还需要首次加载数据 */
    private boolean needsLoad = true;

    private boolean useCachedView = true;

    private View rootView;

    /** 当前是否对用户可见 */
    private boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before a view exists are ignored; onViewCreated checks the hint later.
        if (rootView == null) {
            return;
        }

        // Data loads before the visibility callback, so onVisibilityChanged(true) on the first
        // showing runs after loadData.
        if (needsLoad && isVisibleToUser) {
            loadData();
            needsLoad = false;
        }

        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            onVisibilityChanged(this.isVisibleToUser);
        } else {
            // A hide is reported only if the last reported state was visible, so repeated false
            // hints give a single callback, while each true hint reports again.
            if (this.isVisibleToUser) {
                this.isVisibleToUser = false;
                onVisibilityChanged(this.isVisibleToUser);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each new view is recorded here. rootView is cleared in onDestroyView, so a recreated
        // view enters this block again.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                // view创建时已对用户可见，在此处完成首次加载
                if (needsLoad) {
                    loadData();
                    needsLoad = false;
                }
                onVisibilityChanged(true);
                isVisibleToUser = true;
            }
        }
        super.onViewCreated(useCachedView ? rootView : view, savedInstanceState);
    }

    /** 加载数据 */
    protected void loadData() {

    }

    /** 页面可见性改变 */
    protected void onVisibilityChanged(boolean visible) {

    }

    /**
     * Restores the starting flags so a reused instance runs its first load again.
     */
    private void resetState() {
        needsLoad = true;
        useCachedView = true;
        isVisibleToUser = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    /**
     * Resetting the flags lets a reused instance load again. rootView is cleared in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

}
