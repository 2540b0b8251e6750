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

import com.renverix.mate.video.widget.TitleBar;

/**
 * A title bar, a row of tabs and the page of the chosen tab; each page is created on its first selection.
 */
abstract class TabPagesActivity extends AppCompatActivity {
    protected TextView[] tabs;
    private Fragment[] pages;
    private int containerId;
    private int current = -1;

    protected abstract String pageTitle();

    protected abstract String[] tabTitles();

    protected abstract Fragment createPage(int index);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = tabTitles();
        tabs = new TextView[titles.length];
        pages = new Fragment[titles.length];
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setCenterText(pageTitle()).setOnLeftClickListener(this::finish);
        root.addView(titleBar);
        LinearLayout tabBar = new LinearLayout(this);
        tabBar.setBackgroundColor(Color.WHITE);
        int h = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, h, 1));
            tabs[i] = tab;
        }
        root.addView(tabBar);
        FrameLayout container = new FrameLayout(this);
        containerId = savedInstanceState == null ? View.generateViewId() : savedInstanceState.getInt("containerId");
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        if (savedInstanceState != null) {
            for (int i = 0; i < pages.length; i++) {
                pages[i] = getSupportFragmentManager().findFragmentByTag("page" + i);
            }
        }
        select(savedInstanceState == null ? 0 : savedInstanceState.getInt("current", 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("containerId", containerId);
        outState.putInt("current", current);
    }

    private void select(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages[current]);
        }
        if (pages[index] == null) {
            pages[index] = createPage(index);
            transaction.add(containerId, pages[index], "page" + index);
        } else {
            transaction.show(pages[index]);
        }
        transaction.commit();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? Color.parseColor("#2F7BFF") : Color.parseColor("#666666"));
        }
    }
}
