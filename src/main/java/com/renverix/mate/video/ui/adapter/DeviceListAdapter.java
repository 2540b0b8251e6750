/*
 * Binds device rows showing an online or offline icon, a display name, comma-separated label chips
 * and the device number. The copy-number button is routed to the adapter's child-click listener,
 * so the screen that owns the adapter handles it.
 */
package com.renverix.mate.video.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.DeviceListBean;
import com.renverix.mate.video.widget.TextFlowLayout;

import java.util.Arrays;
import java.util.List;

/**
 * 功能：DeviceListAdapter
 */
public class DeviceListAdapter extends BaseQuickAdapter<DeviceListBean.DataBean, BaseViewHolder> {


    public DeviceListAdapter(int layoutResId) {
        super(layoutResId);
    }
        
    @Override
    protected void convert(BaseViewHolder helper, DeviceListBean.DataBean item) {

        ImageView ivIcon = helper.getView(R.id.iv_device);
        TextView tvDeviceName = helper.getView(R.id.tv_device_name);
        TextFlowLayout flLabel = helper.getView(R.id.fl_label);

        // An empty or null label string hides the label area. Otherwise "a,b" becomes two chips,
        // "a" and "b".
        if(TextUtils.isEmpty(item.getLabelNames())){
            flLabel.setVisibility(View.GONE);
        }else{
            flLabel.setVisibility(View.VISIBLE);
            List<String> tagList = Arrays.asList(item.getLabelNames().split(","));
            flLabel.setTextList(tagList);
        }

        // A shared device ("1") with a non-empty share name shows that name, and any other device
        // shows its device name.
        String name = (TextUtils.equals(item.getIsShared(),"1") && !TextUtils.isEmpty(item.getShareName())) ? item.getShareName() : item.getDeviceName();
        tvDeviceName.setText(name);

        int onlineState = item.getIsOnline();
        // Only 1 and 0 set an icon, so any other value keeps whatever icon the recycled row last
        // had.
        if (onlineState == 1) {
            ivIcon.setImageResource(R.drawable.ic_search_device_online);
        } else if (onlineState == 0) {
            ivIcon.setImageResource(R.drawable.ic_search_device_offline);
        }

        helper.setText(R.id.device_number, item.getDeviceNum());
        // Clicks on the copy button go to the adapter's OnItemChildClickListener, not to the item
        // click.
        helper.addOnClickListener(R.id.copy_device_number);

    }
}
