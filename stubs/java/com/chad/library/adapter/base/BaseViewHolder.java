// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from the app's calls.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** BaseViewHolder: caches the row's views by id and offers the small setters adapters call. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter<?, ?> adapter;

    public BaseViewHolder(View view) { super(view); }

    public <V extends View> V getView(int viewId) { return b(viewId); }

    /** getView */
    @SuppressWarnings("unchecked")
    public <V extends View> V b(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (V) v;
    }

    /** addOnClickListener: a click on the view reports an item-child click. */
    public BaseViewHolder a(int viewId) {
        View v = b(viewId);
        if (v != null) {
            if (!v.isClickable()) v.setClickable(true);
            v.setOnClickListener(view -> {
                if (adapter != null && adapter.childClick != null) adapter.childClick.onItemChildClick(adapter, view, getAdapterPosition());
            });
        }
        return this;
    }

    /** setText */
    public BaseViewHolder a(int viewId, CharSequence text) {
        TextView v = b(viewId);
        v.setText(text);
        return this;
    }

    /** setGone: VISIBLE or GONE. */
    public BaseViewHolder a(int viewId, boolean visible) {
        View v = b(viewId);
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** setImageResource */
    public BaseViewHolder a(int viewId, int imageResId) {
        ImageView v = b(viewId);
        v.setImageResource(imageResId);
        return this;
    }

    /** setBackgroundRes */
    public BaseViewHolder b(int viewId, int backgroundRes) {
        View v = b(viewId);
        v.setBackgroundResource(backgroundRes);
        return this;
    }

    /** setTextColor */
    public BaseViewHolder c(int viewId, int textColor) {
        TextView v = b(viewId);
        v.setTextColor(textColor);
        return this;
    }
}
