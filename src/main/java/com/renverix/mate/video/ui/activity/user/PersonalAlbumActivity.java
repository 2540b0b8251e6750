package com.renverix.mate.video.ui.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.renverix.mate.video.ui.fragment.CapturePictureFragment;
import com.renverix.mate.video.widget.TitleBar;

/**
 * 我的相册: screenshots, local recordings and downloaded recordings, one CapturePictureFragment per tab;
 * each fragment posts its item count under its type, shown in the tab title.
 */
public class PersonalAlbumActivity extends AppCompatActivity {
    private static final String[] TYPES = {"JPEG", "video/mp4", "DOWNLOAD"};
    private static final String[] TITLES = {"截图", "录像", "下载"};
    private final TextView[] tabs = new TextView[TYPES.length];
    private final Fragment[] fragments = new Fragment[TYPES.length];
    private int containerId;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setCenterText("我的相册").setOnLeftClickListener(this::finish);
        root.addView(titleBar);
        LinearLayout tabBar = new LinearLayout(this);
        tabBar.setBackgroundColor(Color.WHITE);
        int h = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TYPES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, h, 1));
            tabs[i] = tab;
            LiveEventBus.get(TYPES[i]).observe(this, count -> tabs[index].setText(TITLES[index] + "(" + count + ")"));
        }
        root.addView(tabBar);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        select(0);
    }

    private void select(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = CapturePictureFragment.newInstance(TYPES[index]);
            transaction.add(containerId, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? Color.parseColor("#2F7BFF") : Color.parseColor("#666666"));
        }
    }
}
