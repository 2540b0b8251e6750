// Stand-in for AndroidX Core's ViewCompat (androidx.core.view) under its obfuscated name androidx.core.g.x.
package androidx.core.g;

import android.view.View;

public class x {
    protected x() { }

    /** Obfuscated ViewCompat.animate(view). */
    public static ViewPropertyAnimatorCompat m(View view) { return new ViewPropertyAnimatorCompat(view); }
}
