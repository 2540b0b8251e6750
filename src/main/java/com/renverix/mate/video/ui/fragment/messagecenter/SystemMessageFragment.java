/*
 * Inflates the system-message layout and returns it; no views are bound and no data is loaded.
 */
package com.renverix.mate.video.ui.fragment.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renverix.mate.video.R;
import com.renverix.mate.video.ui.fragment.base.BaseLazyFragment;

public class SystemMessageFragment extends BaseLazyFragment {

    /**
     * Factory that returns a new instance with an empty arguments bundle.
     */
    public static SystemMessageFragment resetState() {
        Bundle args = new Bundle();
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_messgae, container, false);
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {

    }
}
