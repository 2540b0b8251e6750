// Stand-in for AndroidX Core's ViewPropertyAnimatorListener (androidx.core.view) under its obfuscated name androidx.core.g.ac.
package androidx.core.g;

import android.view.View;

public interface ac {
    /** onAnimationStart */
    void a(View view);
    /** onAnimationEnd */
    void b(View view);
    /** onAnimationCancel */
    void c(View view);
}
