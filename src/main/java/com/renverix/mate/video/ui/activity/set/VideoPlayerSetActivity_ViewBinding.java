/*
 * Connects VideoPlayerSetActivity to its layout. The constructor assigns its six view fields and
 * sends clicks on the two decode rows, the save text and both back views to onViewClicked. Every
 * lookup throws with a message naming the field or method when the id is missing or the view has
 * the wrong type. unbind nulls the fields, detaches all five listeners and can run only once.
 */
package com.renverix.mate.video.ui.activity.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renverix.mate.video.R;

/**
 * Holds the five views that received listeners so unbind can detach each one, including the two
 * back views the activity has no fields for.
 */
public class VideoPlayerSetActivity_ViewBinding implements Unbinder {
    private VideoPlayerSetActivity target;

    private View viewSoft;
    private View viewHard;
    private View viewSave;
    private View viewLeftArrow;
    private View viewBackText;

    public VideoPlayerSetActivity_ViewBinding(VideoPlayerSetActivity target, View source) {
        this.target = target;

        // The radio images get no listener. Only their rows are clickable, and onViewClicked swaps
        // the images.
        target.softIv = Utils.findRequiredViewAsType(source, R.id.softIv, "field 'softIv'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.softView, "field 'softView' and method 'onViewClicked'");
        target.softView = Utils.castView(view, R.id.softView, "field 'softView'", RelativeLayout.class);
        viewSoft = view;
        // Debouncing drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hardIv = Utils.findRequiredViewAsType(source, R.id.hardIv, "field 'hardIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.hardView, "field 'hardView' and method 'onViewClicked'");
        target.hardView = Utils.castView(view, R.id.hardView, "field 'hardView'", RelativeLayout.class);
        viewHard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.saveTv, "field 'saveTv' and method 'onViewClicked'");
        target.saveTv = Utils.castView(view, R.id.saveTv, "field 'saveTv'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // left_arrow and back_text_view have no field in the activity, so the view is kept only
        // here, for clearing its listener in unbind.
        view = Utils.findRequiredView(source, R.id.left_arrow, "method 'onViewClicked'");
        viewLeftArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_text_view, "method 'onViewClicked'");
        viewBackText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        VideoPlayerSetActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.softIv = null;
        target.softView = null;
        target.hardIv = null;
        target.hardView = null;
        target.saveTv = null;
        target.title = null;

        // Listeners are cleared through the saved views. The two back views can only be reached
        // this way because the activity never held them.
        viewSoft.setOnClickListener(null);
        viewSoft = null;
        viewHard.setOnClickListener(null);
        viewHard = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewLeftArrow.setOnClickListener(null);
        viewLeftArrow = null;
        viewBackText.setOnClickListener(null);
        viewBackText = null;
    }
}
