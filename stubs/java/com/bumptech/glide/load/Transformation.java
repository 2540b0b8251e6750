// Stand-in for Glide 4 (com.bumptech.glide), written from the app's calls.
package com.bumptech.glide.load;

/** A change applied to a loaded resource; the loader runs the bitmap ones (BitmapTransformation). */
public interface Transformation<T> extends Key {
}
