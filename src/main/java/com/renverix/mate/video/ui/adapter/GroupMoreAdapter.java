/*
 * Grid adapter for groups that adds an add tile after the groups while there are fewer than five.
 * getCount and isAddPosition decide together where the add tile goes; it opens
 * AddCustomGroupActivity with data_type 0. Position 0 gets the blue all-groups style with no
 * settings label. Every other group gets a white tile whose settings label opens the same activity
 * with data_type 1 and the group as JSON.
 */
package com.renverix.mate.video.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.db.GroupingRecord;
import com.renverix.mate.video.ui.activity.group.AddCustomGroupActivity;
import com.renverix.mate.video.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupMoreAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The constructor replaces this with the caller's list, and later reads see that list
     * directly.
     */
    private List<GroupingRecord> groups =
            new ArrayList<GroupingRecord>();

    public GroupMoreAdapter(Context context, List<GroupingRecord> groups) {
        this.context = context;
        this.groups = groups;
    }


    //总数
    @Override
    public int getCount() {
        // Three groups give four cells, the fourth being the add tile. Five groups give exactly
        // five cells and no add tile.
        if (groups.size() < 5) {
            return groups.size() + 1;
        }
        return groups.size();
    }

    /**
     * Items are read at the position itself, so position 0 gives groups[0]. The add tile gives
     * null.
     */
    public Object getItem(int position) {
        if (groups != null && position >= 0 && position < groups.size())
            return groups.get(position);
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are reused, so each branch below sets every style and listener it relies on.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_item_group_more, null);
        }
        LinearLayout ll_home = (LinearLayout) convertView.findViewById(R.id.rl_home);
        ImageView image_home = (ImageView) convertView.findViewById(R.id.image_home);
        TextView tv_home_name = (TextView) convertView.findViewById(R.id.tv_home_name);
        TextView tv_home_set = (TextView) convertView.findViewById(R.id.tv_home_set);
        //设置数据
        if (isAddPosition(position)) {
            ll_home.setBackgroundResource(R.drawable.group_more_gray_bg);
            image_home.setImageResource(R.mipmap.icon_add_group);
            tv_home_name.setTextColor(context.getResources().getColor(R.color.white));
            tv_home_name.setText("添加分组");
            tv_home_set.setVisibility(View.GONE);
            image_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddCustomGroupActivity.class);
                    intent.putExtra("data_type", 0);
                    context.startActivity(intent);
                }
            });

        } else {
            GroupingRecord group = groups.get(position);
            // Removes any add-tile listener a reused view still carries. setClickable(false) is
            // needed because passing null does not reset clickability.
            image_home.setOnClickListener(null);
            image_home.setClickable(false);
            if (position == 0) {
                tv_home_set.setVisibility(View.GONE);
                tv_home_name.setTextColor(context.getResources().getColor(R.color.white));
                image_home.setImageResource(R.mipmap.icon_group_all);
                tv_home_set.setTextColor(context.getResources().getColor(R.color.white));
                tv_home_set.setBackgroundResource(R.drawable.copy_btn_bg);
                ll_home.setBackgroundResource(R.drawable.group_more_blue_bg);
            } else {
                tv_home_set.setVisibility(View.VISIBLE);
                tv_home_name.setTextColor(context.getResources().getColor(R.color.black_333));
                image_home.setImageResource(R.mipmap.icon_custom_group);
                tv_home_set.setTextColor(context.getResources().getColor(R.color.black_ab));
                tv_home_set.setBackgroundResource(R.drawable.copy_btn_bg2);
                ll_home.setBackgroundResource(R.drawable.group_more_white_bg);
            }

            //设置文字
            tv_home_name.setText(group.getName());
            // At position 0 the label is GONE, so this listener cannot be tapped there.
            tv_home_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddCustomGroupActivity.class);
                    intent.putExtra("data_type", 1);
                    // The group is passed as a JSON string under data_entity, so the receiving
                    // activity must parse the same format.
                    intent.putExtra("data_entity", JsonUtils.toJson2(group));
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    private boolean isAddPosition(int position) {
        //直接通过前面的条目决定的
        if (position == (groups == null ? 0 : groups.size())) {
            return true;
        }
        return false;
    }

}
