/*
 * Shows the current user's records from RequestPermissionRecordBeanDao, read once from the local
 * database when the screen is created. The query keeps rows whose UserId matches the current user
 * ID and orders them by Time, newest first. The rows are copied into records, the list the adapter
 * displays, and nothing reloads it afterwards. The title bar's left button closes the screen.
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
import com.renverix.mate.video.db.AccountEntity;
import com.renverix.mate.video.db.gen.RequestPermissionRecordBeanDao;
import com.renverix.mate.video.ui.adapter.RequestPermissionRecordAdapter;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionRecordActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {
    /**
     * Same list instance given to the adapter; it holds only the query result.
     */
    private final List<AccountEntity> records = new ArrayList<>();
    private RequestPermissionRecordAdapter adapter;
    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_permission_record);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // Binding must follow setContentView so the annotated views can be found. It must also
        // come before the next line, where titleBar would otherwise still be null.
        ButterKnife.bind(this);
        titleBar.setCenterText("调用记录").setOnLeftClickListener(this::finish);
        // The user ID goes through String.valueOf before it is compared with the UserId column.
        List<AccountEntity> list = App.getInstance().getDaoSession().getRequestPermissionRecordBeanDao()
                .queryBuilder()
                .where(RequestPermissionRecordBeanDao.Properties.UserId.eq(String.valueOf(UserUtils.getUserId())))
                .orderDesc(RequestPermissionRecordBeanDao.Properties.Time)
                .list();
        // A null or empty result leaves records empty, so the list shows no rows.
        if (list != null && list.size() > 0) {
            records.addAll(list);
        }
        adapter = new RequestPermissionRecordAdapter(records);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, RequestPermissionRecordActivity.class));
    }
}
