/*
 * Renders a row of hierarchy nodes in which one selected position gets white text, a highlighted
 * background and a selected icon, and every other node gets the plain style. setSelectedPosition
 * stores the index and rebinds all rows, and convert compares each row's layout position with it.
 * A district id of "0" picks a separate icon set in both states.
 */
package com.renverix.mate.video.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.HorizontalNodeBeans;

import java.util.List;

public class HorizontalNodeAdapter extends BaseQuickAdapter<HorizontalNodeBeans, BaseViewHolder> {

    private final int levelOne = 0;
    private final int levelTwo = 0;
    /**
     * -1 means nothing is selected, because no layout position is negative.
     */
    private int selectedPosition = -1;

    public HorizontalNodeAdapter(int layoutResId, List<HorizontalNodeBeans> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, HorizontalNodeBeans item) {
        RelativeLayout rl_home = helper.getView(R.id.rl_home);
        ImageView image_home = helper.getView(R.id.image_home);
        TextView tv_node_name = helper.getView(R.id.tv_node_name);
        // Compared with selectedPosition, so callers must pass a layout position.
        int position = helper.getLayoutPosition();
        if (position == selectedPosition) {
            // The district id must not be null; "0" selects the alternate icon.
            if (item.getDistrictId().equals("0")) {
                image_home.setImageResource(R.drawable.e_icon_level_select);
            } else {
                image_home.setImageResource(R.drawable.icon_level_select);
            }
            tv_node_name.setTextColor(Color.parseColor("#FFFFFF"));
            tv_node_name.setText(item.getName());
            rl_home.setBackgroundResource(R.drawable.shape_list_select_item);
        } else {
            if (item.getDistrictId().equals("0")) {
                image_home.setImageResource(R.drawable.e_icon_level);
            } else {
                image_home.setImageResource(R.drawable.icon_level);
            }
            tv_node_name.setTextColor(Color.parseColor("#2F2F2F"));
            tv_node_name.setText(item.getName());
            rl_home.setBackgroundResource(R.drawable.shape_list_item);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh redraws both the row that was selected and the new one.
        notifyDataSetChanged();
    }
}
