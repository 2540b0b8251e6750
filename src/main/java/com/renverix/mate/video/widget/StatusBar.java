/*
 * Empty view whose height equals the system status bar height, read once at construction from the
 * platform dimen status_bar_height. onMeasure keeps the parent's width but forces that height.
 * Below API 19 the height stays 0, so the view collapses.
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 * 状态栏高度占位View，Android 4.4及以上高度为系统状态栏高度
 */
public class StatusBar extends View {

	private int mStatusBarHeight;

	public StatusBar(Context context) {
		super(context);
		init(context);
	}

	public StatusBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StatusBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mStatusBarHeight = getStatusHeight(context);
		}

		// 清除背景
		setBackgroundResource(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Ignores the height spec entirely, including exact values set in layout XML.
		setMeasuredDimension(width, mStatusBarHeight);
	}

	/**
	 * 从系统资源获取状态栏高度，取不到时为0
	 */
	public int getStatusHeight(Context context) {
		int statusHeight = 0;
		Resources localResources = context.getResources();
		// An identifier of 0 means the resource is absent, which leaves the height at 0.
		int i = localResources.getIdentifier("status_bar_height", "dimen", "android");
		if (i > 0)
			statusHeight = localResources.getDimensionPixelSize(i);
		return statusHeight;
	}
}
