/*
 * Horizontal bar that links its children to a ViewPager by index. Clicking child i switches the
 * pager to page i. The pager's page-change callbacks mark only the matching child as selected.
 * setViewPager must be called after the children have been added.
 */
package com.renverix.mate.video.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 底部导航栏：第 i 个子项对应 ViewPager 的第 i 页，选中项 selected
 */
public class BottomBarLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            // Each listener captures its own index; it reads the field, so it targets whichever
            // pager was set last.
            getChildAt(i).setOnClickListener(v -> this.viewPager.setCurrentItem(position));
        }
        viewPager.addOnPageChangeListener(this);
        // Marks the pager's current page right away, since no page-change callback fires for the
        // starting page.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children with no matching page are never selected, and a page with no matching child
            // leaves every child unselected.
            child.setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
