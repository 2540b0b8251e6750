/*
 * Connects the splash skip view to SplashActivity.onClick() and detaches it on unbind. The
 * constructor finds tv_skip in the given root, keeps it and installs a debounced listener. unbind
 * throws if the target is already cleared; otherwise it clears the target, removes the listener
 * and drops the view.
 */
package com.renverix.mate.video.ui.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View viewTvSkip;

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
        viewTvSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

            viewTvSkip.setOnClickListener(null);
            viewTvSkip = null;
        }
}
