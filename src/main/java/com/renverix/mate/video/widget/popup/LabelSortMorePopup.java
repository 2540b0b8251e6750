/*
 * Shows label records in a two-column grid over a blurred copy of a supplied bitmap. The
 * constructor copies the caller's records into mSortBeans, and onCreate appends one empty record
 * before building the adapter over that same list. A tap on a child view inside a row closes the
 * popup and opens the label manager screen for that row's record, while a tap on the row itself
 * reports its position to the registered listener. init re-attaches the popup to its container
 * with a size that leaves out the navigation bar when one is visible on a full-screen activity.
 */
package com.renverix.mate.video.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.DeviceIpcLabelInfoResultBean;
import com.renverix.mate.video.ui.activity.label.LabelManagerActivity;
import com.renverix.mate.video.ui.adapter.LabelAdapter;
import com.renverix.mate.video.utils.blur.GlideBlurTransformation;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.util.ArrayList;
import java.util.List;

public class LabelSortMorePopup extends FullScreenPopupView {
    private final Context mContext;
    private final Bitmap mBitmap;
    private ImageView mIvBlur;
    /**
     * Shared with the adapter; it holds the caller's records followed by the empty record appended
     * in onCreate.
     */
    private final List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> mSortBeans = new ArrayList<>();
    private LabelAdapter mAdapter;
    private ImageView imageView;
    private onItemClickListenner onItemClickListenner;
    private RecyclerView mRvList;
    private final LifecycleOwner owner;


    public LabelSortMorePopup(Context context, Bitmap bitmap, LifecycleOwner owner, List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> list) {
        super(context);
        this.owner = owner;
        this.mContext = context;
        this.mBitmap = bitmap;
        mSortBeans.clear();
        mSortBeans.addAll(list);
    }

    public void setOnItemClickListenner(onItemClickListenner onItemClickListenner) {
        this.onItemClickListenner = onItemClickListenner;
    }

    @Override
    protected void init() {
        super.init();
        //移除之前的视图
        ViewGroup p = (ViewGroup) getParent();
        // Re-attaching happens only when the popup already has a parent; with no parent, init adds
        // nothing to popupInfo.o here.
        if (p != null) {
            p.removeView(this);

            boolean hasNavBar = XPopupUtils.isNavBarVisible(getContext());
            // The context is cast to Activity, so this popup has to be built with an Activity
            // context.
            boolean isNotch = ScreenUtils.isFullScreen((Activity) getContext());
            boolean isLand = !ScreenUtils.isPortrait();

            // In portrait the height is trimmed and in landscape the width, and only when a
            // visible navigation bar and a full-screen activity are both detected. For example, a
            // screen height of 2400 with a 120 navigation bar gives a popup 2280 tall; in any
            // other case it keeps the full 2400.
            if (!isLand) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - (hasNavBar && isNotch ? BarUtils.getNavBarHeight() : 0));
                popupInfo.o.addView(this, params);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth() - (hasNavBar && isNotch ? BarUtils.getNavBarHeight() : 0), ViewGroup.LayoutParams.MATCH_PARENT);
                popupInfo.o.addView(this, params);
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mIvBlur = (ImageView) findViewById(R.id.iv_blur);
        // Glide loads the supplied bitmap with a blur transformation and draws it into the
        // background image view.
        Glide.with(mContext).load(mBitmap).apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(25, 1))).into(mIvBlur);
        imageView = (ImageView) findViewById(R.id.iv_cancel);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRvList = (RecyclerView) findViewById(R.id.rv_h_list);
        // The blank record goes after the caller's items, so the last grid cell is an empty entry.
        // Since the row check below compares against mSortBeans.size(), which counts it, a tap on
        // that cell also reaches the listener.
        mSortBeans.add(new DeviceIpcLabelInfoResultBean.DataBean.RecordsBean());
        if (mAdapter == null) {
            mAdapter = new LabelAdapter(mSortBeans);
            // The handler dismisses first and then opens LabelManagerActivity with the item at the
            // tapped position; for the appended cell that item is the empty record.
            mAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
                dismiss();
                LabelManagerActivity.start(mContext, (DeviceIpcLabelInfoResultBean.DataBean.RecordsBean) mAdapter.getItem(position));
            });
        }
        mRvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A position below the list size is forwarded to the listener, and the popup
                // closes only when a listener is set.
                int size = mSortBeans == null ? 0 : mSortBeans.size();

                if (position < size) {
                    if (onItemClickListenner != null) {
                        onItemClickListenner.onItemClick(position);
                        dismiss();
                    }
                }
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_group_more2;
    }

    public interface onItemClickListenner {
        void onItemClick(int position);
    }
}
