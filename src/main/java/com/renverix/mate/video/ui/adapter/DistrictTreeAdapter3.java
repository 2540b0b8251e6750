/*
 * Binds a mixed list of district rows, NVR records and IPC nodes into one shared row layout,
 * picking a binder in convert by each item's runtime type. Every binder fills the same view ids
 * and sets their visibility, alpha and colour on each call, because a recycled row keeps whatever
 * the previous item left behind. IPC rows also take part in a selection mode, where checkMode,
 * checkVisible and the selectedNodes list decide whether a check icon shows and whether it is
 * selected, matching devices by device number. addSelectedNodes and removeSelected change the
 * selection without refreshing the list themselves.
 */
package com.renverix.mate.video.ui.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.DistrictinfoBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.NvrInfoBean;
import com.renverix.mate.video.net.entity.SysDistrictInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DistrictTreeAdapter3 extends BaseQuickAdapter<Object, BaseViewHolder> {


    private final int layoutType = 1;
    /**
     * Re-read from preferences before each IPC row is bound, so a changed setting shows up on the
     * next bind without a setter.
     */
    private boolean showDeviceNum = true;
    private boolean checkMode = false;//是否在check模式下
    /**
     * Selection is matched by device number, not by object identity, so a fresh bean for the same
     * device counts as selected.
     */
    private final List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> selectedNodes;//已经选中的node
    private final List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> nodes;

    private String keyword;
    private boolean checkVisible = true;//check图标是否显示
    private boolean iconVisible = true;//设备图标是否显示

    private boolean selectAllowed = false;
    public DistrictTreeAdapter3(int layoutResId, List<Object> data) {
        super(layoutResId, data);
        selectedNodes = new ArrayList<>();
        nodes = new ArrayList<>();
    }

    /**
     * No refresh is requested here, so the new icon visibility appears only when rows are next
     * bound.
     */
    public void setIconVisible(boolean iconShow){
        iconVisible = iconShow;
    }

    //控制check的显示和隐藏
    public void setCheckVisible(boolean checkVisible){
        this.checkVisible = checkVisible;
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    public List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> getSelectedNodes() {
        return selectedNodes;
    }

    /**
     * Appends without checking for duplicates, so the same device number can appear more than
     * once; removeSelected deletes every copy.
     */
    public void addSelectedNodes(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> nodes){
        selectedNodes.addAll(nodes);
    }

    public void setSelectAllowed(boolean allow){
        selectAllowed = allow;
        notifyDataSetChanged();
    }

    /**
     * Leaving check mode empties the selection, and bindIpc then resets each bound node's check
     * flag to false.
     */
    public void setCheckMode(boolean checkMode){
        this.checkMode=checkMode;
        if(!checkMode){
            selectedNodes.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isCheckMode(){
        return this.checkMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        //判断bean的类型
        if(item instanceof SysDistrictInfoBean.DataBean){
            bindDistrict(helper, item);
        }else if(item instanceof DistrictinfoBean.DataBean.RecordsBean) {
            bindDistrict(helper, item);
        }else if(item instanceof NvrInfoBean.DataBean.RecordsBean){
            bindNvr(helper, item);
        }else if(item instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean){
            // Key "switchDev" with default true: a missing preference still shows device numbers.
            showDeviceNum = SPUtils.getInstance().getBoolean("switchDev", true);
            bindIpc(helper, item);
        }
    }

    private void bindDistrict(BaseViewHolder helper, Object item) {
        ImageView imageView = helper.getView(R.id.iv_district);
        TextView name = helper.getView(R.id.tv_district_name);
        TextView deviceNum = helper.getView(R.id.tv_device_num);
        ImageView deviceCheck = helper.getView(R.id.iv_device_check);
        ImageView moreIcon = helper.getView(R.id.iv_has_more);

        StringBuilder builder = new StringBuilder();
        imageView.setImageResource(R.mipmap.icon_folder);
        imageView.setVisibility(View.VISIBLE);
        // The failure label is only meaningful for IPC rows, so it is hidden here in case this
        // view last showed a failed device.
        helper.getView(R.id.tv_failed).setVisibility(View.GONE);

        deviceCheck.setVisibility(View.GONE);
        moreIcon.setVisibility(View.VISIBLE);
        deviceNum.setVisibility(View.VISIBLE);

        // Alpha and text colour are reset to fully opaque because an offline NVR or IPC row may
        // have dimmed this recycled view.
        imageView.setImageAlpha(255);
        name.setTextColor(Color.argb(255, 0, 0, 0));
        deviceNum.setVisibility(View.VISIBLE);

        if(item instanceof SysDistrictInfoBean.DataBean){
            SysDistrictInfoBean.DataBean sysBean = (SysDistrictInfoBean.DataBean)item;
            name.setText(sysBean.getName());
            builder.append(sysBean.getDeviceOnlineCount());
            builder.append("/" + sysBean.getDeviceCount());

            // The online count gets its own colour and the rest is grey, so for 3 online of 5
            // devices the row reads "设备：3/5".
            String content = "<font color=#A2A2A2>设备：</font><font color=#2FB487>" + sysBean.getDeviceOnlineCount() +"</font><font color=#A2A2A2>/"+sysBean.getDeviceCount()+"</font>";
            deviceNum.setText(Html.fromHtml(content));
        }else {
            DistrictinfoBean.DataBean.RecordsBean recordsBean = (DistrictinfoBean.DataBean.RecordsBean) item;
            name.setText(recordsBean.getDistrictName());
            builder.append("设备: ");
            builder.append(recordsBean.getDeviceOnlineCount());
            builder.append("/" + recordsBean.getDeviceCount());
            String content = "<font color=#A2A2A2>设备：</font><font color=#2FB487>" + recordsBean.getDeviceOnlineCount() +"</font><font color=#A2A2A2>/"+recordsBean.getDeviceCount()+"</font>";
            deviceNum.setText(Html.fromHtml(content));
        }

    }

    private void bindNvr(BaseViewHolder helper, Object item) {
        ImageView imageView = helper.getView(R.id.iv_district);
        TextView name = helper.getView(R.id.tv_district_name);
        TextView deviceNum = helper.getView(R.id.tv_device_num);
        ImageView deviceCheck = helper.getView(R.id.iv_device_check);
        ImageView imageView_more = helper.getView(R.id.iv_has_more);

        deviceCheck.setVisibility(View.GONE);
        NvrInfoBean.DataBean.RecordsBean recordsBean = (NvrInfoBean.DataBean.RecordsBean)item;
        imageView.setImageResource(R.drawable.ic_nvr_on);
        imageView.setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_failed).setVisibility(View.GONE);
        // Only an online flag of exactly 1 counts as online; any other value dims the name and
        // icon to alpha 125 of 255, about half.
        if (recordsBean.getIsOnline()==1){
            name.setTextColor(Color.argb(255, 0, 0, 0));
            imageView.setImageAlpha(255);
        }else {
            name.setTextColor(Color.argb(125, 0, 0, 0));
            imageView.setImageAlpha(125);
        }
        imageView_more.setVisibility(View.VISIBLE);
        name.setText(recordsBean.getDeviceName());
        deviceNum.setVisibility(View.GONE);
        // Cleared as well as hidden so no district count text lingers if the view is reused and
        // shown again.
        deviceNum.setText("");
    }

    private void bindIpc(BaseViewHolder helper, Object item) {
        ImageView imageView = helper.getView(R.id.iv_district);
        TextView name = helper.getView(R.id.tv_district_name);
        TextView tvDevice = helper.getView(R.id.tv_device_num);
        ImageView deviceCheck = helper.getView(R.id.iv_device_check);
        ImageView imageView_more = helper.getView(R.id.iv_has_more);
        TextView tv_failed = helper.getView(R.id.tv_failed);

        GetDistricDeviceTreeBean.DataBean.IpcNodesBean nodesBean = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) item;

        if(nodesBean.isBroadcastFailed()){
            tv_failed.setVisibility(View.VISIBLE);
        }else{
            tv_failed.setVisibility(View.GONE);
        }


        if (nodesBean.getIsOnline()==1){
            name.setTextColor(Color.argb(255, 0, 0, 0));
            imageView.setImageAlpha(255);
            imageView.setImageResource(R.mipmap.icon_device);
        }else {
            name.setTextColor(Color.argb(125, 0, 0, 0));
            imageView.setImageAlpha(125);
            imageView.setImageResource(R.mipmap.icon_device_offline);
        }

        // Overridden below in both branches of the check-mode test; this only sets a starting
        // value.
        deviceCheck.setVisibility(checkVisible ? View.VISIBLE : View.GONE);
        imageView.setVisibility(iconVisible ? View.VISIBLE : View.GONE);
        imageView_more.setVisibility(View.GONE);

        //是否分享
        if (TextUtils.equals(nodesBean.getIsShared(), "1")) {
            if (TextUtils.isEmpty(nodesBean.getShareName())) {
                name.setText(nodesBean.getDeviceName());
            } else {
                name.setText(nodesBean.getShareName());
            }
        } else {
            name.setText(nodesBean.getDeviceName());
        }
        if (showDeviceNum) {
            tvDevice.setText(nodesBean.getDeviceNum());
        }else{
            tvDevice.setText("");
        }
        // Kept visible even when the text is emptied, so the row height stays the same whichever
        // way the setting is.
        tvDevice.setVisibility(View.VISIBLE);


        if(!checkMode){
            // Clearing the flag here means a node starts unchecked when check mode is entered
            // again later.
            nodesBean.setCheck(false);
            deviceCheck.setVisibility(View.GONE);
        }else {
            //查看选中集合中是否有该节点
            if(selectedNodes.size() > 0){
                // This loop can only raise the check flag, so the icon shows the node's own flag,
                // set earlier either here or by the caller.
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean nodes: selectedNodes) {
                    //已存在
                    if(TextUtils.equals(nodes.getDeviceNum(),nodesBean.getDeviceNum())){
                        nodesBean.setCheck(true);
                    }
                }
            }
            deviceCheck.setVisibility(checkVisible?View.VISIBLE:View.GONE);
            // The selected state drives the check icon's look, so it is set even when the icon is
            // hidden by checkVisible.
            deviceCheck.setSelected(nodesBean.isCheck());
        }

    }

    /**
     * TextUtils.equals treats two null device numbers as equal, so nodes without a number all
     * match each other.
     */
    public boolean isSelected(GetDistricDeviceTreeBean.DataBean.IpcNodesBean item){
        if(selectedNodes.size() > 0){
            for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean nodes: selectedNodes) {
                //已存在
                if(TextUtils.equals(nodes.getDeviceNum(),item.getDeviceNum())){
                   return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes every entry with the item's device number, not just the first one found.
     */
    public void removeSelected(GetDistricDeviceTreeBean.DataBean.IpcNodesBean item){
        //已选中集合中是否存在该设备
        if(selectedNodes.size() > 0){
            for(int i = 0; i < selectedNodes.size(); i++){
                if(TextUtils.equals(selectedNodes.get(i).getDeviceNum(),item.getDeviceNum())){
                    selectedNodes.remove(i);
                    // Stepping back re-examines the element that shifted into this index; for [A,
                    // B, B] removing B, index 1 is removed twice, leaving [A].
                    i--;
                }
            }
        }
    }
}
