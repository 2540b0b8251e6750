// Stand-in for Material Components' MaterialCardView (com.google.android.material.card).
package com.google.android.material.card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class MaterialCardView extends CardView {
    private int mStrokeColor, mStrokeWidth;

    public MaterialCardView(Context context) { super(context); }
    public MaterialCardView(Context context, AttributeSet attrs) { super(context, attrs); }
    public MaterialCardView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /**
     * Only stored here; the library also draws the card's outline from these values.
     */
    public void setStrokeColor(int color) { mStrokeColor = color; invalidate(); }
    public int getStrokeColor() { return mStrokeColor; }
    public void setStrokeWidth(int width) { mStrokeWidth = width; invalidate(); }
    public int getStrokeWidth() { return mStrokeWidth; }
}
