/*
 * Binds a mixed list of district records, NVR records and IPC device nodes into one shared row
 * layout. Each row holds a full row (rl_all), a compact "_g" row (rl_all_g) and a card
 * (rl_card/cv_card). convert picks a binder by the item's runtime type, and each binder sets every
 * view it uses because holders are reused across item types. The adapter-wide flags expanded,
 * displayMode and selectMode decide which sub-layout and controls appear, and their setters rebind
 * the whole list. Device rows read a local DAO on each bind to decide whether the device number
 * and copy action show. In select mode they derive their check mark from checkedDevices, matched
 * by device number.
 */
package com.renverix.mate.video.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.CollectionRecord;
import com.renverix.mate.video.db.gen.DeviceNumEntityDao;
import com.renverix.mate.video.net.entity.DistrictinfoBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.NvrInfoBean;
import com.renverix.mate.video.net.entity.SysDistrictInfoBean;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.popup.DeviceSetPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Items are held as Object so district, NVR and device beans can share one list and one layout; an
 * item of any other type makes convert do nothing, so its row keeps whatever the reused holder
 * last showed.
 */
public class DistrictDeviceAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private String keyword;
    /**
     * 0 binds device items into the full or compact row; any other value binds them into the card.
     * Only setDisplayMode triggers a rebind, so writing the public field directly takes effect on
     * the next bind.
     */
    public int displayMode;
    /**
     * While true, device rows show check marks and every copy and more click handler returns early
     * without acting.
     */
    private boolean selectMode;
    /**
     * Devices are matched by getDeviceNum, not by identity. The adapter itself only clears this
     * list (setSelectMode) or removes from it (removeCheckedDevice); entries come from callers
     * through getCheckedDevices.
     */
    private final List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkedDevices;
    /**
     * true shows the full row and hides the compact row, false does the reverse; this applies to
     * district, NVR and list-mode device rows alike.
     */
    private boolean expanded;
    /**
     * Uses the default cover on error and skips both disk and memory caching, so a snapshot file
     * rewritten under the same name is read again rather than served from cache.
     */
    private RequestOptions glideOptions;
    private boolean devSwitchOn;
    private final int type;
    /**
     * Only the value 1 lets SysDistrictInfoBean items fill in their name and counts in
     * bindDistrictView.
     */
    private final int viewMode;

    /**
     * Starts in list mode, expanded, not selecting, with an empty selection.
     */
    public DistrictDeviceAdapter(int layoutResId, List<Object> data, int viewMode) {
        super(layoutResId, data);
        type = 1;
        devSwitchOn = true;
        selectMode = false;
        displayMode = 0;
        expanded = true;
        checkedDevices = new ArrayList<>();
        this.glideOptions = new RequestOptions();
        // The configured chain is assigned back to the field, and bindDeviceView applies the
        // options in that field to cover images.
        glideOptions = this.glideOptions.error(R.mipmap.device_conver)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate();
        this.viewMode = viewMode;
    }

    public void setKeyword(String keyword) {
        // Stores the value without rebinding any row.
        this.keyword = keyword;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        // Every visible row is rebound, because displayMode is read per device row inside
        // bindDeviceView.
        notifyDataSetChanged();
    }

    public List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> getCheckedDevices() {
        // Returns the live list rather than a copy, so changes a caller makes are seen on the next
        // bind while selectMode is true.
        return checkedDevices;
    }

    public void setSelectMode(boolean selectMode) {
        // Leaving select mode empties the selection; entering it keeps any devices already in the
        // list.
        this.selectMode = selectMode;
        if (!selectMode) {
            checkedDevices.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setExpanded(boolean expanded) {
        // A full rebind is needed because each binder reads expanded to toggle the full and
        // compact rows.
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        if (item instanceof SysDistrictInfoBean.DataBean) {
            // Both district bean types share one binder, which branches again on the concrete type
            // and on viewMode.
            bindDistrictView(holder, item);
        } else if (item instanceof DistrictinfoBean.DataBean.RecordsBean) {
            bindDistrictView(holder, item);
        } else if (item instanceof NvrInfoBean.DataBean.RecordsBean) {
            bindNvrView(holder, item);
        } else if (item instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            // The preference is read again before each device bind, with true as the default when
            // "switchDev" has never been stored.
            devSwitchOn = SPUtils.getInstance().getBoolean("switchDev", true);
            bindDeviceView(holder, item);
        }
    }

    /**
     * Resets the district row to its defaults: card hidden, check, copy and more controls hidden,
     * status label hidden, full opacity and folder icons. This matters because the holder may last
     * have shown an offline device or a card.
     */
    private void bindDistrictView(BaseViewHolder holder, Object item) {
        RelativeLayout rlAll = holder.getView(R.id.rl_all);
        RelativeLayout rlCard = holder.getView(R.id.rl_card);
        CardView cvCard = holder.getView(R.id.cv_card);
        ImageView ivDistrict = holder.getView(R.id.iv_district);
        TextView tvNickName = holder.getView(R.id.tv_district_name);
        TextView tvNum = holder.getView(R.id.tv_device_num);
        ImageView ivDeviceCheck = holder.getView(R.id.iv_device_check);
        ImageView ivHasMore = holder.getView(R.id.iv_has_more);
        LinearLayout llBottomView = holder.getView(R.id.ll_bottom_view);
        TextView tvCopy = holder.getView(R.id.tv_copy);
        ImageView ivDeviceMore = holder.getView(R.id.iv_device_more);
        RelativeLayout rlAllG = holder.getView(R.id.rl_all_g);
        ImageView ivDistrictG = holder.getView(R.id.iv_district_g);
        TextView tvNickNameG = holder.getView(R.id.tv_district_name_g);
        TextView tvNumG = holder.getView(R.id.tv_device_num_g);
        ImageView ivDeviceCheckG = holder.getView(R.id.iv_device_check_g);
        ImageView ivHasMoreG = holder.getView(R.id.iv_has_more_g);
        LinearLayout llBottomViewG = holder.getView(R.id.ll_bottom_view_g);
        TextView tvCopyG = holder.getView(R.id.tv_copy_g);
        ImageView ivDeviceMoreG = holder.getView(R.id.iv_device_more_g);
        // Exactly one of the two rows is visible; the other is GONE, so it takes no space.
        rlAll.setVisibility(expanded ? View.VISIBLE : View.GONE);
        rlAllG.setVisibility(expanded ? View.GONE : View.VISIBLE);
        rlCard.setVisibility(View.GONE);
        cvCard.setVisibility(View.GONE);
        ivHasMore.setVisibility(View.VISIBLE);
        tvNum.setVisibility(View.VISIBLE);
        ivDeviceCheck.setVisibility(View.GONE);
        // Alpha 255 is fully opaque, which undoes the 125 that offline NVR rows set on the same
        // ImageView.
        ivDistrict.setImageAlpha(255);
        llBottomView.setVisibility(View.VISIBLE);
        tvCopy.setVisibility(View.GONE);
        ivDeviceMore.setVisibility(View.GONE);
        ivHasMoreG.setVisibility(View.GONE);
        tvNumG.setVisibility(View.VISIBLE);
        ivDeviceCheckG.setVisibility(View.GONE);
        ivDistrictG.setImageAlpha(255);
        llBottomViewG.setVisibility(View.VISIBLE);
        tvCopyG.setVisibility(View.GONE);
        ivDeviceMoreG.setVisibility(View.GONE);
        TextView tvStatus = holder.getView(R.id.tv_device_state);
        tvStatus.setVisibility(View.GONE);
        tvNickName.setTextColor(Color.argb(255, 0, 0, 0));
        ivDistrict.setImageAlpha(255);
        tvNickNameG.setTextColor(Color.argb(255, 0, 0, 0));
        ivDistrictG.setImageAlpha(255);
        ivDistrict.setImageResource(R.mipmap.icon_folder);
        ivDistrictG.setImageResource(R.mipmap.icon_folder);
        StringBuilder numStr = new StringBuilder();
        numStr.append("设备: ");
        int onIndex = numStr.length();
        SpannableStringBuilder style = new SpannableStringBuilder(numStr.toString());
        // A SysDistrictInfoBean with any viewMode other than 1 skips this branch and the next one
        // and lands in the final else, which clears only the count texts and leaves the name views
        // untouched.
        if (viewMode == 1 && item instanceof SysDistrictInfoBean.DataBean) {
            SysDistrictInfoBean.DataBean districtInfo = (SysDistrictInfoBean.DataBean) item;
            tvNickName.setText(districtInfo.getName());
            tvNickNameG.setText(districtInfo.getName());
            numStr.append(districtInfo.getDeviceOnlineCount());
            onIndex = numStr.length();
            numStr.append("/" + districtInfo.getDeviceCount());
            style.length();
            // The count is rendered from HTML: grey label, green online count, then grey "/total".
            // For example, online 3 with total 10 shows the label, a green 3 and a grey /10.
            tvNum.setText(Html.fromHtml("<font color=#A2A2A2>设备：</font><font color=#2FB487>" + districtInfo.getDeviceOnlineCount() + "</font>" + "<font color=#A2A2A2>/" + districtInfo.getDeviceCount() + "</font>"));
            tvNumG.setText(Html.fromHtml("<font color=#A2A2A2>设备：</font><font color=#2FB487>" + districtInfo.getDeviceOnlineCount() + "</font>" + "<font color=#A2A2A2>/" + districtInfo.getDeviceCount() + "</font>"));
        } else if (item != null && item instanceof DistrictinfoBean.DataBean.RecordsBean) {
            DistrictinfoBean.DataBean.RecordsBean districtInfo = (DistrictinfoBean.DataBean.RecordsBean) item;
            // District records expose getDistrictName, whereas SysDistrictInfoBean uses getName;
            // both fill the full and compact name views.
            tvNickName.setText(districtInfo.getDistrictName());
            tvNickNameG.setText(districtInfo.getDistrictName());
            numStr.append(districtInfo.getDeviceOnlineCount());
            onIndex = numStr.length();
            numStr.append("/" + districtInfo.getDeviceCount());
            style.length();
            tvNumG.setText(Html.fromHtml("<font color=#A2A2A2>设备：</font><font color=#2FB487>" + districtInfo.getDeviceOnlineCount() + "</font>" + "<font color=#A2A2A2>/" + districtInfo.getDeviceCount() + "</font>"));
            tvNum.setText(Html.fromHtml("<font color=#A2A2A2>设备：</font><font color=#2FB487>" + districtInfo.getDeviceOnlineCount() + "</font>" + "<font color=#A2A2A2>/" + districtInfo.getDeviceCount() + "</font>"));
        } else {
            // Both count views are emptied so that a reused holder does not keep another row's
            // numbers.
            tvNum.setText("");
            tvNumG.setText("");
        }
    }

    /**
     * Binds an NVR record in the folder-style row. Unlike districts, it shows the status label,
     * but only in compact mode.
     */
    private void bindNvrView(BaseViewHolder holder, Object item) {
        RelativeLayout rlAll = holder.getView(R.id.rl_all);
        RelativeLayout rlCard = holder.getView(R.id.rl_card);
        CardView cvCard = holder.getView(R.id.cv_card);
        ImageView ivDistrict = holder.getView(R.id.iv_district);
        TextView tvNickName = holder.getView(R.id.tv_district_name);
        TextView tvNum = holder.getView(R.id.tv_device_num);
        ImageView ivDeviceCheck = holder.getView(R.id.iv_device_check);
        ImageView ivHasMore = holder.getView(R.id.iv_has_more);
        LinearLayout llBottomView = holder.getView(R.id.ll_bottom_view);
        TextView tvCopy = holder.getView(R.id.tv_copy);
        ImageView ivDeviceMore = holder.getView(R.id.iv_device_more);
        RelativeLayout rlAllG = holder.getView(R.id.rl_all_g);
        ImageView ivDistrictG = holder.getView(R.id.iv_district_g);
        TextView tvNickNameG = holder.getView(R.id.tv_district_name_g);
        TextView tvNumG = holder.getView(R.id.tv_device_num_g);
        ImageView ivDeviceCheckG = holder.getView(R.id.iv_device_check_g);
        ImageView ivHasMoreG = holder.getView(R.id.iv_has_more_g);
        LinearLayout llBottomViewG = holder.getView(R.id.ll_bottom_view_g);
        TextView tvCopyG = holder.getView(R.id.tv_copy_g);
        ImageView ivDeviceMoreG = holder.getView(R.id.iv_device_more_g);
        TextView tvState = holder.getView(R.id.tv_device_state);
        // The state label is visible only when expanded is false, so the online and offline badge
        // appears only next to the compact row.
        tvState.setVisibility(expanded ? View.GONE : View.VISIBLE);
        rlAll.setVisibility(expanded ? View.VISIBLE : View.GONE);
        rlAllG.setVisibility(expanded ? View.GONE : View.VISIBLE);
        rlCard.setVisibility(View.GONE);
        cvCard.setVisibility(View.GONE);
        ivDeviceCheck.setVisibility(View.GONE);
        ivHasMore.setVisibility(View.VISIBLE);
        llBottomView.setVisibility(View.VISIBLE);
        tvCopy.setVisibility(View.GONE);
        ivDeviceMore.setVisibility(View.GONE);
        ivHasMoreG.setVisibility(View.GONE);
        tvNumG.setVisibility(View.VISIBLE);
        ivDeviceCheckG.setVisibility(View.GONE);
        ivDistrictG.setImageAlpha(255);
        llBottomViewG.setVisibility(View.VISIBLE);
        tvCopyG.setVisibility(View.GONE);
        ivDeviceMoreG.setVisibility(View.GONE);
        NvrInfoBean.DataBean.RecordsBean deviceItem = (NvrInfoBean.DataBean.RecordsBean) item;
        // Only 1 counts as online. Any other value keeps the same icon but dims the name text and
        // icon to alpha 125 out of 255, and switches the label to the offline text and grey shape.
        if (deviceItem.getIsOnline() == 1) {
            ivDistrict.setImageResource(R.drawable.ic_nvr_on);
            ivDistrictG.setImageResource(R.drawable.ic_nvr_on);
            tvNickName.setTextColor(Color.argb(255, 0, 0, 0));
            ivDistrict.setImageAlpha(255);
            tvNickNameG.setTextColor(Color.argb(255, 0, 0, 0));
            ivDistrictG.setImageAlpha(255);
            tvState.setText("在线");
            tvState.setBackgroundResource(R.drawable.shape_green_online);
        } else {
            ivDistrict.setImageResource(R.drawable.ic_nvr_on);
            ivDistrictG.setImageResource(R.drawable.ic_nvr_on);
            tvNickName.setTextColor(Color.argb(125, 0, 0, 0));
            ivDistrict.setImageAlpha(125);
            tvNickNameG.setTextColor(Color.argb(125, 0, 0, 0));
            ivDistrictG.setImageAlpha(125);
            tvState.setText("离线");
            tvState.setBackgroundResource(R.drawable.shape_gray_offline);
        }
        tvNickName.setText(deviceItem.getDeviceName());
        tvNickNameG.setText(deviceItem.getDeviceName());
        // The span boundaries are taken as lengths while the text is built. For online 3 and total
        // 10, the four-character label gives headerIndex 4, appending "3" gives onIndex 5, and
        // appending "/10" gives len 8.
        StringBuilder numStr = new StringBuilder();
        numStr.append("设备: ");
        int headerIndex = numStr.length();
        numStr.append(deviceItem.getDeviceOnlineCount());
        int onIndex = numStr.length();
        numStr.append("/" + deviceItem.getDeviceCount());
        int len = numStr.length();
        // Label and total in grey, online count in green
        final SpannableStringBuilder style = new SpannableStringBuilder(numStr.toString());
        // With those numbers, [0,4) is grey, [4,5) is green and [5,8) is grey.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each colour from spreading onto text inserted at its
        // edges.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), 0, headerIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#2FB487")), headerIndex, onIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), onIndex, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same Spannable instance is set on both the full and compact count views.
        tvNum.setText(style);
        tvNumG.setText(style);
    }

    /**
     * Binds an IPC device either as a list row (displayMode 0, full or compact by expanded) or as
     * a card, and wires copy, check and more controls for that mode.
     */
    private void bindDeviceView(BaseViewHolder holder, Object item) {
        RelativeLayout rlAll = holder.getView(R.id.rl_all);
        RelativeLayout rlAllG = holder.getView(R.id.rl_all_g);
        RelativeLayout rlCard = holder.getView(R.id.rl_card);
        CardView cvCard = holder.getView(R.id.cv_card);
        TextView tvState = holder.getView(R.id.tv_device_state);
        tvState.setVisibility(View.GONE);
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean deviceItem = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) item;
        // 1 means online; every other value is drawn as offline in both layouts.
        int states = deviceItem.getIsOnline();
        // The device number is only shown when a record exists for the current user and this device
        CollectionRecord collectionRecord = App.getInstance().getDaoSession()
                .getDeviceNumEntityDao().queryBuilder()
                .where(DeviceNumEntityDao.Properties.userId.eq(UserUtils.getUserId()))
                .where(DeviceNumEntityDao.Properties.deviceId.eq(deviceItem.getDeviceId()))
                .unique();
        // Runs a database query on every bind of a device row; a non-null record is all that is
        // needed to reveal the device number and copy controls.
        boolean isCollect = collectionRecord != null;
        if (displayMode == 0) {
            rlAll.setVisibility(expanded ? View.VISIBLE : View.GONE);
            rlAllG.setVisibility(expanded ? View.GONE : View.VISIBLE);
            rlCard.setVisibility(View.GONE);
            cvCard.setVisibility(View.GONE);
            ImageView ivDevice = holder.getView(R.id.iv_district);
            TextView tvName = holder.getView(R.id.tv_district_name);
            TextView tvNum = holder.getView(R.id.tv_device_num);
            ImageView ivCheck = holder.getView(R.id.iv_device_check);
            ImageView ivHasMore = holder.getView(R.id.iv_has_more);
            LinearLayout llBottom = holder.getView(R.id.ll_bottom_view);
            TextView tvCopy = holder.getView(R.id.tv_copy);
            ImageView ivMore = holder.getView(R.id.iv_device_more);
            // The "has more" arrow is for folders only. The per-device more button shows only in
            // the full row, so the settings popup cannot be reached from the compact row.
            ivHasMore.setVisibility(View.GONE);
            ivMore.setVisibility(expanded ? View.VISIBLE : View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            ImageView ivDeviceG = holder.getView(R.id.iv_district_g);
            TextView tvNameG = holder.getView(R.id.tv_district_name_g);
            TextView tvNumG = holder.getView(R.id.tv_device_num_g);
            ImageView ivCheckG = holder.getView(R.id.iv_device_check_g);
            ImageView ivHasMoreG = holder.getView(R.id.iv_has_more_g);
            LinearLayout llBottomG = holder.getView(R.id.ll_bottom_view_g);
            TextView tvCopyG = holder.getView(R.id.tv_copy_g);
            ImageView ivMoreG = holder.getView(R.id.iv_device_more_g);
            ivHasMoreG.setVisibility(View.GONE);
            ivMoreG.setVisibility(View.GONE);
            llBottomG.setVisibility(View.VISIBLE);
            // Offline devices switch to the offline icon but keep full icon opacity; only the name
            // text is dimmed to alpha 125.
            if (states == 1) {
                tvName.setTextColor(Color.argb(255, 0, 0, 0));
                ivDevice.setImageResource(R.mipmap.icon_device);
                ivDevice.setImageAlpha(255);
                tvNameG.setTextColor(Color.argb(255, 0, 0, 0));
                ivDeviceG.setImageResource(R.mipmap.icon_device);
                ivDeviceG.setImageAlpha(255);
            } else {
                tvName.setTextColor(Color.argb(125, 0, 0, 0));
                ivDevice.setImageResource(R.mipmap.icon_device_offline);
                ivDevice.setImageAlpha(255);
                tvNameG.setTextColor(Color.argb(125, 0, 0, 0));
                ivDeviceG.setImageResource(R.mipmap.icon_device_offline);
                ivDeviceG.setImageAlpha(255);
            }
            // The share name is used only when isShared is exactly "1" and the share name is
            // non-empty. For example, isShared "1" with shareName "" falls back to getDeviceName.
            String deviceName = !TextUtils.equals(deviceItem.getIsShared(), "1") ? deviceItem.getDeviceName() : (!TextUtils.isEmpty(deviceItem.getShareName()) ? deviceItem.getShareName() : deviceItem.getDeviceName());
            tvName.setText(deviceName);
            tvNameG.setText(deviceName);
            // This overrides the bottom-line visibility set above: with no record, the whole
            // bottom line, including the number view, is hidden in both rows.
            if (isCollect) {
                llBottom.setVisibility(View.VISIBLE);
                tvNum.setText(deviceItem.getDeviceNum());
                tvCopy.setVisibility(View.VISIBLE);
                llBottomG.setVisibility(View.VISIBLE);
                tvNumG.setText(deviceItem.getDeviceNum());
                tvCopyG.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
                tvCopy.setVisibility(View.GONE);
                llBottomG.setVisibility(View.GONE);
                tvCopyG.setVisibility(View.GONE);
            }
            // Copies the trimmed text of the full row's number view to the clipboard and shows a
            // toast; it does nothing while selecting.
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        return;
                    }
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(null, tvNum.getText().toString().trim());
                    clipboard.setPrimaryClip(clipData);
                    ToastUtils2.showText("复制成功");
                }
            });
            // Also reads tvNum, the full row's number view, which holds the same getDeviceNum text
            // that was set on tvNumG.
            tvCopyG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        return;
                    }
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(null, tvNum.getText().toString().trim());
                    clipboard.setPrimaryClip(clipData);
                    ToastUtils2.showText("复制成功");
                }
            });
            // The bean's check flag is reset outside select mode. Of the two visibility calls on
            // ivMore that follow, the second one decides, so the button shows only when expanded.
            if (!selectMode) {
                deviceItem.setCheck(false);
                ivCheck.setVisibility(View.GONE);
                ivMore.setVisibility(View.VISIBLE);
                ivMore.setVisibility(expanded ? View.VISIBLE : View.GONE);
                ivCheckG.setVisibility(View.GONE);
                ivMoreG.setVisibility(View.GONE);
            } else {
                // The check flag is rebuilt from checkedDevices on every bind rather than trusted
                // from the bean. Any entry with an equal device number, including null equal to
                // null, marks the item checked, and duplicates in the list change nothing.
                deviceItem.setCheck(false);
                if (checkedDevices.size() > 0) {
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean checkedDevice : checkedDevices) {
                        if (TextUtils.equals(checkedDevice.getDeviceNum(), deviceItem.getDeviceNum())) {
                            deviceItem.setCheck(true);
                        }
                    }
                } else {
                    deviceItem.setCheck(false);
                }
                ivMore.setVisibility(View.GONE);
                ivCheck.setVisibility(View.VISIBLE);
                ivMoreG.setVisibility(View.GONE);
                // The compact row's check image is still updated, but that view stays hidden, so
                // only the full row shows a check mark.
                ivCheckG.setVisibility(View.GONE);
                if (!deviceItem.isCheck()) {
                    ivCheck.setImageResource(R.mipmap.login_check_nor);
                    ivCheckG.setImageResource(R.mipmap.login_check_nor);
                } else {
                    ivCheck.setImageResource(R.mipmap.login_check);
                    ivCheckG.setImageResource(R.mipmap.login_check);
                }
            }
            // Both more buttons capture this bind's deviceItem and open the settings popup for it
            // unless select mode is on at click time.
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        return;
                    }
                    showDeviceSetPopup(deviceItem);
                }
            });
            ivMoreG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        return;
                    }
                    showDeviceSetPopup(deviceItem);
                }
            });
        } else {
            // Card mode hides both list rows and fills the card views instead.
            rlAll.setVisibility(View.GONE);
            rlAllG.setVisibility(View.GONE);
            rlCard.setVisibility(View.VISIBLE);
            cvCard.setVisibility(View.VISIBLE);
            TextView tvState2 = holder.getView(R.id.tv_card_status);
            LinearLayout llDeviceOffline = holder.getView(R.id.ll_card_offline);
            TextView tvNickName = holder.getView(R.id.tv_card_name);
            TextView tvCopyCard = holder.getView(R.id.tv_card_copy);
            TextView tvNumCard = holder.getView(R.id.tv_card_num);
            ImageView ivMore = holder.getView(R.id.iv_card_more);
            ImageView ivCheck = holder.getView(R.id.iv_card_check);
            ImageView ivCover = holder.getView(R.id.iv_cover);
            // Cover snapshot stored as <deviceId>.jpg, falling back to the default cover
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "Historical";
            File dFile = new File(path);
            File mFile = new File(dFile, deviceItem.getDeviceId() + ".jpg");
            // When the snapshot exists it is loaded with the no-cache options, after which Glide's
            // memory and disk caches are cleared. Any exception thrown in this block is caught and
            // printed so binding continues.
            if (mFile.exists()) {
                try {
                    File file = mFile;
                    Glide.with(mContext)
                            .load(file)
                            .apply(glideOptions)
                            .into(ivCover);
                    Glide.get(mContext).clearMemory();
                    Glide.get(mContext).clearDiskCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // With no snapshot file, the bundled default cover is loaded instead.
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.device_conver)).into(ivCover);
            }
            // Unlike the list row, the card always shows the raw device name, even for shared
            // devices that have a share name.
            tvNickName.setText(deviceItem.getDeviceName());
            // As in the list row, the device number appears only when the local record exists.
            if (isCollect) {
                tvNumCard.setText(deviceItem.getDeviceNum());
                tvNumCard.setVisibility(View.VISIBLE);
            } else {
                tvNumCard.setVisibility(View.GONE);
            }
            // Offline devices also reveal the card's offline overlay; online ones hide it, so a
            // reused card does not keep a stale overlay.
            if (states == 1) {
                tvState2.setText("在线");
                tvState2.setBackgroundResource(R.drawable.device_online_bg);
                llDeviceOffline.setVisibility(View.GONE);
            } else {
                tvState2.setText("离线");
                tvState2.setBackgroundResource(R.drawable.device_unline_bg);
                llDeviceOffline.setVisibility(View.VISIBLE);
            }
            // The card's copy action copies the trimmed name text from tvNickName, not the device
            // number, and does nothing while selecting.
            tvCopyCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        return;
                    }
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(null, tvNickName.getText().toString().trim());
                    clipboard.setPrimaryClip(clipData);
                    ToastUtils2.showText("复制成功");
                }
            });

            // Same rules as the list row: the check flag is reset outside select mode and
            // recomputed from checkedDevices by device number inside it, with the card's single
            // check icon showing its state.
            if (!selectMode) {
                deviceItem.setCheck(false);
                ivCheck.setVisibility(View.GONE);
            } else {
                deviceItem.setCheck(false);
                if (checkedDevices.size() > 0) {
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean checkedDevice : checkedDevices) {
                        if (TextUtils.equals(checkedDevice.getDeviceNum(), deviceItem.getDeviceNum())) {
                            deviceItem.setCheck(true);
                        }
                    }
                } else {
                    deviceItem.setCheck(false);
                }
                ivCheck.setVisibility(View.VISIBLE);
                if (!deviceItem.isCheck()) {
                    ivCheck.setImageResource(R.mipmap.login_check_nor);
                } else {
                    ivCheck.setImageResource(R.mipmap.login_check);
                }
            }
            // Opens the settings popup for this card's device unless select mode is on at click
            // time.
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        return;
                    }
                    showDeviceSetPopup(deviceItem);
                }
            });
        }
    }

    /**
     * Shows the settings popup centred, with back-press and outside-touch dismissal turned off, so
     * it closes only through its own controls.
     */
    public void showDeviceSetPopup(GetDistricDeviceTreeBean.DataBean.IpcNodesBean item) {
        DeviceSetPopup deviceSetPopup = new DeviceSetPopup(mContext, item);
        deviceSetPopup.setOnConfirmListener(new DeviceSetPopup.onConfirmListener() {
            @Override
            public void confirm() {
                // Confirming rebinds every row rather than just the edited one.
                notifyDataSetChanged();
            }
        });
        ((CenterPopupView) new XPopup.Builder(mContext)
                .dismissOnBackPressed((Boolean) false)
                .dismissOnTouchOutside((Boolean) false)
                .asCustom(deviceSetPopup))
                .show();
    }

    /**
     * Reports whether any selected device has the same device number, using null-tolerant
     * TextUtils.equals. An empty selection gives false.
     */
    public boolean isChecked(GetDistricDeviceTreeBean.DataBean.IpcNodesBean item) {
        if (checkedDevices.size() > 0) {
            for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean checkedDevice : checkedDevices) {
                if (TextUtils.equals(checkedDevice.getDeviceNum(), item.getDeviceNum())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the selection by index and removes entries whose device number equals the item's. It
     * does nothing on an empty list or when no entry matches.
     */
    public void removeCheckedDevice(GetDistricDeviceTreeBean.DataBean.IpcNodesBean item) {
        if (checkedDevices.size() > 0) {
            for (int i = 0; i < checkedDevices.size(); i++) {
                if (TextUtils.equals(checkedDevices.get(i).getDeviceNum(), item.getDeviceNum())) {
                    checkedDevices.remove(i);
                }
            }
        }
    }
}
