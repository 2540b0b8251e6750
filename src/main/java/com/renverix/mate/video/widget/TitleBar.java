/*
 * A custom title bar view that inflates its own layout and exposes chainable setters for a left
 * icon, a centered title and right-side text and image. Taps on the left area, the right container
 * and the second right text all go through one onClick, which picks one of three optional
 * callbacks by view id. Setters and the click handler use child views looked up once during
 * construction, so those views must exist in the inflated layout.
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renverix.mate.video.R;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout rlLayoutLeft;
    private LinearLayout rlLayoutRight;
    private ImageView imageLeft;
    private ImageView imageRight;
    private TextView tvTitle;
    private TextView textRight;
    private TextView textRight1;

    public TitleBar(Context context) {
        super(context);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each of the three constructors calls this. Inflating with this as the root adds the layout's
     * views as children, so the findViewById lookups below search only this bar's own content.
     */
    private void init() {
        inflate(getContext(), R.layout.title_bar, this);
        rlLayoutLeft = findViewById(R.id.rl_left);
        rlLayoutRight = findViewById(R.id.rl_right);
        imageRight = findViewById(R.id.image_right);
        textRight = (TextView) findViewById(R.id.tv_bar_right);
        textRight1 = (TextView) findViewById(R.id.tv_bar_right1);
        imageLeft = findViewById(R.id.image_left);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setSingleLine(true);
        // Only these three views get this class as their click listener. Clicks on imageRight or
        // textRight are not handled here directly.
        rlLayoutRight.setOnClickListener(this);
        rlLayoutLeft.setOnClickListener(this);
        textRight1.setOnClickListener(this);
    }

    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;
    private OnRightAllClickListener onRightAllClickListener;

    @Override
    public void onClick(View v) {
        // The tapped view is matched by id to a callback. If no callback is set for that area, the
        // tap does nothing.
        if (v.getId() == R.id.rl_left) {
            if (onLeftClickListener != null) {
                onLeftClickListener.onClickLeft();
            }
        } else if (v.getId() == R.id.rl_right) {
            if (onRightClickListener != null) {
                onRightClickListener.onClickRight();
            }
        } else if (v.getId() == R.id.tv_bar_right1) {
            if (onRightAllClickListener != null) {
                onRightAllClickListener.onClickRightAll();
            }
        }

    }

    /**
     * GONE removes the left area from layout instead of just hiding it. Returning this lets calls
     * be chained, as in the other setters.
     */
    public TitleBar setLeftVisible(boolean isVisible) {
        if (isVisible) {
            rlLayoutLeft.setVisibility(VISIBLE);
        } else {
            rlLayoutLeft.setVisibility(GONE);
        }
        return this;
    }

    public TitleBar setBackground(int color) {
        Log.e("TAG", "setBackground: 111111");
        setBackgroundColor(color);
        return this;
    }

    /**
     * TextView.setTextSize with one argument treats the value as scaled pixels (sp), so 18 means
     * 18sp.
     */
    public TitleBar setTitleSize(int size) {
        tvTitle.setTextSize(size);
        return this;
    }

    /**
     * Shows or hides the container and both right texts together. After this, setRightTextOVisible
     * can still switch textRight1 on its own.
     */
    public TitleBar setRightVisible(boolean isVisible) {
        if (isVisible) {
            rlLayoutRight.setVisibility(VISIBLE);
            textRight.setVisibility(VISIBLE);
            textRight1.setVisibility(VISIBLE);
        } else {
            rlLayoutRight.setVisibility(GONE);
            textRight.setVisibility(GONE);
            textRight1.setVisibility(GONE);
        }
        return this;
    }

    public TitleBar setRightTextOVisible(boolean isVisible) {
        if (isVisible) {
            textRight1.setVisibility(VISIBLE);
        } else {
            textRight1.setVisibility(GONE);
        }
        return this;
    }

    /**
     * This also makes the right container visible. After setRightVisible(false), it shows the
     * container again, but textRight stays GONE.
     */
    public TitleBar setRightText(String text) {
        rlLayoutRight.setVisibility(VISIBLE);
        textRight.setText(text);
        return this;
    }

    public TitleBar setRightOneText(String text) {
        textRight1.setText(text);
        return this;
    }

    public TitleBar setRightTextSize(int size) {
        textRight.setTextSize(size);
        return this;
    }

    public TitleBar setRightTextColor(int color) {
        textRight.setTextColor(color);
        return this;
    }

    /**
     * The text is trimmed, so "  Save " comes back as "Save".
     */
    public String getRightText() {
        return textRight.getText().toString().trim();
    }

    public TitleBar setRightImage(int resId) {
        imageRight.setImageResource(resId);
        return this;
    }

    public TitleBar setLeftImage(int resId) {
        imageLeft.setImageResource(resId);
        return this;
    }

    public TitleBar setCenterText(String text) {
        tvTitle.setText(text);
        return this;
    }

    public TitleBar setCenterTextColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    /**
     * Each slot holds one callback, and setting a new one replaces the old one. Passing null
     * clears it, and the null check in onClick then skips the call.
     */
    public void setOnRightAllClickListener(OnRightAllClickListener onRightAllClickListener) {
        this.onRightAllClickListener = onRightAllClickListener;
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    /**
     * The three callbacks take no arguments, so a caller learns which area was tapped only from
     * which listener runs.
     */
    public interface OnLeftClickListener {
        void onClickLeft();
    }
    public interface OnRightAllClickListener {
        void onClickRightAll();
    }
    public interface OnRightClickListener {
        void onClickRight();
    }

}
