/*
 * Shows the devices passed in as a scrollable list in a popup anchored to a view. The same list
 * object goes to PopupCollectAdapter and is used to look up the tapped row's device id. The close
 * icon tells the listener first and then dismisses. A row tap dismisses first, and the listener
 * gets the device id only after the dismissal finishes.
 */
package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.DeviceEntity;
import com.renverix.mate.video.ui.adapter.PopupCollectAdapter;
import com.renverix.mate.video.ui.adapter.XLinearLayoutManager;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

/**
 * 收藏的设备列表弹框
 */
public class CollectionPopup extends AttachPopupView {

    private ImageView imageView;
    private RecyclerView recyclerView;
    /**
     * Optional; when it is null, both the close icon and row taps still dismiss the popup.
     */
    private OnPopuClickListener onClickListener;

    private PopupCollectAdapter collectionPopupAdapter;
    private List<DeviceEntity> collectionEntities = null;

    public CollectionPopup(@NonNull Context context, List<DeviceEntity> collections) {
        super(context);
        collectionEntities = collections;
    }

    public void setOnPopuClickListener(OnPopuClickListener onClickListener) {
        this.onClickListener = onClickListener;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_collection;
    }

    /**
     * Views are looked up here because the library inflates getImplLayoutId() before calling
     * onCreate.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        imageView = findViewById(R.id.iv_collect_close);
        recyclerView = findViewById(R.id.rv_collcetions);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickListener) {
                    onClickListener.OnCollectionCloseClick();
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });

        // 初始化设备列表
        initRecyclerView();
    }

    private void initRecyclerView() {
        XLinearLayoutManager linearLayoutManager = new XLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        collectionPopupAdapter = new PopupCollectAdapter(R.layout.layout_collection_popup_item, collectionEntities);

        recyclerView.setAdapter(collectionPopupAdapter);
        collectionPopupAdapter.bindToRecyclerView(recyclerView);

        // The click position is used to index collectionEntities, so the list must still match
        // what the adapter shows when a row is tapped.
        collectionPopupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // dismissWith delays the callback until the popup has fully closed, so the
                // listener can open other UI without overlapping this popup.
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        if (null != onClickListener)  onClickListener.OnCollectionClick(collectionEntities.get(position).getId());

                    }
                });


            }
        });

    }

    public static interface OnPopuClickListener {
        void OnCollectionCloseClick();

        void OnCollectionClick(long id);
    }

}
