// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup shown as a full-window overlay on the activity's decor view; the content (getImplLayoutId) is its child.
 * show() attaches it and runs init() (onCreate once, then onShow); dismiss() runs onDismiss and removes it.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected View contentView;
    private boolean created, showing;
    private Runnable afterDismiss;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || !showing) return keyCode == KeyEvent.KEYCODE_BACK && showing;
            if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed()) return true;
            if (popupInfo.dismissOnBackPressed) dismiss();
            return true;
        });
    }

    protected int getImplLayoutId() { return 0; }

    /** Where the content sits in the overlay. */
    protected int contentGravity() { return Gravity.CENTER; }

    protected int shadowColor() { return 0x7F000000; }

    /** Inflates the content and adds it as a child. */
    protected void initPopupContent() {
        int res = getImplLayoutId();
        if (res == 0) return;
        contentView = LayoutInflater.from(getContext()).inflate(res, this, false);
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        if (lp.gravity == LayoutParams.UNSPECIFIED_GRAVITY) lp.gravity = contentGravity();
        addView(contentView, lp);
    }

    protected void init() {
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated();
        }
        setBackgroundColor(shadowColor());
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow();
        showing = true;
        requestFocus();
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow();
    }

    protected void onCreate() { }

    protected void onShow() { }

    protected void onDismiss() { }

    /**
     * Shows at once with no animation: onShow and all the callbacks run before show() returns,
     * whereas XPopup runs onShow and its callback only after the show animation ends.
     */
    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (showing || getParent() != null) return this;
        Activity activity = com.lxj.xpopup.util.XPopupUtils.activity(getContext());
        if (activity == null) throw new IllegalArgumentException("a popup needs an Activity context");
        popupInfo.o = (ViewGroup) activity.getWindow().getDecorView();
        popupInfo.o.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        init();
        return this;
    }

    /**
     * Removes the popup at once with no dismiss animation, so onDismiss and dismissWith's runnable
     * run before dismiss() returns, whereas XPopup runs them after its dismiss animation ends.
     */
    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismiss);
            return;
        }
        if (!showing) return;
        showing = false;
        onDismiss();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
        Runnable r = afterDismiss;
        afterDismiss = null;
        if (r != null) r.run();
    }

    public void dismissWith(Runnable after) {
        afterDismiss = after;
        dismiss();
    }

    public void delayDismiss(long delay) {
        postDelayed(this::dismiss, delay);
    }

    public boolean isShow() { return showing; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && showing && popupInfo.dismissOnTouchOutside) {
            Rect r = new Rect();
            if (contentView == null || !contentView.getGlobalVisibleRect(r) || !r.contains((int) event.getRawX(), (int) event.getRawY())) dismiss();
        }
        return true;
    }
}
