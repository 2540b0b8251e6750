/*
 * ButterKnife view binding for AppRulesActivity. The constructor looks up the four views in the
 * source layout by id and assigns them to the activity's fields. unbind clears them all again.
 */
package com.renverix.mate.video.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class AppRulesActivity_ViewBinding implements Unbinder {
	private AppRulesActivity target;

	public AppRulesActivity_ViewBinding(AppRulesActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has another type; the
		// quoted field name appears in that error message.
		target.stStatus = Utils.findRequiredViewAsType(source, R.id.st_status, "field 'stStatus'", StatusBar.class);
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.mSmartTabLayout, "field 'mSmartTabLayout'", SmartTabLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		AppRulesActivity target = this.target;
		// The target is nulled before the fields are cleared, so a second unbind call fails here
		// instead of running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.stStatus = null;
		target.titleBar = null;
		target.mSmartTabLayout = null;
		target.mViewPager = null;
	}
}
