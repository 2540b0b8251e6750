/*
 * Shows the share-record screen. onCreate inflates activity_share_record, looks up the status bar,
 * title bar and list, and sets the title bar's centre text.
 */
package com.renverix.mate.video.ui.activity.play.recod;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

public class ShareRecordActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {

    private StatusBar statusBar;
    private TitleBar titleBar;
    private RecyclerView rvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the lookups below, because findViewById searches the inflated
        // layout and returns null for an absent id. If title_bar is absent, the setCenterText call
        // would throw.
        setContentView(R.layout.activity_share_record);
        statusBar = (StatusBar) findViewById(R.id.st_status);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        titleBar.setCenterText("收集记录");
    }
}
