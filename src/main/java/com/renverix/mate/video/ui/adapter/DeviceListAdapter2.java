/*
 * Renders a mixed list of district records, NVR records and camera nodes into one shared row
 * layout, choosing a binder in convert by each item's runtime class; an item of any other class
 * leaves its row untouched. Each binder sets the icon, name, info line and the check and more
 * icons itself, because rows are recycled across all three kinds and a value left by one kind
 * would otherwise show on another. Camera rows also support a multi-select mode. checkedList holds
 * the chosen nodes, membership is decided by equal device numbers, and turning the mode off
 * empties the list and redraws every row.
 */
package com.renverix.mate.video.ui.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.DistrictinfoBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.NvrInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter2 extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Re-read from the "switchDev" preference, default true, before each camera row is bound; when
     * true the device number is shown on a second line under the name.
     */
    private boolean showDeviceNum = true;
    private boolean checkMode = false; // 多选模式
    /**
     * Chosen camera nodes in multi-select mode. Lookups compare getDeviceNum, not object identity,
     * so a node from a newer response still counts as chosen when its number is present.
     */
    private final List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkedList;
    private final int itemMode;
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public DeviceListAdapter2(int layoutResId, @Nullable List<Object> data) {
        super(layoutResId, data);
        itemMode = 1;
        checkedList = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy, so later toggles and removals are visible to the caller.
     */
    public List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> getCheckedList() {
        return checkedList;
    }

    /**
     * Appends without checking for duplicates, so one device number can appear more than once;
     * removeChecked deletes every such entry.
     */
    public void addCheckedList(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> list) {
        checkedList.addAll(list);
    }

    /**
     * Leaving the mode drops the whole selection, and the full redraw makes every camera row show
     * or hide its check icon.
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        if (!checkMode) {
            checkedList.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        if (item instanceof DistrictinfoBean.DataBean.RecordsBean) {
            bindDistrictView(helper, item);
        } else if (item instanceof NvrInfoBean.DataBean.RecordsBean) {
            bindNvrView(helper, item);
        } else if (item instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            // Read per bind rather than once, so a changed preference reaches rows bound after it
            // without rebuilding the adapter.
            showDeviceNum = SPUtils.getInstance().getBoolean("switchDev", true);
            bindDeviceView(helper, item);
        }
    }

    /**
     * 绑定区域布局
     */
    private void bindDistrictView(BaseViewHolder helper, Object item) {

        ImageView icon = helper.getView(R.id.iv_district);
        TextView nameText = helper.getView(R.id.tv_district_name);
        TextView infoText = helper.getView(R.id.tv_device_num);
        ImageView checkIcon = helper.getView(R.id.iv_device_check);
        ImageView moreIcon = helper.getView(R.id.iv_has_more);

        DistrictinfoBean.DataBean.RecordsBean districtNode = (DistrictinfoBean.DataBean.RecordsBean) item;
        moreIcon.setVisibility(View.VISIBLE);

        nameText.setText(districtNode.getDistrictName());
        infoText.setVisibility(View.VISIBLE);

        checkIcon.setVisibility(View.GONE);
        // Full alpha and black text are set because this recycled row may last have shown an
        // offline NVR at alpha 125.
        icon.setImageAlpha(255);
        nameText.setTextColor(Color.argb(255, 0, 0, 0));
        icon.setImageAlpha(255);
        infoText.setVisibility(View.VISIBLE);
        icon.setImageResource(R.mipmap.icon_folder);

        // Builds "设备: online/total" with only the online count in green. For 3 online of 10, the
        // prefix ends at 4, the count spans 4 to 5 and "/10" spans 5 to 8, giving gray, green,
        // gray.
        StringBuilder string_ = new StringBuilder();
        string_.append("设备: ");
        int nameStartIndex = string_.length();
        int nameEndIndex = string_.append(districtNode.getDeviceOnlineCount()).length();
        int totalIndex = string_.append("/" + districtNode.getDeviceCount()).length();
        SpannableStringBuilder span = new SpannableStringBuilder(string_.toString());
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), 0, nameStartIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#2FB487")), nameStartIndex, nameEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), nameEndIndex, totalIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoText.setText(span);

    }

    /**
     * 绑定设备布局
     */
    private void bindNvrView(BaseViewHolder helper, Object item) {
        ImageView icon = helper.getView(R.id.iv_district);
        TextView nameText = helper.getView(R.id.tv_district_name);
        TextView infoText = helper.getView(R.id.tv_device_num);
        ImageView checkIcon = helper.getView(R.id.iv_device_check);
        ImageView moreIcon = helper.getView(R.id.iv_has_more);

        checkIcon.setVisibility(View.GONE);

        infoText.setVisibility(View.VISIBLE);

        NvrInfoBean.DataBean.RecordsBean nvr = (NvrInfoBean.DataBean.RecordsBean) item;

        icon.setImageResource(R.drawable.ic_nvr_on);
        // Only an isOnline of exactly 1 counts as online; any other value dims the name and the
        // icon to alpha 125.
        if (nvr.getIsOnline() == 1) {
            nameText.setTextColor(Color.argb(255, 0, 0, 0));
            icon.setImageAlpha(255);
        } else {
            nameText.setTextColor(Color.argb(125, 0, 0, 0));
            icon.setImageAlpha(125);
        }

        moreIcon.setVisibility(View.VISIBLE);
        nameText.setText(nvr.getDeviceName());

        StringBuilder string_ = new StringBuilder();
        string_.append("设备: ");
        int nameStartIndex = string_.length();
        int nameEndIndex = string_.append(nvr.getDeviceOnlineCount()).length();
        int totalIndex = string_.append("/" + nvr.getDeviceCount()).length();
        SpannableStringBuilder span = new SpannableStringBuilder(string_.toString());
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), 0, nameStartIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#2FB487")), nameStartIndex, nameEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), nameEndIndex, totalIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoText.setText(span);
    }

    private void bindDeviceView(BaseViewHolder helper, Object item) {
        ImageView icon = helper.getView(R.id.iv_district);
        TextView tvTitle = helper.getView(R.id.tv_district_name);
        TextView infoText = helper.getView(R.id.tv_device_num);
        ImageView checkIcon = helper.getView(R.id.iv_device_check);
        ImageView moreIcon = helper.getView(R.id.iv_has_more);

        GetDistricDeviceTreeBean.DataBean.IpcNodesBean device = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) item;
        if (device.getIsOnline() == 1) {
            tvTitle.setTextColor(Color.argb(255, 0, 0, 0));
            icon.setImageResource(R.mipmap.icon_device);
        } else {
            tvTitle.setTextColor(Color.argb(125, 0, 0, 0));
            icon.setImageResource(R.mipmap.icon_device_offline);
        }


        // Camera rows are leaves, so the drill-down arrow and the count line are hidden.
        moreIcon.setVisibility(View.GONE);
        if (showDeviceNum) {
            String deviceNum = device.getDeviceNum();
            String deviceName = device.getDeviceName();
            tvTitle.setText(deviceName + "\n" + deviceNum);
        } else {
            tvTitle.setText(device.getDeviceName());
        }
        infoText.setVisibility(View.GONE);

        // Outside multi-select the node's flag is cleared on every bind, so a tick only appears
        // while the mode is on.
        if (!checkMode) {
            device.setCheck(false);
            checkIcon.setVisibility(View.GONE);
        } else {
            // A node whose device number is found in checkedList gets its flag set; with no match
            // the loop leaves the flag as it was, since nothing here sets it false.
            if (checkedList.size() > 0) {
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean : checkedList) {
                    if (TextUtils.equals(bean.getDeviceNum(), device.getDeviceNum())) {
                        device.setCheck(true);
                    }
                }
            }
            checkIcon.setVisibility(View.VISIBLE);
            if (!device.isCheck()) {
                checkIcon.setImageResource(R.drawable.ic_login_remember);
            } else {
                checkIcon.setImageResource(R.drawable.ic_login_selected);
            }
        }
    }

    /**
     * Linear scan by device number; TextUtils.equals treats two null numbers as equal, so nodes
     * without a number match each other.
     */
    public boolean isChecked(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device) {
        if (checkedList.size() > 0) {
            for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean : checkedList) {
                if (TextUtils.equals(ipcNodesBean.getDeviceNum(), device.getDeviceNum())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void removeChecked(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device) {
        if (checkedList.size() > 0) {
            // Deletes every entry with the same device number. Stepping i back after a removal
            // stops the element that slid into slot i from being skipped: for [A, A, B] and A, i=0
            // removes the first A, i returns to 0, the second A goes too, and B is kept.
            for (int i = 0; i < checkedList.size(); i++) {
                if (TextUtils.equals(checkedList.get(i).getDeviceNum(), device.getDeviceNum())) {
                    checkedList.remove(i);
                    i--;
                }
            }
        }
    }

}
