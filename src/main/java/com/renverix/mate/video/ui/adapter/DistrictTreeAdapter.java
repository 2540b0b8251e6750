/*
 * Shows one level of a district/device tree in a RecyclerView, where a mixed list holds district
 * nodes, NVR nodes and IPC nodes. setItems keeps the mixed list for positions and also splits it
 * into three typed lists. When a district or NVR row is clicked, those lists go back to the caller
 * wrapped in a fresh DataBean. Every row uses the same layout, and getItemViewType picks one of
 * three bind paths that reset icon, text, visibility and listeners on each bind because holders
 * are recycled. IPC rows also have a selection mode, where taps toggle membership in a checked
 * list matched by device number and each change is announced on a LiveEventBus channel.
 */
package com.renverix.mate.video.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * All click handling goes out through the two listener interfaces declared at the bottom, and
 * either listener may be left null because every use checks for it.
 */
public class DistrictTreeAdapter extends RecyclerView.Adapter<DistrictTreeAdapter.DeviceViewHolder> {

    /**
     * Static, so every instance shares it, and each new adapter overwrites the mode set by the
     * previous one.
     */
    private static int layoutMode;
    /**
     * Mixed list that defines positions and item count; setItems derives the three typed lists
     * below from it.
     */
    private List<Object> items;
    private List<GetDistricDeviceTreeBean.DataBean.DistrictNodeBean> districtNodes;
    private List<GetDistricDeviceTreeBean.DataBean.NvrNodesBean> nvrNodes;
    private List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> ipcNodes;
    private NodeClickListener nodeClickListener;
    private IpcClickListener ipcClickListener;

    private boolean selectionMode = false;
    private final int districtOffset = 0;
    private final int nvrOffset = 0;
    private final int ipcOffset = 0;

    /**
     * Devices chosen in selection mode, compared by device number rather than by instance; it is
     * emptied whenever selection mode is switched off.
     */
    private final List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> checkedDevices = new ArrayList<>();

    public DistrictTreeAdapter(int mode) {
        layoutMode = mode;
    }

    public void setNodeClickListener(NodeClickListener nodeClickListener) {
        this.nodeClickListener = nodeClickListener;
    }

    public void setIpcClickListener(IpcClickListener ipcClickListener) {
        this.ipcClickListener = ipcClickListener;
    }

    /**
     * A null list gives an empty adapter. Objects of any other type stay in items and still count
     * toward getItemCount, but they go into none of the typed lists. The typed lists are new
     * ArrayLists on every call, and the full refresh rebinds all rows so the click lambdas capture
     * the fresh positions and lists.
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
     * Maps each entry to 0 for district, 1 for NVR and 2 for IPC; bindItem switches on these same
     * numbers, so both must change together.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof GetDistricDeviceTreeBean.DataBean.DistrictNodeBean) {
            return 0;
        }
        if (items.get(position) instanceof GetDistricDeviceTreeBean.DataBean.NvrNodesBean) {
            return 1;
        }
        if (items.get(position) instanceof GetDistricDeviceTreeBean.DataBean.IpcNodesBean) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    /**
     * Switching on keeps whatever is already in the checked list; switching off clears it, and the
     * full refresh makes every IPC row hide or show its check icon again.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            checkedDevices.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * viewType is ignored because all three kinds share one layout; the row's look is set entirely
     * during binding.
     */
    public DeviceViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_district_list, parent, false);
        return new DeviceViewHolder(view);
    }

    /**
     * NVR and IPC rows share bindDevice and are told apart only by the boolean flag.
     */
    public void bindItem(DeviceViewHolder holder, int position) {
        switch (DistrictTreeAdapter.this.getItemViewType(position)) {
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

    private void bindDevice(DeviceViewHolder holder, int position, boolean nvr) {
        // Only nodesSize is used, to turn an NVR's adapter position into an index counted after
        // the district rows; this holds only while items lists districts before NVRs.
        int nodesSize = districtNodes != null ? districtNodes.size() : 0;
        int nvrSize = nvrNodes != null ? nvrNodes.size() : 0;
        int ipcSize = ipcNodes != null ? ipcNodes.size() : 0;
        holder.statusView.setVisibility(View.VISIBLE);
        if (nvr) {
            final GetDistricDeviceTreeBean.DataBean.NvrNodesBean nvrNodesBean;
            nvrNodesBean = (GetDistricDeviceTreeBean.DataBean.NvrNodesBean) items.get(position);
            final int isOnline = nvrNodesBean.getIsOnline();
            holder.iconView.setImageResource(R.drawable.ic_nvr_on);
            // Builds "label online/total | state" and records the end offset after each piece, so
            // the spans below colour exactly those ranges. Example: 3 online of 5 with an online
            // flag gives labelLen 4, onlineLen 5, countLen 7, dividerLen 10 and imageLen 12. The
            // "3" at [4,5) and the state text at [10,12) then get #2FB487, and everything else
            // gets #A2A2A2.
            final StringBuilder sb = new StringBuilder();
            sb.append("设备: ");
            final int labelLen = sb.length();
            sb.append(nvrNodesBean.getDeviceOnlineCount());
            final int onlineLen = sb.length();
            final String nvrSb = "/" + nvrNodesBean.getDeviceCount();
            sb.append(nvrSb);
            final int countLen = sb.length();
            sb.append(" | ");
            final int dividerLen = sb.length();
            // Only a flag of exactly 1 counts as online; any other value dims the icon to alpha
            // 125 and appends the offline label.
            if (isOnline == 1) {
                holder.iconView.setImageAlpha(255);
                sb.append("在线");
            } else {
                holder.iconView.setImageAlpha(125);
                sb.append("离线");
            }
            final int imageLen = sb.length();
            final SpannableStringBuilder ssb = new SpannableStringBuilder(sb.toString());
            // SPAN_EXCLUSIVE_EXCLUSIVE ranges are half-open, so the consecutive offsets cover the
            // whole string without overlapping.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), 0, labelLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2FB487")), labelLen, onlineLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), onlineLen, countLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), countLen, dividerLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isOnline == 1) {
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2FB487")), dividerLen, imageLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), dividerLen, imageLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.statusView.setText(ssb);
            // Shows the more arrow and hides the check icon and the long-press handler, undoing
            // anything an IPC row left on this recycled holder.
            holder.moreView.setVisibility(View.VISIBLE);
            holder.checkView.setVisibility(View.GONE);
            holder.rootView.setOnLongClickListener(null);
            holder.nameView.setText(nvrNodesBean.getDeviceName());
            // The DataBean is created anew on each click and filled with the adapter's current
            // typed lists.
            holder.rootView.setOnClickListener((v) -> {
                if (nvr) {
                    if (nodeClickListener != null) {
                        final GetDistricDeviceTreeBean.DataBean dataBean = new GetDistricDeviceTreeBean.DataBean();
                        dataBean.setDistrictNode(districtNodes);
                        dataBean.setNvrNodes(nvrNodes);
                        dataBean.setIpcNodes(ipcNodes);
                        // position counted from the first entry after the district nodes
                        nodeClickListener.onNvrNodeClick(dataBean, nvrNodesBean, position - nodesSize);
                    }
                }
            });
        } else {
            Log.e("TAG", "initDeviceItem: ");
            final GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean;
            ipcNodesBean = (GetDistricDeviceTreeBean.DataBean.IpcNodesBean) items.get(position);
            final int isOnline = ipcNodesBean.getIsOnline();
            // The same icon is used in both states, so only its alpha marks an offline IPC; both
            // labels use the grey #A2A2A2.
            holder.iconView.setImageResource(R.drawable.ic_d_online);
            if (isOnline == 1) {
                holder.iconView.setImageAlpha(255);
                holder.statusView.setText("在线");
                holder.statusView.setTextColor(Color.parseColor("#A2A2A2"));
            } else {
                holder.iconView.setImageAlpha(125);
                holder.statusView.setText("离线");
                holder.statusView.setTextColor(Color.parseColor("#A2A2A2"));
            }
            // checkView visibility is not set here but at the end of this branch, depending on
            // selection mode.
            holder.moreView.setVisibility(View.GONE);
            holder.nameView.setText(ipcNodesBean.getDeviceName());
            // A long press reports the IPC with its adapter position, not an index within
            // ipcNodes. It returns true so that the press is consumed and does not also fire the
            // click.
            holder.rootView.setOnLongClickListener(v -> {
                if (ipcClickListener != null) {
                    ipcClickListener.onIpcItemClick(ipcNodesBean, position);
                }
                return true;
            });
            // Outside selection mode a tap only forwards to onIpcClick. Inside it, the bean is
            // first marked checked if its device number is already in the list, and then
            // isDeviceChecked decides the toggle. An unchecked device is added and gets the
            // selected icon, while a checked one is removed and gets the unselected icon. Each
            // toggle posts the bean on "check_device_orno" so observers can read its new check
            // flag.
            holder.rootView.setOnClickListener((v) -> {
                if (!selectionMode) {
                    if (nodeClickListener != null) {
                        nodeClickListener.onIpcClick(ipcNodesBean, position);
                    }
                    return;
                }
                if (checkedDevices.size() > 0) {
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean checkedNodesBean : checkedDevices) {
                        if (TextUtils.equals(checkedNodesBean.getDeviceNum(), ipcNodesBean.getDeviceNum())) {
                            ipcNodesBean.setCheck(true);
                        }
                    }
                }
                if (!nvr) {
                    if (!isDeviceChecked(ipcNodesBean)) {
                        ipcNodesBean.setCheck(true);
                        checkedDevices.add(ipcNodesBean);
                        holder.checkView.setImageResource(R.drawable.ic_login_selected);
                    } else {
                        ipcNodesBean.setCheck(false);
                        checkedDevices.remove(ipcNodesBean);
                        holder.checkView.setImageResource(R.drawable.ic_login_remember);
                    }
                    LiveEventBus.get("check_device_orno").post(ipcNodesBean);
                }
            });
            // Re-derives the check state on every bind. Outside selection mode the flag is forced
            // to false and the icon hidden. Inside it, the flag is set true when the device number
            // appears in checkedDevices, and the icon is chosen from the flag.
            if (!selectionMode) {
                ipcNodesBean.setCheck(false);
                holder.checkView.setVisibility(View.GONE);
            } else {
                if (checkedDevices.size() > 0) {
                    for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean checkedNodesBean : checkedDevices) {
                        if (TextUtils.equals(checkedNodesBean.getDeviceNum(), ipcNodesBean.getDeviceNum())) {
                            ipcNodesBean.setCheck(true);
                        }
                    }
                }
                holder.checkView.setVisibility(View.VISIBLE);
                if (!ipcNodesBean.isCheck()) {
                    holder.checkView.setImageResource(R.drawable.ic_login_remember);
                } else {
                    holder.checkView.setImageResource(R.drawable.ic_login_selected);
                }
            }
        }
    }

    /**
     * Linear scan comparing device numbers with TextUtils.equals, so two devices whose numbers are
     * both null count as the same; an empty list returns false.
     */
    private boolean isDeviceChecked(GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean) {
        if (checkedDevices.size() > 0) {
            for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean checkedNodesBean : checkedDevices) {
                if (TextUtils.equals(checkedNodesBean.getDeviceNum(), ipcNodesBean.getDeviceNum())) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Shows a full-opacity icon, the more arrow and "online/total" text coloured like the NVR text
     * but without the state part. It also clears the long-press handler and hides the check icon
     * that a recycled IPC row may have left.
     */
    private void bindDistrict(DeviceViewHolder holder, int position) {
        final GetDistricDeviceTreeBean.DataBean.DistrictNodeBean districtNodeBean;
        districtNodeBean = (GetDistricDeviceTreeBean.DataBean.DistrictNodeBean) items.get(position);
        holder.iconView.setImageResource(R.drawable.ic_file);
        holder.moreView.setVisibility(View.VISIBLE);
        holder.nameView.setText(districtNodeBean.getDistrictName());
        holder.statusView.setVisibility(View.VISIBLE);
        final StringBuilder sb = new StringBuilder();
        sb.append("设备: ");
        final int labelLen = sb.length();
        sb.append(districtNodeBean.getDeviceOnlineCount());
        final int onlineLen = sb.length();
        final String nvrSb = "/" + districtNodeBean.getDeviceCount();
        sb.append(nvrSb);
        final int countLen = sb.length();
        holder.iconView.setImageAlpha(255);
        final SpannableStringBuilder ssbS = new SpannableStringBuilder(sb.toString());
        ssbS.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), 0, labelLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbS.setSpan(new ForegroundColorSpan(Color.parseColor("#2FB487")), labelLen, onlineLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbS.setSpan(new ForegroundColorSpan(Color.parseColor("#A2A2A2")), onlineLen, countLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.statusView.setText(ssbS);
        // Passes the raw adapter position, which equals the index in districtNodes while district
        // rows come first in items.
        holder.rootView.setOnClickListener((v) -> {
            if (nodeClickListener != null) {
                final GetDistricDeviceTreeBean.DataBean dataBean = new GetDistricDeviceTreeBean.DataBean();
                dataBean.setDistrictNode(districtNodes);
                dataBean.setNvrNodes(nvrNodes);
                dataBean.setIpcNodes(ipcNodes);
                nodeClickListener.onDistrictNodeClick(dataBean, districtNodeBean, position);
            }
        });
        holder.rootView.setOnLongClickListener(null);
        holder.checkView.setVisibility(View.GONE);
    }

    /**
     * A null list counts as zero rows, so the adapter can be attached before setItems is ever
     * called.
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * District and NVR taps receive the whole current level as a DataBean plus the tapped node;
     * IPC taps receive only the node and its adapter position.
     */
    public interface NodeClickListener {
        void onDistrictNodeClick(GetDistricDeviceTreeBean.DataBean dbean, GetDistricDeviceTreeBean.DataBean.DistrictNodeBean nodeBean, int position);

        void onNvrNodeClick(GetDistricDeviceTreeBean.DataBean dbean, GetDistricDeviceTreeBean.DataBean.NvrNodesBean nodeBean, int position);

        void onIpcClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean, int adapterPosition);
    }

    /**
     * Fired on a long press of an IPC row in either mode.
     */
    public interface IpcClickListener {
        void onIpcItemClick(GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean, int adapterPosition);
    }

    /**
     * Inner holder that looks up its six views once, so each bind only sets their content.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView iconView;
        private final TextView nameView;
        private final TextView statusView;
        private final ImageView checkView;
        private final ImageView moreView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.iv_district);
            nameView = itemView.findViewById(R.id.tv_district_name);
            statusView = itemView.findViewById(R.id.tv_device_num);
            checkView = itemView.findViewById(R.id.iv_device_check);
            moreView = itemView.findViewById(R.id.iv_has_more);
        }
    }
}
