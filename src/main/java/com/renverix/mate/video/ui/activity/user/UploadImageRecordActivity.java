/*
 * Lists the current user's records from UploadImageRecordBeanDao, loaded once in onCreate. The
 * query keeps rows whose UserId matches the current user ID, taken as a string, and sorts them by
 * Time, newest first. The rows are copied into records, which UploadRecordAdapter displays. Views
 * are bound through ButterKnife after the layout is set, and the title bar's left button closes
 * the screen.
 */
package com.renverix.mate.video.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.CacheEntity;
import com.renverix.mate.video.db.gen.UploadImageRecordBeanDao;
import com.renverix.mate.video.ui.adapter.UploadRecordAdapter;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

import java.util.ArrayList;
import java.util.List;

public class UploadImageRecordActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {
    /**
     * Same list instance given to the adapter; it stays empty when the query finds nothing.
     */
    private final List<CacheEntity> records = new ArrayList<>();
    private UploadRecordAdapter adapter;
    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UploadImageRecordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image_record);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // Must follow setContentView so the views exist. It must also precede the next line, where
        // titleBar is first used.
        ButterKnife.bind(this);
        titleBar.setCenterText("调用记录").setOnLeftClickListener(this::finish);
        List<CacheEntity> list = App.getInstance().getDaoSession().getUploadImageRecordBeanDao()
                .queryBuilder()
                .where(UploadImageRecordBeanDao.Properties.UserId.eq(String.valueOf(UserUtils.getUserId())))
                .orderDesc(UploadImageRecordBeanDao.Properties.Time)
                .list();
        // A null or empty result adds nothing, so the list shows no rows.
        if (list != null && list.size() > 0) {
            records.addAll(list);
        }
        adapter = new UploadRecordAdapter(records);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }
}
