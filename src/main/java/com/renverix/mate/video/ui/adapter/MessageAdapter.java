/*
 * Binds chat messages to two layouts chosen by each entity's item type: type 0 uses
 * layout_item_from and type 1 uses layout_item_to.
 */
package com.renverix.mate.video.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.MessageEntity;

import java.util.List;

public class MessageAdapter extends BaseMultiItemQuickAdapter<MessageEntity, BaseViewHolder> {
    public MessageAdapter(List<MessageEntity> data) {
        super(data);
        addItemType(0, R.layout.layout_item_from);
        addItemType(1, R.layout.layout_item_to);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {
        // Both registered types fill the same message view id; any other type has no layout
        // registered in this constructor.
        int type = helper.getItemViewType();
        switch (type){
            case 0:
                helper.setText(R.id.message,item.getMsg());
                break;
            case 1:
                helper.setText(R.id.message,item.getMsg());
                break;
        }
    }
}
