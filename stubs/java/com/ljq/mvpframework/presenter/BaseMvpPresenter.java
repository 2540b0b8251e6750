// Stand-in for MvpFramework (com.ljq.mvpframework): a presenter holding its view between attach and detach.
package com.ljq.mvpframework.presenter;

import android.os.Bundle;

import com.ljq.mvpframework.view.BaseMvpView;

public class BaseMvpPresenter<V extends BaseMvpView> {
    private V mMvpView;

    public BaseMvpPresenter() { }

    /** The attached view, or null before attach and after detach. */
    public V getMvpView() { return mMvpView; }

    public void onCreatePersenter(Bundle savedState) { }
    public void onAttachMvpView(V mvpView) { mMvpView = mvpView; }
    public void onDetachMvpView() { mMvpView = null; }
    public void onDestroyPersenter() { }
    public void onSaveInstanceState(Bundle outState) { }
}
