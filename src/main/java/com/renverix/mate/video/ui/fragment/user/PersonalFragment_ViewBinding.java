/*
 * Connects a PersonalFragment to the views of its layout. The constructor looks up four display
 * views and stores them in the fragment's fields. It then looks up twelve clickable views, keeps
 * each one in a field of this object, and gives each a listener that calls the fragment's
 * onItemClick with the tapped view. Because every click reaches the same method, the fragment must
 * tell the items apart by that view. unbind undoes all of this and may run only once; a second
 * call throws.
 */
package com.renverix.mate.video.ui.fragment.user;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private PersonalFragment target;
    /**
     * This field and the eleven below each keep one clickable view so that unbind can remove its
     * listener later; the fragment never sees them.
     */
    private View settingImageView;
    private View serverManageLayout;
    private View photoGalleryLayout;
    private View suggestionLayout;
    private View userAgreementLayout;
    private View aboutUsLayout;
    private View videoTalkLayout;
    private View dataShareLayout;
    private View collectInfoLayout;
    private View scanView;
    private View contactLayout;
    private View loggingOutView;

    /**
     * source is the root view to search. Every lookup below throws if its id is missing from that
     * hierarchy, and the typed lookups also throw if the view has another class. A layout that
     * drops one of these ids therefore fails when binding, not at click time.
     */
    public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
        this.target = target;

        // The quoted description is used only in the error message of a failed lookup.
        target.userNameText = Utils.findRequiredViewAsType(source, R.id.username_text, "field 'userNameText'", TextView.class);
        target.phoneNumberText = Utils.findRequiredViewAsType(source, R.id.user_phone_text, "field 'phoneNumberText'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.userNameReal = Utils.findRequiredViewAsType(source, R.id.username_real, "field 'userNameReal'", TextView.class);
        // One local is reused for every clickable view, so each view is copied into its own field
        // before the next lookup overwrites it.
        View view;
        // If this id is missing, the error message names onItemClick as the binding that failed.
        view = Utils.findRequiredView(source, R.id.setting_image_view, "method 'onItemClick'");
        settingImageView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
        // it after an earlier click, so a fast double tap reaches onItemClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // clickedView is the view that was tapped, so onItemClick can branch on its id.
                target.onItemClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.server_manage_layout, "method 'onItemClick'");
        serverManageLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_gallery_layout, "method 'onItemClick'");
        photoGalleryLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.suggestion_layout, "method 'onItemClick'");
        suggestionLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_agreement_layout, "method 'onItemClick'");
        userAgreementLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_us_layout, "method 'onItemClick'");
        aboutUsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_video_talk, "method 'onItemClick'");
        videoTalkLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_data_share, "method 'onItemClick'");
        dataShareLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_collect_info, "method 'onItemClick'");
        collectInfoLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onItemClick'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_conctact, "method 'onItemClick'");
        contactLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick(clickedView);
            }
        });
        // Last of the twelve click targets; unbind releases them in the same order they are bound
        // here.
        view = Utils.findRequiredView(source, R.id.logging_out, "method 'onItemClick'");
        loggingOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onItemClick(clickedView);
            }
        });
    }

    /**
     * Releases the bindings so that neither the fragment nor this object keeps pointing at views
     * of a layout that is going away.
     */
    @Override
    public void unbind() {
        PersonalFragment target = this.target;
        // Calling unbind twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so any later unbind fails at the check
        // above.
        this.target = null;

        // Only the four display fields of the fragment are nulled; the fragment must not read them
        // again until it is bound anew.
        target.userNameText = null;
        target.phoneNumberText = null;
        target.scrollView = null;
        target.userNameReal = null;

        // Each listener is removed before its field is dropped, because the listener holds the
        // fragment and the view would otherwise keep it reachable.
        settingImageView.setOnClickListener(null);
        settingImageView = null;
        serverManageLayout.setOnClickListener(null);
        serverManageLayout = null;
        photoGalleryLayout.setOnClickListener(null);
        photoGalleryLayout = null;
        suggestionLayout.setOnClickListener(null);
        suggestionLayout = null;
        userAgreementLayout.setOnClickListener(null);
        userAgreementLayout = null;
        aboutUsLayout.setOnClickListener(null);
        aboutUsLayout = null;
        videoTalkLayout.setOnClickListener(null);
        videoTalkLayout = null;
        dataShareLayout.setOnClickListener(null);
        dataShareLayout = null;
        collectInfoLayout.setOnClickListener(null);
        collectInfoLayout = null;
        scanView.setOnClickListener(null);
        scanView = null;
        contactLayout.setOnClickListener(null);
        contactLayout = null;
        loggingOutView.setOnClickListener(null);
        loggingOutView = null;
    }
}
