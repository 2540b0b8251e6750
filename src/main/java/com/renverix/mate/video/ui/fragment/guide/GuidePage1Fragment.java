/*
 * Shows the first onboarding page, whose skip button records that the app has been opened, starts
 * the login screen and finishes the host activity.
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

/*
*  引导页1  
* */
public class GuidePage1Fragment extends BaseLazyFragment {
    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public GuidePage1Fragment() {
     }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_guide_page1, container, false);

        bindSkipButton(view);    //绑定按钮
        return view;
    }

    private void bindSkipButton(View view) {
        final View skipButton = view.findViewById(R.id.tv_skip);

        skipButton.setOnClickListener(v -> skipToLogin(v));
    }

    private void skipToLogin(View v) {
        // The flag is stored before login starts, so readers of FIRST_TIME_OPEN see false from
        // this click on.
        SPUtils.getInstance().put("FIRST_TIME_OPEN",false);
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
        // Finishing the host activity takes the guide off the back stack, so pressing back from
        // login does not return here.
        getActivity().finish();

    }


}
