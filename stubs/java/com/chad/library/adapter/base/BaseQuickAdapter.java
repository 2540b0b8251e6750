// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from the app's calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.View;

import java.util.List;

/** The real-named adapter: subclasses bind rows in convert(helper, item); everything else lives in c_2. */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends c_2<T, K> {
    protected Context mContext;
    protected List<T> mData;
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    public BaseQuickAdapter(int layoutResId, List<T> data) { super(layoutResId, data); }

    public BaseQuickAdapter(int layoutResId) { super(layoutResId); }

    public BaseQuickAdapter(List<T> data) { super(data); }

    protected abstract void convert(K helper, T item);

    @Override
    protected void a(K helper, T item) { convert(helper, item); }

    @Override
    protected void syncFields() {
        mContext = k_2;
        mData = n_2;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected K createHolder(View view) { return (K) new BaseViewHolder(view); }

    static BaseQuickAdapter cast(c_2 adapter) { return adapter instanceof BaseQuickAdapter ? (BaseQuickAdapter) adapter : null; }

    /**
     * Also a c_2.d with a no-op onLoadMoreRequested, so that a(this) from a class that is both an item-click and a
     * load-more listener resolves to a(OnItemClickListener).
     */
    public interface OnItemClickListener extends c_2.b, c_2.d {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default void onLoadMoreRequested() { }

        @Override
        default void onItemClick(c_2 adapter, View view, int position) { onItemClick(cast(adapter), view, position); }
    }

    public interface OnItemChildClickListener extends c_2.a {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default void onItemChildClick(c_2 adapter, View view, int position) { onItemChildClick(cast(adapter), view, position); }
    }

    public interface OnItemLongClickListener extends c_2.c {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default boolean a(c_2 adapter, View view, int position) { return onItemLongClick(cast(adapter), view, position); }
    }

    public interface RequestLoadMoreListener extends c_2.d {
    }

    /** Item-child click. */
    public interface a extends c_2.a {
        void a(BaseQuickAdapter adapter, View view, int position);

        @Override
        default void onItemChildClick(c_2 adapter, View view, int position) { a(cast(adapter), view, position); }
    }

    /** Item long click. */
    public interface c extends c_2.c {
        boolean a(BaseQuickAdapter adapter, View view, int position);

        @Override
        default boolean a(c_2 adapter, View view, int position) { return a(cast(adapter), view, position); }
    }

    /** Item-child long click (implemented by the app, never registered). */
    public interface d {
        boolean a(BaseQuickAdapter adapter, View view, int position);
    }
}
