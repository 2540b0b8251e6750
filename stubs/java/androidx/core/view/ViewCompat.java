// Stand-in for AndroidX Core's ViewCompat (androidx.core.view).
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    protected ViewCompat() { }

    /** ViewCompat.animate(view). */
    public static ViewPropertyAnimatorCompat animate(View view) { return new ViewPropertyAnimatorCompat(view); }
}
