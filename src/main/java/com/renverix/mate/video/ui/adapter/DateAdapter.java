/*
 * Shows a strip of dates as weekday and day-of-month, colouring the last entry blue. Outside edit
 * mode it also marks one selected entry with white text and a selected frame. Neither setter
 * refreshes the list, so the caller must notify the adapter after changing the selection or the
 * mode.
 */
package com.renverix.mate.video.ui.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.utils.DateUtils2;

import java.util.List;

public class DateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final List<String> dates = null;
    private boolean editMode;
    private int selectedPosition;

    public DateAdapter(List<String> data) {
        super(R.layout.item_date, data);
        // Selects the last date by default; data must not be null, and an empty list gives -1,
        // which matches no row.
        selectedPosition = data.size() - 1;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Compared with adapter positions in convert, so it must be an index into the current
        // data.
        this.selectedPosition = selectedPosition;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView tvDay = holder.getView(R.id.tv_day);
        TextView tvDate = holder.getView(R.id.tv_date);
        FrameLayout flDay = holder.getView(R.id.fl_day);
        tvDay.setText(DateUtils2.getWeekday(item));
        tvDate.setText(DateUtils2.getDayOfMonth(item));

        // Edit mode ignores the selection: no row gets the selected frame or white text.
        if (editMode) {
            // the last entry is highlighted in blue
            if (holder.getAdapterPosition() == getData().size() - 1) {
                tvDate.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                tvDay.setTextColor(mContext.getResources().getColor(R.color.color_blue));
            } else {
                tvDate.setTextColor(mContext.getResources().getColor(R.color.black));
                tvDay.setTextColor(mContext.getResources().getColor(R.color.black));
            }


            flDay.setSelected(false);
        } else {
            if (selectedPosition == holder.getAdapterPosition()) {
                tvDate.setTextColor(mContext.getResources().getColor(R.color.white));
                tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
                flDay.setSelected(true);
            } else {
                // Unselected rows fall back to the same colouring as edit mode, with the last one
                // blue.
                if (holder.getAdapterPosition() == getData().size() - 1) {
                    tvDate.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                    tvDay.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                } else {
                    tvDate.setTextColor(mContext.getResources().getColor(R.color.black));
                    tvDay.setTextColor(mContext.getResources().getColor(R.color.black));
                }
                flDay.setSelected(false);
            }
        }

    }
}
