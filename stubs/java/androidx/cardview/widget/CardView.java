// Stand-in for AndroidX CardView (androidx.cardview.widget): a FrameLayout with rounded corners and elevation.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private float mRadius;

    public CardView(Context context) { this(context, null); }
    public CardView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    /**
     * Unlike AndroidX, attrs such as cardCornerRadius or cardElevation are not read here; the
     * radius stays 0 until setRadius.
     */
    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override public void getOutline(View view, Outline outline) { outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius); }
        });
        setClipToOutline(true);
    }

    public void setRadius(float radius) { mRadius = radius; invalidateOutline(); }
    public float getRadius() { return mRadius; }
    public void setCardBackgroundColor(int color) { setBackgroundColor(color); }
    public void setCardBackgroundColor(ColorStateList color) { if (color != null) setBackgroundColor(color.getDefaultColor()); }
    public void setCardElevation(float elevation) { setElevation(elevation); }
    public float getCardElevation() { return getElevation(); }
    public void setContentPadding(int left, int top, int right, int bottom) { setPadding(left, top, right, bottom); }
    /**
     * Ignored here; AndroidX adds padding for the shadow.
     */
    public void setUseCompatPadding(boolean useCompatPadding) { }
    public void setPreventCornerOverlap(boolean preventCornerOverlap) { }
}
