/*
 * Lists device labels in the group-tile layout and treats the last data entry as an add-label tile
 * rather than a real label. Real labels show their name and a settings label whose taps go through
 * the base adapter's child-click callbacks to the host screen. To show every real label, the
 * caller must put a placeholder record at the end of the list.
 */
package com.renverix.mate.video.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.DeviceIpcLabelInfoResultBean;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Holds the same list given to the base adapter; convert reads getData() instead.
     */
    private List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> records =
            new ArrayList<>();

    public LabelAdapter(List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> records) {
        super(R.layout.layout_item_group_more, records);
        this.records = records;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceIpcLabelInfoResultBean.DataBean.RecordsBean item) {
        LinearLayout rl_home = helper.getView(R.id.rl_home);
        ImageView image_home = helper.getView(R.id.image_home);
        TextView tv_home_name = helper.getView(R.id.tv_home_name);
        TextView tv_home_set = helper.getView(R.id.tv_home_set);
        int position = helper.getAdapterPosition();
        // The last record becomes the add tile. For example, four records give three labels and
        // one add tile.
        if (position == getData().size() - 1) {
            rl_home.setBackgroundResource(R.drawable.group_more_gray_bg);
            image_home.setImageResource(R.mipmap.icon_add_group);
            tv_home_name.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_home_name.setText("添加标签");
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            tv_home_set.setVisibility(View.INVISIBLE);

        } else {
            // A reused view may come from the add tile, so visibility, colours and backgrounds are
            // all reset here.
            tv_home_set.setVisibility(View.VISIBLE);
            tv_home_name.setTextColor(mContext.getResources().getColor(R.color.black_333));
            image_home.setImageResource(R.mipmap.icon_custom_group);
            tv_home_set.setTextColor(mContext.getResources().getColor(R.color.black_ab));
            tv_home_set.setBackgroundResource(R.drawable.copy_btn_bg2);
            rl_home.setBackgroundResource(R.drawable.group_more_white_bg);
            //设置文字
            tv_home_name.setText(item.getLabelName());
            // Registers the settings label for child-click callbacks, which the host receives
            // through the adapter's child-click listener.
            helper.addOnClickListener(R.id.tv_home_set);
        }
    }
}
