/*
 * Shows the last onboarding page, whose open button marks the first launch as done, starts the
 * login screen and closes the guide activity.
 */
package com.renverix.mate.video.ui.fragment.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.renverix.mate.video.ui.fragment.base.BaseLazyFragment;

/*
* 引导页3
* */
public class GuidePage3Fragment extends BaseLazyFragment {

    /**
     * Kept public and empty so the framework can recreate the fragment after a configuration
     * change.
     */
    public GuidePage3Fragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_guide_page3, container, false);

        bindOpenButton(view);         //绑定按钮，跳转到登陆页面
        return view;
    }

    private void bindOpenButton(View view) {
        // The page uses the tv_open button instead of tv_skip.
        final TextView openButton = view.findViewById(R.id.tv_open);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing false here means later readers of FIRST_TIME_OPEN see the guide as
                // finished.
                SPUtils.getInstance().put("FIRST_TIME_OPEN",false);
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                // The host activity is finished, so back from login leaves the app instead of
                // returning to the guide.
                getActivity().finish();
            }
        });
    }

}
