/*
 * Shows the second onboarding page, whose skip button stores FIRST_TIME_OPEN as false, opens the
 * login screen and finishes the host activity.
 */
package com.renverix.mate.video.ui.fragment.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.renverix.mate.video.ui.fragment.base.BaseLazyFragment;

/**
 * 引导页2
 * */
public class GuidePage2Fragment extends BaseLazyFragment {

    /**
     * Kept public and empty so the framework can recreate the fragment.
     */
    public GuidePage2Fragment() {
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_guide_page2, container, false);
        bindSkipButton(view);
        return view;
    }

    private void bindSkipButton(View view) {

        final View skipButton = view.findViewById(R.id.tv_skip);

        // The click handler ignores its argument, so any click on the button does the same thing.
        skipButton.setOnClickListener(v -> skipToLogin(v));
    }

    private void skipToLogin(View v) {
        // The preference is written before the login activity starts.
        SPUtils.getInstance().put("FIRST_TIME_OPEN",false);
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
        // Finishing the host activity stops pressing back from login from reopening the guide.
        getActivity().finish();

    }
}
