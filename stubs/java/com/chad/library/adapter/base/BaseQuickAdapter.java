// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from the app's calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * BaseQuickAdapter (a few members still go by their renamed names). A RecyclerView adapter over a list:
 * each row inflates the layout res (or the one registered for the item's type) and convert(holder, item) binds it.
 * Item, child and long clicks go to the listeners; a load-more footer follows the rows while load-more is on,
 * and asks for the next page once it shows on screen; an empty view stands in for an empty list.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    static final int LOAD_MORE_VIEW = 0x00000222, EMPTY_VIEW = 0x00000555;
    static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_FAIL = 3, STATUS_END = 4;

    protected Context mContext;
    protected String j_2 = getClass().getSimpleName();
    protected List<T> mData;
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();
    private final int layoutResId;
    private SparseIntArray layouts;
    BaseQuickAdapter.OnItemChildClickListener childClick;
    private BaseQuickAdapter.OnItemClickListener itemClick;
    private BaseQuickAdapter.OnItemLongClickListener longClick;
    private BaseQuickAdapter.RequestLoadMoreListener loadMore;
    private RecyclerView recyclerView;
    private FrameLayout emptyLayout;
    private boolean useEmpty = true, loadMoreEnable, nextLoadEnable = true, loading;
    private int loadMoreStatus = STATUS_DEFAULT, preLoadNumber = 1;

    public interface OnItemChildClickListener { void onItemChildClick(BaseQuickAdapter adapter, View view, int position); }

    public interface OnItemClickListener { void onItemClick(BaseQuickAdapter adapter, View view, int position); }

    /** Item long click. */
    public interface OnItemLongClickListener { boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position); }

    /** Load-more request. */
    public interface RequestLoadMoreListener { void onLoadMoreRequested(); }

    /** Item-child long click (implemented by the app, never registered). */
    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    public BaseQuickAdapter(List<T> data) { this(0, data); }

    protected abstract void convert(K helper, T item);

    /** addItemType */
    protected void a(int type, int layoutResId) {
        if (layouts == null) layouts = new SparseIntArray();
        layouts.put(type, layoutResId);
    }

    // ---- data ----

    public List<T> getData() { return mData; }

    public T getItem(int position) { return position >= 0 && position < mData.size() ? mData.get(position) : null; }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        if (loadMore != null) {
            nextLoadEnable = true;
            loadMoreEnable = true;
            loading = false;
            loadMoreStatus = STATUS_DEFAULT;
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void addData(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    // ---- listeners ----

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) { itemClick = listener; }

    /** Item clicks; a listener that also asks for more (RequestLoadMoreListener) gets the load-more requests too. */
    public void a(BaseQuickAdapter.OnItemClickListener listener) {
        itemClick = listener;
        if (listener instanceof BaseQuickAdapter.RequestLoadMoreListener) setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) listener);
    }

    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) { childClick = listener; }

    public void setOnItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener listener) { longClick = listener; }

    public void setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener listener) {
        loadMore = listener;
        loadMoreEnable = true;
        nextLoadEnable = true;
        loading = false;
        loadMoreStatus = STATUS_DEFAULT;
    }

    public void setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        if (recyclerView != null) this.recyclerView = recyclerView;
    }

    /**
     * Binding again here just replaces the stored list and keeps an adapter that is already set;
     * the library throws when the adapter is bound a second time.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) recyclerView.setAdapter(this);
    }

    // ---- load more ----

    private int loadMoreViewCount() {
        if (loadMore == null || !loadMoreEnable || mData.isEmpty()) return 0;
        return 1;
    }

    private void footerChanged() {
        if (loadMoreViewCount() > 0) notifyItemChanged(getItemCount() - 1);
    }

    public void loadMoreComplete() {
        if (loadMoreViewCount() == 0) return;
        loading = false;
        nextLoadEnable = true;
        loadMoreStatus = STATUS_DEFAULT;
        footerChanged();
    }

    public void loadMoreEnd() {
        if (loadMoreViewCount() == 0) return;
        loading = false;
        nextLoadEnable = false;
        loadMoreStatus = STATUS_END;
        footerChanged();
    }

    public void loadMoreFail() {
        if (loadMoreViewCount() == 0) return;
        loading = false;
        loadMoreStatus = STATUS_FAIL;
        footerChanged();
    }

    public boolean isLoading() { return loading; }

    public void setEnableLoadMore(boolean enable) {
        int before = loadMoreViewCount();
        loadMoreEnable = enable;
        // The whole list is redrawn here; the library removes or inserts only the footer row, and
        // puts its status back to default when the footer returns.
        if (before != loadMoreViewCount()) notifyDataSetChanged();
    }

    /** Turns load-more off, and back on after layout if the rows overflow the list (or there are none yet). */
    public void disableLoadMoreIfNotFullPage() {
        setEnableLoadMore(false);
        final RecyclerView rv = recyclerView;
        if (rv == null) return;
        rv.post(() -> {
            if (mData.isEmpty() || rv.canScrollVertically(1) || rv.canScrollVertically(-1)) setEnableLoadMore(true);
        });
    }

    /**
     * The value is kept, but nothing here reads it; in the library it sets how many rows before
     * the end a bound row starts the next-page request.
     */
    public void setPreLoadNumber(int preLoadNumber) { if (preLoadNumber > 1) this.preLoadNumber = preLoadNumber; }

    public boolean isUseEmpty() { return useEmpty; }

    private void requestMore() {
        if (loadMore == null || loading || loadMoreStatus != STATUS_DEFAULT || loadMoreViewCount() == 0) return;
        loadMoreStatus = STATUS_LOADING;
        loading = true;
        footerChanged();
        final BaseQuickAdapter.RequestLoadMoreListener listener = loadMore;
        if (recyclerView != null) recyclerView.post(listener::onLoadMoreRequested);
        else listener.onLoadMoreRequested();
    }

    // ---- empty view ----

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        setEmptyView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public void setEmptyView(View emptyView) {
        boolean insert = false;
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            insert = true;
        }
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        if (lp != null) emptyLayout.getLayoutParams().height = lp.height;
        emptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        emptyLayout.addView(emptyView);
        useEmpty = true;
        if (insert && emptyViewCount() == 1) notifyDataSetChanged();
    }

    private int emptyViewCount() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && useEmpty && mData.isEmpty() ? 1 : 0;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return emptyViewCount() == 1 ? 1 : mData.size() + loadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (emptyViewCount() == 1) return EMPTY_VIEW;
        if (position >= mData.size()) return LOAD_MORE_VIEW;
        T item = mData.get(position);
        if (layouts != null && item instanceof com.chad.library.adapter.base.entity.MultiItemEntity) return ((com.chad.library.adapter.base.entity.MultiItemEntity) item).getItemType();
        return 0;
    }

    /** Makes the holder: a BaseViewHolder. */
    @SuppressWarnings("unchecked")
    protected K createHolder(View view) { return (K) new BaseViewHolder(view); }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == LOAD_MORE_VIEW) {
            view = loadMoreView(parent.getContext());
        } else if (viewType == EMPTY_VIEW) {
            if (emptyLayout.getParent() instanceof ViewGroup) ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            view = emptyLayout;
        } else {
            int res = layouts != null ? layouts.get(viewType, layoutResId) : layoutResId;
            view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        }
        final K holder = createHolder(view);
        holder.adapter = this;
        if (viewType != LOAD_MORE_VIEW && viewType != EMPTY_VIEW) {
            // Click and long-click listeners are attached to every row here and read at click
            // time, so a listener set later still works; the library attaches them only if a
            // listener is already set when the row is created.
            view.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (itemClick != null && pos >= 0) itemClick.onItemClick(this, v, pos);
            });
            view.setOnLongClickListener(v -> {
                int pos = holder.getAdapterPosition();
                return longClick != null && pos >= 0 && longClick.onItemLongClick(this, v, pos);
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOAD_MORE_VIEW) {
            TextView text = (TextView) holder.itemView;
            text.setText(loadMoreStatus == STATUS_FAIL ? "加载失败，点击重试" : loadMoreStatus == STATUS_END ? "没有更多了" : "加载中…");
        } else if (type != EMPTY_VIEW) {
            convert(holder, getItem(position));
        }
    }

    /** The footer: asks for more once it is on screen; after a failure a tap asks again. */
    private View loadMoreView(Context context) {
        // A bare TextView with fixed texts stands in for the library's load-more view, which has
        // its own layout and can be replaced through setLoadMoreView.
        final TextView footer = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(v -> {
            if (loadMoreStatus == STATUS_FAIL) {
                loadMoreStatus = STATUS_DEFAULT;
                requestMore();
            }
        });
        final Rect visible = new Rect();
        final ViewTreeObserver.OnPreDrawListener onScreen = () -> {
            // The next page is asked for once the footer is visible before a draw; the library
            // asks while binding a row near the end of the list.
            if (loadMoreStatus == STATUS_DEFAULT && footer.isShown() && footer.getGlobalVisibleRect(visible)) footer.post(this::requestMore);
            return true;
        };
        footer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) { v.getViewTreeObserver().addOnPreDrawListener(onScreen); }

            @Override
            public void onViewDetachedFromWindow(View v) { v.getViewTreeObserver().removeOnPreDrawListener(onScreen); }
        });
        return footer;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        if (recyclerView == null) recyclerView = rv;
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == LOAD_MORE_VIEW || type == EMPTY_VIEW ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }
}
