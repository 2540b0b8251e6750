/*
 * Lists audio entries by file name, with per-row edit and delete buttons whose taps reach the host
 * through child-click callbacks. Type 0 rows get the mp3 icon and never an edit button. Type 1
 * rows get the file icon and an edit button only while editable is true. setEditable also toggles
 * the delete buttons and rebinds every row.
 */
package com.renverix.mate.video.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.a_2;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.MP3Info;

import java.util.List;

public class Mp3Adapter extends a_2<MP3Info, BaseViewHolder> {
    /**
     * Starts true, so the buttons show until setEditable(false) is called.
     */
    private boolean editable = true;

    public Mp3Adapter(List<MP3Info> data) {
        super(R.layout.item_mp3_2, data);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MP3Info item) {
        ImageView mp3 = helper.getView(R.id.iv_icon);
        ImageView btnEdit = helper.getView(R.id.iv_edit);
        ImageView btnDelete = helper.getView(R.id.iv_delete);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getFileName());
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_edit);
        tvName.requestFocus();
        // A type other than 0 or 1 leaves the icon and the edit button as the recycled view last
        // had them.
        switch (item.getType()) {
            case 0:
                btnEdit.setVisibility(View.GONE);
                mp3.setImageResource(R.mipmap.icon_mp3);
                break;
            case 1:
                btnEdit.setVisibility(editable ? View.VISIBLE : View.GONE);
                mp3.setImageResource(R.mipmap.ico_file_s);
                break;
        }
        // The delete button follows editable alone, whatever the type.
        if (editable) {
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnDelete.setVisibility(View.GONE);
        }
    }
}
