/*
 * Shows node entries in a two-column staggered grid, marks one entry as selected and reports the
 * tapped position back to the caller. The constructor copies the caller's list, and onCreate
 * builds a new adapter over it each time, starting the selection on the last entry when the list
 * is not empty. A tap moves the selection and calls the listener, then the popup closes after a
 * short delay so the new selection is visible first.
 */
package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.HorizontalNodeBeans;
import com.renverix.mate.video.ui.adapter.XStaggeredGridLayoutManager;
import com.renverix.mate.video.ui.adapter.HorizontalNodeAdapter;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.util.ArrayList;
import java.util.List;

public class ListMorePopup extends FullScreenPopupView {

    private ImageView iv_background;
    private RecyclerView recyclerView;
    /**
     * Copied from the constructor argument, so later changes to the caller's list do not reach the
     * grid.
     */
    private final List<HorizontalNodeBeans> horizontalNodesList = new ArrayList<>();
    private HorizontalNodeAdapter mAdapter;
    private ImageView imageView;
    private onItemClickListenner onItemClickListenner;

    public ListMorePopup(Context context,  List<HorizontalNodeBeans> list) {
        super(context);
        horizontalNodesList.clear();
        horizontalNodesList.addAll(list);
    }

    public void setOnItemClickListenner(ListMorePopup.onItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = (RecyclerView) findViewById(R.id.rv_h_list);
        imageView = (ImageView) findViewById(R.id.iv_cancel);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        XStaggeredGridLayoutManager staggeredGridLayoutManager = new XStaggeredGridLayoutManager(2, XStaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        mAdapter = new HorizontalNodeAdapter(R.layout.layout_item_node_horizontal, horizontalNodesList);
        // An empty list would give a selected position of -1, so the initial selection is set only
        // when there are entries. For example, with four entries the entry at index 3 starts
        // selected.
        if (horizontalNodesList.size() != 0) {
            Log.e("TAG", "onCreate: " + horizontalNodesList.size());
            mAdapter.setSelectedPosition(horizontalNodesList.size() - 1);
        }

        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The selection moves only when a listener is registered, so with no listener the
                // tap changes nothing visible before the popup closes.
                if (onItemClickListenner != null) {
                    mAdapter.setSelectedPosition(position);
                    onItemClickListenner.onItemClick(position);
                }
                // 延迟300毫秒
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 关闭弹窗
                        dismiss();
                    }
                }, 300);
            }
        });

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_list_more;
    }

    public interface onItemClickListenner {
        void onItemClick(int position);
    }
}
