// Stand-in for MvpFramework (com.ljq.mvpframework): a presenter holding its view between attach and detach.
package com.ljq.mvpframework.presenter;

import android.os.Bundle;

import com.ljq.mvpframework.factory.CreatePresenter;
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

    /** The presenter that the view's @CreatePresenter names, created and attached to the view; null without one. */
    @SuppressWarnings("unchecked")
    public static <V extends BaseMvpView, P extends BaseMvpPresenter<V>> P createFor(V view) {
        CreatePresenter a = view.getClass().getAnnotation(CreatePresenter.class);
        if (a == null || a.value().length == 0) return null;
        P presenter;
        try {
            presenter = (P) a.value()[0].getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Presenter creation failed: " + a.value()[0].getName(), e);
        }
        presenter.onCreatePersenter(null);
        presenter.onAttachMvpView(view);
        return presenter;
    }
}
