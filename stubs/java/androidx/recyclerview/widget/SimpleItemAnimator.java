// Stand-in for AndroidX RecyclerView's SimpleItemAnimator (androidx.recyclerview.widget), written from the app's calls.
package androidx.recyclerview.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    private boolean mSupportsChangeAnimations = true;
    public boolean getSupportsChangeAnimations() { return mSupportsChangeAnimations; }
    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) { mSupportsChangeAnimations = supportsChangeAnimations; }
}
