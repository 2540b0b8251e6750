/*
 * Renders a row of nodes with each node's online and total device counts, and the version saved in
 * SPUtils decides how the text is laid out. The first entry has no more-arrow; each later entry
 * shows one. The last entry, or the only one, is black and the rest are gray. Name plus bracketed
 * counts appear when compareVersion returns 1 against 3.0.14; for later entries this also requires
 * mode 0.
 */
package com.renverix.mate.video.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.HorizontalNodeBeans;
import com.renverix.mate.video.utils.UserUtils;

import java.util.List;

public class NodeDeviceCountAdapter extends BaseQuickAdapter<HorizontalNodeBeans, BaseViewHolder> {

    private final int mode;
    /**
     * Read once when the adapter is built, so a version saved later is not seen by this instance.
     */
    String version = SPUtils.getInstance().getString("version");

    public NodeDeviceCountAdapter(int layoutResId, List<HorizontalNodeBeans> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, HorizontalNodeBeans item) {
        TextView nodeName = helper.getView(R.id.tv_node_name);
        TextView device_count = helper.getView(R.id.tv_node_device_count);
        ImageView image_has_more = helper.getView(R.id.image_has_more);
        int position = helper.getAdapterPosition();
        nodeName.setVisibility(View.VISIBLE);
        device_count.setVisibility(View.VISIBLE);
        if (position == 0) {
            image_has_more.setVisibility(View.GONE);
            // Black only when the first entry is the only one, since it is then also the last.
            if (getData().size() == 1) {
                nodeName.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                nodeName.setTextColor(mContext.getResources().getColor(R.color.color_gray_7f7f80));
            }
            // If compareVersion does not return 1, the first entry shows just online/total in the
            // name view, for example 3/8, and an empty count view.
            if (UserUtils.compareVersion(version, "3.0.14").intValue() == 1) {
                nodeName.setText(item.getName());
                device_count.setText("（" + item.getOnline() + "/" + item.getAllNum() + "）");
            } else {
                nodeName.setText(item.getOnline() + "/" + item.getAllNum());
                device_count.setText("");
            }
        } else {
            image_has_more.setVisibility(View.VISIBLE);
            // Later entries are black only at the final position and gray before it.
            if (position == getData().size() - 1) {
                nodeName.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                nodeName.setTextColor(mContext.getResources().getColor(R.color.color_gray_7f7f80));
            }
            Log.e(TAG, "convert: " + item.getName() + " " + item.getOnline() + "/" + item.getAllNum());
            // Otherwise a later entry shows only its name, with no counts.
            if (UserUtils.compareVersion(version, "3.0.14").intValue() == 1 && mode == 0) {
                nodeName.setText(item.getName());
                device_count.setText("（" + item.getOnline() + "/" + item.getAllNum() + "）");
            } else {
                nodeName.setText(item.getName());
                device_count.setText("");
            }
        }
    }
}
