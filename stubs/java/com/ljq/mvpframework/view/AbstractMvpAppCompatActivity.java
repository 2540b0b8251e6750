// Stand-in for MvpFramework (com.ljq.mvpframework): an AppCompatActivity that creates the presenter named by @CreatePresenter.
package com.ljq.mvpframework.view;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ljq.mvpframework.ActivityCollector;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

/**
 * Creates the presenter of the class's {@link CreatePresenter} (none without it) in onCreate and attaches this
 * activity to it as its view; detaches and destroys it in onDestroy. Registers itself with {@link ActivityCollector}.
 */
public abstract class AbstractMvpAppCompatActivity<V extends BaseMvpView, P extends BaseMvpPresenter<V>> extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    private P mPresenter;
    private boolean mPresenterMade;

    @SuppressWarnings("unchecked")
    public P getMvpPresenter() {
        if (!mPresenterMade) {
            mPresenterMade = true;
            mPresenter = BaseMvpPresenter.createFor((V) this);
        }
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityCollector.addActivity(this);
        getMvpPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) mPresenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDetachMvpView();
            mPresenter.onDestroyPersenter();
        }
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
