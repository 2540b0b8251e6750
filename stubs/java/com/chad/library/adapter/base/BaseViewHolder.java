// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from the app's calls.
package com.chad.library.adapter.base;

import android.view.View;

public class BaseViewHolder extends d_2 {
    public BaseViewHolder(View view) { super(view); }

    public <V extends View> V getView(int viewId) { return b(viewId); }
}
