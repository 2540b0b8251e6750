// Stand-in for Android-PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.view.WheelView;

/**
 * The picker's layout (the caller's custom layout, or a plain bar with the wheels) sits at the bottom
 * of a dimmed overlay on the activity's decor view (or the given decor view).
 */
public abstract class BasePickerView {
    protected final Context context;
    public int layoutRes;
    public com.bigkoo.pickerview.listener.CustomListener customListener;
    public ViewGroup decorView;
    public boolean outSideCancelable = true, cyclic, centerLabel, dialog;
    public String submitText = "确定", cancelText = "取消", titleText = "";
    public int contentTextSize = 18, titleBgColor = Color.WHITE;
    protected FrameLayout rootView;
    protected View content;
    protected View clickView;
    private OnDismissListener onDismissListener;
    private boolean showing;

    protected BasePickerView(Context context) { this.context = context; }

    /** Inflates the layout, hands it to the custom listener and wires the wheels (build). */
    public void init() {
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> { if (outSideCancelable) dismiss(); });
        if (layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(layoutRes, rootView, false);
        } else {
            content = defaultLayout();
        }
        content.setClickable(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(content, lp);
        if (customListener != null) customListener.customLayout(content);
        initWheels();
    }

    protected abstract String[] wheelIds();

    protected abstract void initWheels();

    /** Reports the current wheels to the select listener. */
    public abstract void returnData();

    protected WheelView wheel(String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View v = id == 0 ? null : content.findViewById(id);
        if (v == null) v = content.findViewWithTag(idName);
        return v instanceof WheelView ? (WheelView) v : null;
    }

    private View defaultLayout() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        TextView cancel = new TextView(context), title = new TextView(context), submit = new TextView(context);
        cancel.setText(cancelText);
        title.setText(titleText);
        title.setGravity(Gravity.CENTER);
        submit.setText(submitText);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> { returnData(); dismiss(); });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        box.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        for (String id : wheelIds()) {
            WheelView w = new WheelView(context);
            w.setTag(id);
            w.setTextSize(contentTextSize);
            wheels.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        box.addView(wheels);
        return box;
    }

    public void show() {
        if (rootView == null) init();
        if (showing) return;
        ViewGroup parent = decorView;
        if (parent == null) {
            Context c = context;
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (!(c instanceof Activity)) throw new IllegalStateException("a picker needs an Activity context");
            parent = (ViewGroup) ((Activity) c).getWindow().getDecorView();
        }
        // The overlay is added at once with no slide-in animation, and dismiss() also removes it
        // at once, while the library animates the picker in and out.
        parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    /** The view is handed back to the select listener. */
    public void show(View v) {
        clickView = v;
        show();
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);
        if (onDismissListener != null) onDismissListener.onDismiss(this);
    }

    public boolean isShowing() { return showing; }

    public BasePickerView setOnDismissListener(OnDismissListener listener) { onDismissListener = listener; return this; }
}
