/*
 * A screen with two swipeable tabs, "用户协议" and "隐私政策". Both tabs show RuleDetailFragment, and the
 * "tab" argument (0 or 1) tells each one which text to show. onCreate binds views, makes the
 * status bar transparent with dark icons, and paints the placeholder white. It then sets the title
 * bar so its left button finishes the activity, reads the "tab_type" extra as the starting page,
 * and builds the pager. setupTabs must run after initialTab is read, because it selects that page
 * last.
 */
package com.renverix.mate.video.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renverix.mate.video.R;
import com.renverix.mate.video.ui.fragment.RuleDetailFragment;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

//app 相关规则页面
public class AppRulesActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {

	@BindView(R.id.st_status)
	StatusBar stStatus;
	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.mSmartTabLayout)
	SmartTabLayout mSmartTabLayout;
	@BindView(R.id.mViewPager)
	ViewPager mViewPager;

	private FragmentPagerItemAdapter pagerAdapter;

	/**
	 * Stays 0 (agreement) when no "tab_type" extra is given; ViewPager clamps an out-of-range
	 * value to the first or last page.
	 */
	private int initialTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_rulers);
		// Binding must follow setContentView, because the @BindView fields are looked up in the
		// inflated layout and used right below.
		ButterKnife.bind(this);

		// 设置沉浸状态栏
		ImmersionBar.with(this).statusBarDarkFont(true)
				.statusBarAlpha(0.0f)
				.init();
		// The immersion bar makes the real status bar fully transparent, so this placeholder view
		// supplies the white behind it.
		stStatus.setBackgroundColor(getResources().getColor(R.color.white));

		//设置标题栏
		titleBar.setBackground(getResources().getColor(R.color.white)).setCenterText("用户协议与隐私").
				setOnLeftClickListener(this::finish);
		initialTab = getIntent().getIntExtra("tab_type", 0);
		setupTabs();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void setupTabs() {
		Bundle agreementArgs = new Bundle();
		agreementArgs.putInt("tab", 0);
		Bundle privacyArgs = new Bundle();
		privacyArgs.putInt("tab", 1);
		FragmentPagerItems pages = new FragmentPagerItems(this);
		pages.add(FragmentPagerItem.of("用户协议", RuleDetailFragment.class, agreementArgs));
		pages.add(FragmentPagerItem.of("隐私政策", RuleDetailFragment.class, privacyArgs));

		pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
		// A limit equal to the page count (2) keeps both fragments alive, so swiping between tabs
		// does not recreate them.
		mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		// Stops the pages' child views from taking focus.
		mViewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mViewPager.setAdapter(pagerAdapter);
		// The tab strip is attached after the adapter is set, since it builds its tabs from the
		// adapter's page titles.
		mSmartTabLayout.setViewPager(mViewPager);
		// Selected last, once adapter and tabs exist; e.g. tab_type 1 opens on the privacy page.
		mViewPager.setCurrentItem(initialTab);
	}
}
