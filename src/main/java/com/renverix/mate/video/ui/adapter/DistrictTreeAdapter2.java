/*
 * Shows one level of a district tree as a RecyclerView list that mixes district, NVR and camera
 * nodes, and switches between tree navigation and selecting cameras. setItems keeps the flat list
 * for positions and also sorts it into three typed lists, which the district and NVR click
 * handlers pack into a new DataBean for the listener. Each position's view type comes from its
 * item's class, every type inflates the same layout, and bindItem routes to a binder that rewrites
 * the recycled row. In check mode a tap toggles a camera in checkedList, matched by device number,
 * with limits that depend on checkMode, and each accepted change is reported through
 * TreeActionListener.
 */
package com.renverix.mate.video.ui.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class DistrictTreeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Final, so the list object returned by getCheckedList and passed to listeners stays the same
     * one across setCheckedList calls.
     */
    private final List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkedList = new ArrayList<>();
    private final int spare1;
    private final int spare2;
    private final int spare3;
    private int layoutResId;

    /**
     * The given layout is inflated for every view type, districts and devices alike.
     */
    public DistrictTreeAdapter2(int layoutResId) {
        spare1 = 0;
        spare2 = 0;
        spare3 = 0;
        this.layoutResId = layoutResId;
    }

    public DistrictTreeAdapter2() {
        spare1 = 0;
        spare2 = 0;
        spare3 = 0;
        this.layoutResId = R.layout.layout_item_district_list2;
    }

    /**
     * Replaces the contents rather than the reference, so later edits to the caller's list do not
     * reach the adapter; no redraw is triggered, so visible rows change only when next bound.
     */
    public void setCheckedList(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkedList) {
        this.checkedList.clear();
        this.checkedList.addAll(checkedList);
    }

    /**
     * Returns the live list after logging its size, so the caller sees every later toggle.
     */
    public List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> getCheckedList() {
        Log.e("TAG", "getCheckList: " + this.checkedList.size());
        return this.checkedList;
    }

    /**
     * Tree-mode callbacks. NVR and district clicks receive a DataBean rebuilt from the current
     * typed lists, together with the tapped node.
     */
    public interface TreeActionListener {
        void onNvrClick(GetDistricDeviceTreeBean.DataBean item, GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvr, int position);

        /**
         * 点击设备
         */
        void onDeviceClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int position);

        /**
         * 选中的数量变化
         */
        void onCheckedListChanged(List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkedList);

        /**
         * 点击区域
         */
        void onDistrictClick(GetDistricDeviceTreeBean.DataBean item, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean districtNode, int position);
    }

    /**
     * Despite its method name, this is fired from a camera row's long press, not from a plain tap.
     */
    public interface DeviceClickListener {
        /**
         * 点击设备
         */
        void onDeviceClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int position);
    }

    /**
     * Typed views of items, rebuilt on each setItems; they supply the NVR position offset and the
     * lists packed into the DataBean handed to listeners.
     */
    private List<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean> districtNodes;
    private List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> nvrNodes;
    private List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcNodes;

    private TreeActionListener treeListener; // 模式：点击跳转
    private DeviceClickListener clickListener; // 设备长按
    private boolean checkable = false; // 当前模式：True-设备多选、False-目录树
    private boolean checkVisible = true; //是否显示多选
    private boolean iconVisible = true;
    private boolean moreVisible = false;
    private int checkMode; // 多选模式，为 3 时不限制选中数量
    private List<Object> items;

    public void setTreeListener(TreeActionListener treeListener) {
        this.treeListener = treeListener;
    }

    public void setClickListener(DeviceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The list reference is kept as given, so positions index straight into the caller's list.
     * Items of any other class stay in items but join none of the typed lists, and a null list
     * leaves all three typed lists empty and the count at 0.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        districtNodes = new ArrayList<>();
        nvrNodes = new ArrayList<>();
        ipcNodes = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof GetDistricDeviceTreeBean.DataBean.DistrictNodeBean) {
                    districtNodes.add((GetDistricDeviceTreeBean.DataBean.DistrictNodeBean) item);
                } else if (item instanceof GetDistricDeviceTreeBean.DataBean.NvrNodesBean) {
                    nvrNodes.add((GetDistricDeviceTreeBean.DataBean.NvrNodesBean) item);
                } else if (item instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
                    ipcNodes.add((GetDistricDeviceTreeBean.DataBean.IpcNodesBean) item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 0 district, 1 NVR, 2 camera, tested in that order; bindItem switches on these same numbers.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof GetDistricDeviceTreeBean.DataBean.DistrictNodeBean) {
            return 0;
        } else if (items.get(position) instanceof GetDistricDeviceTreeBean.DataBean.NvrNodesBean) {
            return 1;
        } else if (items.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    /**
     * Unlike the other display setters there is no redraw here; the new value shows as rows are
     * next bound.
     */
    public void setIconVisible(boolean show) {
        iconVisible = show;
    }

    public void setCheckVisible(boolean show) {
        checkVisible = show;
        notifyDataSetChanged();
    }

    /**
     * Leaving check mode empties the selection. checkMode is stored either way and is read only by
     * onDeviceClick.
     */
    public void setCheckMode(boolean checkable, int checkMode) {
        this.checkable = checkable;
        if (!checkable) {
            checkedList.clear();
        }
        this.checkMode = checkMode;
        notifyDataSetChanged();
    }

    public void setMoreVisible(boolean moreVisible) {
        this.moreVisible = moreVisible;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Looks up the row's six child views once per inflated row so binding does not repeat
     * findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView icon;
        private final TextView nameText;
        private final TextView infoText;
        private final ImageView checkIcon;
        private final ImageView moreIcon;
        private final TextView failedText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            icon = itemView.findViewById(R.id.iv_district);
            nameText = itemView.findViewById(R.id.tv_district_name);
            infoText = itemView.findViewById(R.id.tv_device_num);
            checkIcon = itemView.findViewById(R.id.iv_device_check);
            moreIcon = itemView.findViewById(R.id.iv_has_more);
            failedText = itemView.findViewById(R.id.tv_failed);
        }

    }

    /**
     * Every view type inflates layoutResId; rows differ only in what the binder writes into them.
     */
    public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public void bindItem(ItemViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                bindDistrict(holder, position);
                break;
            case 1:
                bindDevice(holder, position, true);
                break;
            case 2:
                bindDevice(holder, position, false);
                break;
        }
    }

    /**
     * 绑定设备布局
     */
    private void bindDevice(ItemViewHolder holder, int position, boolean isNvr) {
        // districtCount turns an NVR's adapter position into its index after the district rows.
        int districtCount = districtNodes != null ? districtNodes.size() : 0;
        int nvrCount = nvrNodes != null ? nvrNodes.size() : 0;
        int ipcCount = ipcNodes != null ? ipcNodes.size() : 0;

        // Set from checkVisible first; the camera branch below overrides it according to check
        // mode.
        holder.checkIcon.setVisibility(checkVisible ? View.VISIBLE : View.GONE);

        holder.icon.setVisibility(iconVisible ? View.VISIBLE : View.GONE);

        holder.infoText.setVisibility(View.VISIBLE);

        if (isNvr) {
            GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvr = (GetDistricDeviceTreeBean.DataBean.NvrNodesBean) items.get(position);
            int isOnLine = nvr.getIsOnline();
            holder.icon.setImageResource(R.drawable.ic_nvr_on);

            // Builds "设备: online/total | 在线" or "| 离线". For 3 of 10 online, the prefix ends at 4,
            // the count spans 4 to 5, "/10" spans 5 to 8, " | " spans 8 to 11 and the status 11 to
            // 13; only the count is green.
            StringBuilder string_ = new StringBuilder();
            string_.append("设备: ");
            int nameStartIndex = string_.length();
            int nameEndIndex = string_.append(nvr.getDeviceOnlineCount()).length();
            int totalIndex = string_.append("/" + nvr.getDeviceCount()).length();
            int oneIndex = string_.append(" | ").length();

            // An isOnline of exactly 1 is online; anything else dims the icon to alpha 125 and
            // grays the name.
            if (isOnLine == 1) {
                holder.icon.setImageAlpha(255);
                holder.nameText.setTextColor(Color.parseColor("#000000"));
                int twoIndex = string_.append("在线").length();
            } else {
                holder.icon.setImageAlpha(125);
                holder.nameText.setTextColor(Color.parseColor("#A2A2A2"));
                int twoIndex = string_.append("离线").length();
            }
            SpannableStringBuilder span = new SpannableStringBuilder(string_.toString());
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), 0, nameStartIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#2FB487")), nameStartIndex, nameEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), nameEndIndex, totalIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), totalIndex, oneIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isOnLine == 1) {
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), oneIndex, string_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), oneIndex, string_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.infoText.setText(span);
            holder.moreIcon.setVisibility(View.VISIBLE);
            holder.nameText.setText(nvr.getDeviceName());
            // The position captured here is the one at bind time; onNvrClick subtracts the
            // district count from it.
            holder.rootView.setOnClickListener(view -> onNvrClick(isNvr, nvr, position, districtCount, view));
        } else {
            Log.e("TAG", "initDeviceItem: ");
            GetDistricDeviceTreeBean.DataBean.IpcNodesBean device = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) items.get(position);
            int isOnline = device.getIsOnline();

            // The failure label is set on every camera bind so a recycled row never keeps another
            // camera's label.
            if (device.isBroadcastFailed()) {
                holder.failedText.setVisibility(View.VISIBLE);
            } else {
                holder.failedText.setVisibility(View.GONE);
            }
            if (isOnline == 1) {
                holder.icon.setImageAlpha(255);
                holder.infoText.setText("在线");
                holder.nameText.setTextColor(Color.parseColor("#2F2F2F"));
                holder.icon.setImageResource(R.mipmap.icon_device);
            } else {
                holder.icon.setImageAlpha(125);
                holder.infoText.setText("离线");
                holder.nameText.setTextColor(Color.parseColor("#A2A2A2"));
                holder.icon.setImageResource(R.mipmap.icon_device_offline);
            }
            holder.moreIcon.setVisibility(View.GONE);
            String isShared = device.getIsShared();
            String shareName = device.getShareName();
            // The share name is shown only when isShared is exactly the string "1" and the name is
            // non-empty; any other value, null included, falls back to the device name.
            if (TextUtils.equals(isShared, "1")) {
                if (!TextUtils.isEmpty(shareName)) {
                    holder.nameText.setText(shareName);
                } else {
                    holder.nameText.setText(device.getDeviceName());
                }
            } else {
                holder.nameText.setText(device.getDeviceName());
            }

            // A long press goes to DeviceClickListener and returns true, consuming the press so
            // the tap listener does not also fire.
            holder.rootView.setOnLongClickListener(view -> onDeviceLongClick(device, position, view));

            holder.rootView.setOnClickListener(view -> onDeviceClick(device, position, isNvr, isOnline, holder, view));

            // Outside check mode the flag is cleared. Inside it, a device number found in
            // checkedList sets the flag, while this loop never sets it false.
            if (!checkable) {
                device.setCheck(false);
                holder.checkIcon.setVisibility(View.GONE);
            } else {
                if (checkedList.size() > 0) {
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean : checkedList) {
                        if (TextUtils.equals(bean.getDeviceNum(), device.getDeviceNum())) {
                            device.setCheck(true);
                        }
                    }
                }
                holder.checkIcon.setVisibility(checkVisible ? View.VISIBLE : View.GONE);
                boolean isCheck = device.isCheck();
                // The tick is carried by the check icon's selected state; checkVisible can still
                // hide the icon.
                holder.checkIcon.setSelected(isCheck);
            }
        }
    }

    /**
     * position minus districtCount gives the NVR's index among NVR rows when all districts come
     * first in items: with 2 districts, the NVR at position 3 is passed as 1.
     */
    private void onNvrClick(boolean isNvr, GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvr, int position, int districtCount, View view) {
        if (isNvr) {
            if (treeListener != null) {
                GetDistricDeviceTreeBean.DataBean dataBean = new GetDistricDeviceTreeBean.DataBean();
                dataBean.setDistrictNode(districtNodes);
                dataBean.setNvrNodes(nvrNodes);
                dataBean.setIpcNodes(ipcNodes);
                treeListener.onNvrClick(dataBean, nvr, position - districtCount);
            }
        }
    }

    /**
     * Returns true even with no listener set, so a long press is always consumed.
     */
    private boolean onDeviceLongClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int position, View view) {
        if (clickListener != null) {
            clickListener.onDeviceClick(device, position);
        }
        return true;
    }

    /**
     * In tree mode a tap only forwards to treeListener. In check mode it first syncs the node's
     * flag from checkedList, then toggles according to checkMode, and reports the list unless the
     * tap is refused for an offline camera.
     */
    private void onDeviceClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device, int position, boolean isNvr, int isOnline, ItemViewHolder holder, View view) {
        if (!checkable) {
            if (treeListener != null) {
                treeListener.onDeviceClick(device, position);
            }
            return;
        } else {
            if (checkedList.size() > 0) {
                for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean bean : checkedList) {
                    if (TextUtils.equals(bean.getDeviceNum(), device.getDeviceNum())) {
                        device.setCheck(true);
                    }
                }
            }
            // Any mode other than 3 caps the selection at four and refuses offline cameras. With
            // three chosen, tapping a fourth online camera adds it; with four chosen, tapping a
            // new one only shows the limit toast, while tapping a chosen one removes it.
            if (checkMode != 3) {
                if (checkedList.size() < 4) {
                    if (!isNvr) {
                        // An isOnline of 0 is refused with a toast and returns before the listener
                        // call; any other value passes, not only 1.
                        if (isOnline != 0) {
                            if (!isChecked(device)) {
                                device.setCheck(true);
                                checkedList.add(device);
                                holder.checkIcon.setSelected(true);
                            } else {
                                device.setCheck(false);
                                checkedList.remove(device);
                                holder.checkIcon.setSelected(false);
                            }
                        } else {
                            ToastUtils2.showTextAt("离线状态，无法操作", Gravity.CENTER);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    // At the cap, deselecting works even for an offline camera, and the listener
                    // below is still called after the limit toast.
                    if (isChecked(device)) {
                        device.setCheck(false);
                        checkedList.remove(device);
                        holder.checkIcon.setSelected(false);
                    } else {
                        ToastUtils2.showText("一次最多只能添加4台");
                    }
                }
            } else {
                // Mode 3 toggles with no count limit and no online check.
                if (!isChecked(device)) {
                    device.setCheck(true);
                    checkedList.add(device);
                    holder.checkIcon.setSelected(true);
                } else {
                    device.setCheck(false);
                    checkedList.remove(device);
                    holder.checkIcon.setSelected(false);
                }
            }
            // Passes the adapter's own list, so the listener sees the live selection rather than a
            // snapshot.
            if (treeListener != null) {
                treeListener.onCheckedListChanged(checkedList);
            }
        }
    }

    /**
     * Matches by device number with TextUtils.equals, so two nodes without a number count as the
     * same device.
     */
    private boolean isChecked(GetDistricDeviceTreeBean.DataBean.IpcNodesBean device) {
        if (checkedList.size() > 0) {
            for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean : checkedList) {
                if (TextUtils.equals(ipcNodesBean.getDeviceNum(), device.getDeviceNum())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 绑定区域布局
     */
    private void bindDistrict(ItemViewHolder holder, int position) {
        // District rows are always drawn at full alpha with the check icon hidden, so districts
        // never show a tick.
        GetDistricDeviceTreeBean.DataBean.DistrictNodeBean district = (GetDistricDeviceTreeBean.DataBean.DistrictNodeBean) items.get(position);

        holder.icon.setImageResource(R.mipmap.icon_folder);
        holder.moreIcon.setVisibility(View.VISIBLE);

        holder.nameText.setText(district.getDistrictName());

        holder.infoText.setVisibility(View.VISIBLE);

        // Same "设备: online/total" coloring as the NVR rows, without the status suffix.
        StringBuilder string_ = new StringBuilder();
        string_.append("设备: ");
        int nameStartIndex = string_.length();
        int nameEndIndex = string_.append(district.getDeviceOnlineCount()).length();
        int totalIndex = string_.append("/" + district.getDeviceCount()).length();
        holder.icon.setImageAlpha(255);
        SpannableStringBuilder span = new SpannableStringBuilder(string_.toString());
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), 0, nameStartIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#2FB487")), nameStartIndex, nameEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), nameEndIndex, totalIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.infoText.setText(span);
        holder.rootView.setOnClickListener(view -> onDistrictClick(district, position, view));

        holder.checkIcon.setVisibility(View.GONE);
    }

    /**
     * Unlike the NVR click, the raw adapter position is passed, with no district offset.
     */
    private void onDistrictClick(GetDistricDeviceTreeBean.DataBean.DistrictNodeBean district, int position, View view) {
        if (treeListener != null) {
            GetDistricDeviceTreeBean.DataBean dataBean = new GetDistricDeviceTreeBean.DataBean();
            dataBean.setDistrictNode(districtNodes);
            dataBean.setNvrNodes(nvrNodes);
            dataBean.setIpcNodes(ipcNodes);
            treeListener.onDistrictClick(dataBean, district, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null items list reports no rows, so getItemViewType and the binders are not reached
        // before setItems supplies a list.
        return items == null ? 0 : items.size();
    }

}
