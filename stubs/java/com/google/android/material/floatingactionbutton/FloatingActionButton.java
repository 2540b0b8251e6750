// Stand-in for Material Components' FloatingActionButton (com.google.android.material.floatingactionbutton).
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) { super(context); }
    public FloatingActionButton(Context context, AttributeSet attrs) { super(context, attrs); }
    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /**
     * Visibility changes at once here; the library animates the button's scale on show and hide.
     */
    public void show() { setVisibility(VISIBLE); }
    public void hide() { setVisibility(GONE); }

    public static class Behavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
        public Behavior() { }
        public Behavior(Context context, AttributeSet attrs) { super(context, attrs); }
    }
}
