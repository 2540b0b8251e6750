/*
 * Base class for popup windows whose content is inflated from a layout the subclass supplies and
 * then prepared through three subclass hooks in a fixed order: window settings, view lookup, view
 * setup. It also gives subclasses two helpers: one dims the host activity window, and one shows a
 * short toast, optionally with an icon, posted to the main thread. The toast object is kept and
 * reused between calls until a different gravity is requested.
 */
package com.renverix.mate.video.widget.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.renverix.mate.video.App;

public abstract class BasePopupWindow extends PopupWindow {
    protected Context context;
    protected View root;

    /**
     * Starts at -1, but mToast is null at first, so the first toast is built whatever gravity is
     * passed.
     */
    private int toastGravity = -1;

    public BasePopupWindow(Context context) {
        this.context = context;
        // getLayoutID and the init hooks run inside this superclass constructor, before subclass
        // field initializers and constructor bodies, so implementations must not depend on
        // subclass fields set there.
        root = LayoutInflater.from(context).inflate(getLayoutID(), null);
        //加载内容
        setContentView(root);
        //初始化
        init();
    }

    public View getRoot() {
        return root;
    }

    private void init() {
        // The order is fixed: window attributes first, then view lookup, then setup, so setupView
        // can use views resolved in findView.
        setupWindow();
        findView();
        setupView();
    }

    public Context getContext() {
        return context;
    }


    protected abstract void setupView();

    protected abstract void findView();

    public abstract int getLayoutID();

    protected abstract void setupWindow();

    /**
     * 设置窗口背景透明度
     *
     * @param alpha 透明度
     */
    public void setWindowAlpha(float alpha) {
        // Only an Activity context has a window to change; any other context leaves alpha
        // untouched. The value applies to the whole activity window, so for example 0.5 dims it
        // behind the popup and 1.0 restores it.
        if (getContext() instanceof Activity) {
            Activity mActivity = (Activity) getContext();
            WindowManager.LayoutParams mLayoutParams = mActivity.getWindow().getAttributes();
            mLayoutParams.alpha = alpha;
            mActivity.getWindow().setAttributes(mLayoutParams);
        }
    }

    private Toast mToast;
    private ImageView mToastIcon;

    public void showToast(String msg) {
        showToast(msg, Gravity.BOTTOM);
    }

    public void showToast(String msg, int gravity) {
        showToast(msg, gravity, 0);
    }

    public void showToast(String msg, int gravity, int drawableRes) {
        showToast(msg, gravity, drawableRes, 0);
    }

    private void showToast(String msg, int gravity, int drawableRes, int position) {
        // Posting to the main handler lets callers use this from any thread, and all toast state
        // is read and written only on the main thread.
        App.getMainHandler().post(() -> {
            // A new toast is built on first use or when the gravity differs from the last call;
            // otherwise the cached one is reused and only its text changes, so rapid calls update
            // one toast instead of stacking several.
            if (mToast == null || gravity != this.toastGravity) {
                this.toastGravity = gravity;
                mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            }
            // Bottom is left to the toast's default placement; any other gravity is applied with
            // zero offsets.
            if (gravity != Gravity.BOTTOM)
                mToast.setGravity(gravity, 0, 0);
            mToast.setText(msg);
            if (drawableRes != 0) {
                // Relies on the toast's view being a LinearLayout. The previous icon is removed
                // first, so repeated calls keep at most one icon, and with the public overloads
                // position is always 0, placing the icon before the text.
                LinearLayout layout = (LinearLayout) mToast.getView();
                if (mToastIcon != null)
                    layout.removeView(mToastIcon);
                ImageView imageCodeProject = new ImageView(context.getApplicationContext());
                mToastIcon = imageCodeProject;
                imageCodeProject.setImageResource(drawableRes);
                layout.addView(imageCodeProject, position);
            }
            mToast.show();
        });
    }

}
