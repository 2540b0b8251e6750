package com.renverix.mate.video.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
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

import com.renverix.mate.video.ui.fragment.suggest.FeedBackFragment;
import com.renverix.mate.video.ui.fragment.suggest.QuestionFragment;
import com.renverix.mate.video.widget.TitleBar;

/**
 * 帮助与反馈: common questions (QuestionFragment) and problem feedback (FeedBackFragment) as two tabs.
 */
public class HelpAndFeedbackActivity extends AppCompatActivity {
    private static final String[] TITLES = {"常见问题", "问题反馈"};
    private final TextView[] tabs = new TextView[TITLES.length];
    private final Fragment[] fragments = new Fragment[TITLES.length];
    private int containerId;
    private int current = -1;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HelpAndFeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setCenterText("帮助与反馈").setOnLeftClickListener(this::finish);
        root.addView(titleBar);
        LinearLayout tabBar = new LinearLayout(this);
        tabBar.setBackgroundColor(Color.WHITE);
        int h = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, h, 1));
            tabs[i] = tab;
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
            fragments[index] = index == 0 ? new QuestionFragment() : new FeedBackFragment();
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
