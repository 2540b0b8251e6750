/*
 * Binds a grid of camera tiles for watching several streams at once. Type 1 rows hold a VlcPlayer
 * that starts the item's rtsp stream, and type 2 rows are placeholder tiles for choosing a device.
 * Each bind reads the shared layout state (fullScreen, fullScreenPosition, singleColumn) to size
 * the CardView, so callers change that state through the setters and the next bind applies it.
 * Player callbacks post changes to the notice overlay through the app's main handler. Clicks on
 * the player, full-screen, back and choose-device views go out through the base adapter's
 * child-click listener.
 */
package com.renverix.mate.video.ui.adapter;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.player.VlcPlayer;
import com.renverix.player.interfaces.OnPlayListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiPlayerAdapter extends BaseMultiItemQuickAdapter<GetDistricDeviceTreeBean.DataBean.IpcNodesBean, BaseViewHolder> {

    /**
     * Maps the device id as text to the player view last bound for that device. A rebind for the
     * same id replaces the entry, and nothing in this class removes entries.
     */
    private final  Map<String,VlcPlayer> players=new HashMap<>();
    private boolean fullScreen;
    /**
     * Adapter position of the tile expanded to full screen. It stays -1 until setFullScreen is
     * called.
     */
    private int fullScreenPosition= -1;
    //单排和双排的标志
    private boolean singleColumn;

    /**
     * Registers the two row layouts, type 1 for a player tile and type 2 for an add-device tile;
     * convert switches on the same two values.
     */
    public MultiPlayerAdapter(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> data) {
        super(data);
        addItemType(1, R.layout.item_muti_player);
        addItemType(2, R.layout.item_muti_player_add);

    }

    //设置是否开启全屏
    public void setFullScreen(int position, boolean fullScreen) {
        // Redraws every row, because in full-screen mode all tiles change size, not only the
        // chosen one.
        this.fullScreenPosition = position;
        this.fullScreen = fullScreen;
        notifyDataSetChanged();
    }


    //单排与双排切换
    public void setSingleColumn(boolean singleColumn) {
        // Unlike setFullScreen, this does not call notifyDataSetChanged, so the new column mode
        // shows only on rows bound after the caller refreshes.
        this.singleColumn = singleColumn;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetDistricDeviceTreeBean.DataBean.IpcNodesBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                com.gyf.barlibrary.ImmersionBar.getStatusBarHeight((Activity) mContext);
                CardView cvItem = holder.getView(R.id.cv_home1);
                ImageView ivAdd = holder.getView(R.id.iv_add1);
                VlcPlayer ffPlayer = holder.getView(R.id.ffPlayer);
                TextView tvName = holder.getView(R.id.tv_device_name);
                TextView tvNum = holder.getView(R.id.tv_num);
                ImageView ivBack = holder.getView(R.id.iv_backs);
                ImageView ivFullScreen = holder.getView(R.id.iv_full_screen1);
                RelativeLayout videoNotice = holder.getView(R.id.video_notice);
                ImageView playLoading = holder.getView(R.id.play_loading);
                Glide.with(mContext).load(R.mipmap.play_loading).into(playLoading);

                // The key is the id joined to an empty string, so every tile with device id 0
                // shares the key "0" and the last one bound wins.
                players.put(item.getDeviceId() + "", ffPlayer);
                // The shown number is one-based: position 0 displays "1".
                tvNum.setText(holder.getAdapterPosition() +1 + "");
                if (fullScreen) {
                    // Every tile first gets a 0x0 size, which collapses it. Only the tile at
                    // fullScreenPosition is then enlarged to the full screen width and height.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
                    if (fullScreenPosition == holder.getAdapterPosition()) {
                        layoutParams.setMargins(0, 0, 0, 0);
                        layoutParams.height = ScreenUtils.getScreenHeight();
                        layoutParams.width = ScreenUtils.getScreenWidth();
                        holder.itemView.setVisibility(View.VISIBLE);
                    }
                    tvNum.setVisibility(View.GONE);
                    ivBack.setVisibility(View.GONE);
                    cvItem.setLayoutParams(layoutParams);
                    ivFullScreen.setVisibility(View.VISIBLE);
                    tvName.setVisibility(View.GONE);
                } else {
                    if (singleColumn) {
                        // Each tile is half the screen width by half the screen height, with no
                        // margin or corner radius. For example, a 1080x2340 px screen gives
                        // 540x1170 px tiles.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2);
                        layoutParams.setMargins(0, 0, 0, 0);
                        cvItem.setLayoutParams(layoutParams);
                        cvItem.setRadius(0);
                        // Only the first tile carries the back button in single-column mode.
                        if (holder.getAdapterPosition() == 0) {
                            ivBack.setVisibility(View.VISIBLE);
                        } else {
                            ivBack.setVisibility(View.GONE);
                        }
                        tvName.setVisibility(View.GONE);
                        tvNum.setVisibility(View.GONE);
                    } else {
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The height is then fixed at
                        // 240dp, with 14dp side margins and a 16dp top margin.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams.height = SizeUtils.dp2px(240);
                        layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(16), SizeUtils.dp2px(14), 0);
                        cvItem.setLayoutParams(layoutParams);
                        cvItem.setRadius(SizeUtils.dp2px(8));
                        ivFullScreen.setVisibility(View.GONE);
                        ivBack.setVisibility(View.GONE);
                        tvNum.setVisibility(View.VISIBLE);
                    }
                }

                tvName.setText("设备名称：" + item.getDeviceName());
                // A device id of 0 hides the player, the notice overlay and the name. Any other id
                // shows them and, when the rtsp address is not empty, starts playback.
                if (item.getDeviceId() != 0) {
                    videoNotice.setVisibility(View.VISIBLE);
                    // This runs after the layout branch, so on a device tile the name shows
                    // whenever singleColumn is false, in full-screen mode too.
                    tvName.setVisibility(singleColumn? View.GONE: View.VISIBLE);
                    ffPlayer.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getRtsp())) {
                        // Playback starts while holding this adapter's lock. Any exception from
                        // startPlay is printed and binding goes on, so the listener below is still
                        // attached.
                        synchronized (this) {
                            try {
                                ffPlayer.startPlay(item.getRtsp());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    ffPlayer.setVisibility(View.GONE);
                    videoNotice.setVisibility(View.GONE);
                    tvName.setVisibility(View.GONE);
                }

                // A new listener is set on every bind and replaces the one from the row's previous
                // binding. View changes inside it are posted to the main handler.
                ffPlayer.setOnPlayListener(new OnPlayListener() {
                /* 播放准备就绪 */
                @Override public void onPrepare() {
                    // When the player is ready, the loading overlay is hidden. Three seconds later
                    // a screenshot is saved, named by the device id, under the pictures directory
                    // path joined with "Historical".
                    App.getMainHandler().post(()->hideNotice(videoNotice));
                    App.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //延时截取当前画面
                            String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Historical";
                            ffPlayer.screenShot(absolutePath, item.getDeviceId()+"");
                        }
                    }, 3000);
                }

                // Any buffering callback shows the overlay again; it stays until onPrepare or
                // onError hides it.
                @Override public void onBuffing(float percent) {
                    Log.e(j_2, "onBuffing: " + holder.getAdapterPosition() + ":" + percent);
                    App.getMainHandler().post(() -> showNotice(videoNotice));
                }

                // On error the overlay is hidden rather than shown, and the received value is only
                // logged.
                @Override public void onError(int maxLived) {
                    LogManager.logErrorWithTag(j_2, "onError: " + maxLived);
                    App.getMainHandler().post(() -> hideNotice(videoNotice));
                }

                @Override public void onPlaying(int duration, int second) {
                    Log.e(j_2, "onPlaying: " + duration + ":" + second);
                }
            });
                // The click on the player itself, the full-screen toggle and the back button are
                // all reported by view id to the adapter's child-click listener.
                holder.addOnClickListener(R.id.ffPlayer);
                holder.addOnClickListener(R.id.iv_full_screen1);
                holder.addOnClickListener(R.id.iv_backs);

                break;
            case 2:
                // The status bar height in px is taken from the screen width before halving. For
                // example, width 2340 and a 60 px status bar give (2340-60)/2 = 1140 px wide, by
                // half the screen height.
                int topHeightAdd = com.gyf.barlibrary.ImmersionBar.getStatusBarHeight((Activity) mContext);
                CardView cvItem2 = holder.getView(R.id.cv_home1);
                TextView tvNum2 = holder.getView(R.id.tv_num);
                ImageView ivBack2 = holder.getView(R.id.iv_backs);
                LinearLayout llChoose = holder.getView(R.id.ll_choose_device);
                ImageView ivAdd2 = holder.getView(R.id.iv_add1);

                tvNum2.setText(holder.getAdapterPosition() +1 + "");
                // The placeholder follows the type 1 sizes but has no full-screen branch, so it
                // ignores fullScreen.
                if (singleColumn) {
                    tvNum2.setVisibility(View.GONE);
                    if (holder.getAdapterPosition() == 0) {
                        ivBack2.setVisibility(View.VISIBLE);
                    } else {
                        ivBack2.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth() - topHeightAdd) / 2, ScreenUtils.getScreenHeight() / 2);
                    layoutParams.setMargins(0, 0, 0, 0);
                    cvItem2.setLayoutParams(layoutParams);
                    cvItem2.setRadius(0);
                } else {
                    tvNum2.setVisibility(View.VISIBLE);
                    ivBack2.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.height = SizeUtils.dp2px(240);
                    layoutParams.setMargins(SizeUtils.dp2px(14), SizeUtils.dp2px(16), SizeUtils.dp2px(14), 0);
                    cvItem2.setLayoutParams(layoutParams);
                    cvItem2.setRadius(SizeUtils.dp2px(8));
                }
                holder.addOnClickListener(R.id.ll_choose_device);
                holder.addOnClickListener(R.id.iv_backs);
                break;
        }


    }

    /**
     * These helpers change view visibility, so they are only called from runnables posted to the
     * main handler.
     */
    private static void hideNotice(RelativeLayout videoNotice) {
        videoNotice.setVisibility(View.GONE);
    }
    private static void showNotice(RelativeLayout videoNotice) {
        videoNotice.setVisibility(View.VISIBLE);
    }
}
