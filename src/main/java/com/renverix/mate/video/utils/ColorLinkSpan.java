/*
 * Clickable text span that draws in a fixed color, with or without an underline. Its onClick does
 * nothing, so subclasses override it to react to taps.
 */
package com.renverix.mate.video.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class ColorLinkSpan extends ClickableSpan {

    private final int textColor;
    private final boolean underlined;

    public ColorLinkSpan(int color, boolean underlined) {
        this.textColor = color;
        this.underlined = underlined;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Run first so the color and underline set next replace the default link styling.
        super.updateDrawState(ds);
        // 设置文字的颜色
        ds.setColor(this.textColor);
        // 是否显示下划线
        ds.setUnderlineText(underlined);
    }

    @Override
    public void onClick(View widget) {
    }
}
