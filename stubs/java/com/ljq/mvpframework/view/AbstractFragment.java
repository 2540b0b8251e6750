// Stand-in for MvpFramework (com.ljq.mvpframework): a Fragment that inflates getLayoutID(), calls setupView and owns its presenter.
package com.ljq.mvpframework.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

/**
 * onCreateView inflates {@link #getLayoutID()}; once the view exists (onViewCreated) {@link #setupView} runs.
 * The presenter named by {@link CreatePresenter} is created and attached in onCreate, detached in onDestroy
 * (a fragment added again after onDestroy gets a new one).
 */
public abstract class AbstractFragment<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    private P mPresenter;
    private boolean mPresenterMade, mPresenterDestroyed;

    protected abstract int getLayoutID();
    protected abstract void setupView(Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    public P getMvpPresenter() {
        if (!mPresenterMade) {
            mPresenterMade = true;
            mPresenter = BaseMvpPresenter.createFor((V) this);
        }
        return mPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresenterDestroyed) { mPresenterDestroyed = mPresenterMade = false; mPresenter = null; }
        getMvpPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDetachMvpView();
            mPresenter.onDestroyPersenter();
            mPresenterDestroyed = true;
        }
        super.onDestroy();
    }
}
