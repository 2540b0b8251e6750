/*
 * Shows a two-tab message center with an alert tab and a system tab, each backed by one fragment
 * kept in the fragments list at index 0 and 1. Tab clicks go to selectTab. selectTab flips the
 * selected state of the tab label and the visibility of its underline view, then hides the
 * fragment shown before and adds or shows the chosen one inside fl_container. The list must be
 * filled before the first selectTab call, because selectTab indexes into it. The title bar's left
 * button closes the screen and its right icon opens push settings.
 */
package com.renverix.mate.video.ui.activity.alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renverix.mate.video.R;
import com.renverix.mate.video.ui.activity.set.MessagePushSettingActivity;
import com.renverix.mate.video.ui.fragment.messagecenter.MessageCenterFragment;
import com.renverix.mate.video.ui.fragment.messagecenter.SystemMessageFragment;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {

    private StatusBar statusBar;
    private TitleBar titleBar;
    private LinearLayout alertLayout;
    private TextView alertCountView;
    private View alertSelectedView;
    private LinearLayout systemMessageLayout;
    private TextView systemMessageCountView;
    private View systemMessageSelectedView;
    private LinearLayout shareMessageLayout;
    private FrameLayout container;
    /**
     * Fragment currently shown in the container. It is null until the first selectTab call, so
     * that first call has nothing to hide.
     */
    private Fragment currentFragment;

    /**
     * The index in this list is the tab position passed to selectTab: 0 for the ll_alert tab, 1
     * for the ll_system_message tab.
     */
    private final List<Fragment> fragments = new ArrayList<>();//fragment的集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center_2);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white) // 设置顶部栏颜色
                .statusBarDarkFont(true) // 设置状态栏深色图标
                .init();


        statusBar = findViewById(R.id.st_status);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterText("消息中心")
                .setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
                    @Override
                    public void onClickLeft() {
                        finish();
                    }
                });
        titleBar.setRightVisible(true);
        titleBar.setRightImage(R.mipmap.my_ico_set);

        // A tap on the right icon builds an intent with MessagePushSettingActivity.buildIntent and
        // starts it.
        titleBar.setOnRightClickListener(this::openPushSetting);

        alertLayout = findViewById(R.id.ll_alert);
        alertCountView = findViewById(R.id.tv_alert_message_count);
        alertSelectedView = findViewById(R.id.view_alert_message_selected);
        systemMessageLayout = findViewById(R.id.ll_system_message);
        systemMessageCountView = findViewById(R.id.tv_system_message_count);
        systemMessageSelectedView = findViewById(R.id.view_system_message_selected);
        shareMessageLayout = findViewById(R.id.ll_share_message);
        container = findViewById(R.id.fl_container);
        // The order of these two adds fixes the tab mapping. Swapping them would show the wrong
        // fragment under each tab.
        fragments.add(MessageCenterFragment.newInstance());//监控消息
        fragments.add(SystemMessageFragment.resetState());//系统消息
        //告警消息标签为默认选中状态
        selectTab(0);
        alertCountView.setSelected(true);//设置选中状态
        alertSelectedView.setVisibility(View.VISIBLE);


        alertLayout.setOnClickListener(this::onAlertClick);
        systemMessageLayout.setOnClickListener(this::onSystemMessageClick);
    }


    private void openPushSetting() {
        startActivity(MessagePushSettingActivity.buildIntent(this));
    }

    /**
     * 告警消息标签点击
     *
     * @param v
     */
    private void onAlertClick(View v) {
        selectTab(0);
    }


    /**
     * 系统消息标签点击
     *
     * @param v
     */
    private void onSystemMessageClick(View v) {
        selectTab(1);
    }

    /**
     * 切换标签并显示对应的fragment
     *
     * @param posation 第几个标签
     */
    private void selectTab(int posation) {
        // Position 0 marks the alert tab as selected. Any other value takes the default branch and
        // marks the system tab, and only 0 and 1 have a matching list entry.
        switch (posation) {
            case 0:
                alertCountView.setSelected(true);//设置选中状态
                alertSelectedView.setVisibility(View.VISIBLE);
                systemMessageCountView.setSelected(false);
                systemMessageSelectedView.setVisibility(View.INVISIBLE);
                break;
            default:
                alertCountView.setSelected(false);
                alertSelectedView.setVisibility(View.INVISIBLE);
                systemMessageCountView.setSelected(true);//设置选中状态
                systemMessageSelectedView.setVisibility(View.VISIBLE);
                break;
        }

        // The hide and the later add or show run as separate committed transactions. For example,
        // the first call with 0 only adds the alert fragment. Tapping the system tab then hides it
        // and adds the system fragment. Tapping alert again hides the system fragment and, since
        // the alert one is already added, just shows it. Tapping the current tab hides and
        // re-shows the same fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (currentFragment != null) {
            fragmentManager.beginTransaction().hide(currentFragment).commit();
        }
        currentFragment = fragments.get(posation);
        // A null entry leaves nothing shown and currentFragment null, so the next call skips the
        // hide step.
        if (currentFragment == null) {
            return;
        }
        // isAdded decides between adding a fragment for the first time and showing one that is
        // only hidden, so each fragment is added once and stays in the manager across tab
        // switches.
        if (!currentFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.fl_container, currentFragment).commit();//显示currentFragment
        } else {
            fragmentManager.beginTransaction().show(currentFragment).commit();//显示currentFragment
        }
    }

}
