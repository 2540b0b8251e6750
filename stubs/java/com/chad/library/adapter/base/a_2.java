// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from the app's calls.
package com.chad.library.adapter.base;

import java.util.List;

/** A BaseQuickAdapter variant under its obfuscated name. */
public abstract class a_2<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public a_2(int layoutResId, List<T> data) { super(layoutResId, data); }
}
