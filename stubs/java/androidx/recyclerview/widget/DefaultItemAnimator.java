// Stand-in for AndroidX RecyclerView's DefaultItemAnimator (androidx.recyclerview.widget); changes are shown at once, without animation.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends SimpleItemAnimator {
}
