/*
 * Binds download records to list rows that show the playback time window, the duration, the size
 * and either a progress view or a finished view, and keeps a multi-select set. Selection lives in
 * selectedItems: toggleSelectAll fills or empties it all at once, and each row's checkbox click
 * adds or removes one item. Both paths pass the same live list to selectListener. setSelectMode
 * only stores the flag, so the checkbox shows or hides on the next bind.
 */
package com.renverix.mate.video.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.DownloadEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadRecordAdapter extends BaseQuickAdapter<DownloadEntity, BaseViewHolder> {

    private boolean selectMode = false;
    /**
     * Only toggleSelectAll changes this flag; clicking a single row leaves it as it was.
     */
    private boolean allSelected = false;
    /**
     * contains and remove go by DownloadEntity.equals. getSelectedItems and the listener both get
     * this same list object.
     */
    private final List<DownloadEntity> selectedItems = new ArrayList<>();
    public OnSelectionChangedListener selectListener;

    public DownloadRecordAdapter(List<DownloadEntity> datas) {
        super(R.layout.layout_item_down_record, datas);
    }

    public void toggleSelectAll() {
        allSelected = !allSelected;
        selectedItems.clear();
        if (allSelected) {
            // Clearing first means the on state holds exactly the rows loaded now (mData), and the
            // off state holds none.
            selectedItems.addAll(mData);
        }
        // Rebinds every row so each checkbox reads its state back from selectedItems in convert.
        notifyDataSetChanged();
        if (selectListener != null)
            selectListener.onSelectionChanged(selectedItems);
    }

    public void setSelectMode(boolean selectMode) {
        // Nothing is refreshed here, so rows already on screen need a notifyDataSetChanged to show
        // or hide their checkbox.
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public List<DownloadEntity> getSelectedItems() {
        return selectedItems;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<DownloadEntity> selectedItems);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DownloadEntity item) {
        LinearLayout mLlDetailRecordItem = (LinearLayout) helper.getView(R.id.view2);
        TextView mTvTitleRecordTime = helper.getView(R.id.recordTimeBTv);
        TextView mTvTime = helper.getView(R.id.total_time_text);
        LinearLayout mLlProgressView = (LinearLayout) helper.getView(R.id.llProgressView);
        ProgressBar progressBar = helper.getView(R.id.down_progressbar);
        TextView mTvDownSize = helper.getView(R.id.tvDownSize);
        ImageView mIvReStart = helper.getView(R.id.ivArrow);
        TextView mTvFileSize = helper.getView(R.id.tvFileSize);
        TextView down_process = helper.getView(R.id.tv_status);
        ImageView ivSelect = helper.getView(R.id.iv_is_select);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Start and end are epoch milliseconds, each formatted as yyyy-MM-dd HH:mm:ss and joined
        // by a tilde.
        mTvTitleRecordTime.setText(String.format("%s~%s", format.format(new Date(item.getPlayStartTime())), format.format(new Date(item.getPlayEndTime()))));

        // Duration is cut to whole seconds and split into minutes and seconds. For example,
        // 125,400 ms gives 125 s, so minute 2 and second 5.
        long diffMillisTime = item.getPlayEndTime() - item.getPlayStartTime();
        long totalSeconds = diffMillisTime / 1000;
        int minute = (int) (totalSeconds / 60);
        int second = (int) (totalSeconds % 60);

        // No zero padding, so 2 minutes 5 seconds shows as 2'5.
        mTvTime.setText(String.format("%s'%s", minute, second));

        down_process.setText(item.getStatusName());
        String format1 = String.format("%.2f", item.getTotalSize());
        mTvFileSize.setText(format1 + "MB");
        // Progress is a fraction scaled by 100, so 0.37 becomes 37.
        progressBar.setProgress((int) (item.getCurrentProgress() * 100));
        // The downloaded size is the fraction times the total, truncated to whole MB. For example,
        // 0.37 × 12.5 = 4.625 shows as 4MB/12.50MB.
        mTvDownSize.setText(String.format("%sMB/%sMB", (int) (item.getCurrentProgress() * item.getTotalSize()), format1));
        // Status 7 shows the arrow icon and the total size. Every other status shows the status
        // text, the downloaded size and the progress bar.
        if (item.getMDownloadStatus() == 7) {
            mIvReStart.setVisibility(View.VISIBLE);
            mTvFileSize.setVisibility(View.VISIBLE);
            down_process.setVisibility(View.GONE);
            mTvDownSize.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            mIvReStart.setVisibility(View.GONE);
            mTvFileSize.setVisibility(View.GONE);
            down_process.setVisibility(View.VISIBLE);
            mTvDownSize.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        // Recycled views keep their old checkbox state, so it is set on every bind from
        // selectedItems, not from the view.
        ivSelect.setSelected(selectedItems.contains(item));

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view and the list are flipped separately. They stay in step because the bind
                // above set the view from the same list.
                ivSelect.setSelected(!ivSelect.isSelected());
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                } else {
                    selectedItems.add(item);
                }
                if (DownloadRecordAdapter.this.selectListener != null) {
                    DownloadRecordAdapter.this.selectListener.onSelectionChanged(selectedItems);
                }
            }
        });

        if (selectMode) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
    }
}
