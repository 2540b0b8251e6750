/*
 * Bottom dialog listing algorithm entries with multiple selection. Taps toggle entries in a
 * selection list shared with the caller, and Submit hands that list to a listener. The adapter
 * gets the full list and the current selection, and every tap re-syncs the adapter and redraws the
 * whole list. The row at position 0 clears the selection instead of toggling. One labelled entry
 * is refused with a toast while a stored preference flag is nonzero.
 */
package com.renverix.mate.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.AbilityTabBean;
import com.renverix.mate.video.ui.adapter.AlgorithmAdapter;
import com.renverix.mate.video.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class ChooseAlgorithmDialog extends Dialog {

    private OnChooseListener mOnChooseListener;
    private TextView tvTitle;
    private RecyclerView rvList;
    private TextView btnCancel;
    private AlgorithmAdapter mAdapter;
    private TextView btnSubmit;
    private List<AbilityTabBean> mList = new ArrayList<>();
    /**
     * Both initial lists are replaced by the constructor arguments, so the dialog edits the
     * caller's selection list in place rather than a copy.
     */
    private List<AbilityTabBean> mSelectedList = new ArrayList<>();

    public ChooseAlgorithmDialog(@NonNull Context context, List<AbilityTabBean> list, List<AbilityTabBean> selectedList) {
        super(context, R.style.Theme_dialog);
        mList = list;
        mSelectedList = selectedList;
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        mOnChooseListener = onChooseListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature has to come before content is added, so the window is configured ahead of
        // super.onCreate and setContentView.
        Window window = getWindow();
        //无边框
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //取消默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.windowAnimations = R.style.BottomInAndOutStyle;//设置动画,需自定义
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        //透明背景(主布局背景不透明)
        window.setBackgroundDrawableResource(android.R.color.transparent);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_algorithm);
        btnCancel = findViewById(R.id.btnCancel);
        btnSubmit = findViewById(R.id.btnSubmit);
        tvTitle = findViewById(R.id.tvTitle);
        rvList = findViewById(R.id.rv_list);
        mAdapter = new AlgorithmAdapter(mList);
        mAdapter.setSelectedItems(mSelectedList);
        mAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            // Position 0 empties the selection, for example a selection of [A, B] becomes [] after
            // the first row is tapped.
            if (position == 0) {
                mSelectedList.clear();
            } else {
                AbilityTabBean abilityTabBean = mList.get(position);
                // The stored int defaults to 0 when absent, so the refusal applies only after the
                // preference has been written with a nonzero value; the selection is then left
                // unchanged and no redraw happens.
                if ("区域入侵".equals(abilityTabBean.getLabel()) && SPUtils.getInstance().getInt("IS_INTRUSION_DETECTION_OPEN", 0) != 0) {
                    ToastUtils2.showText("还未订阅此算法");
                    return;
                }
                // contains and remove depend on how AbilityTabBean defines equals, so toggling
                // works only if equal entries compare equal.
                if (mSelectedList.contains(abilityTabBean)) {
                    mSelectedList.remove(abilityTabBean);
                } else {
                    mSelectedList.add(abilityTabBean);
                }
            }
            // The adapter is handed the same list again and fully redrawn, because one tap can
            // change any row, as when position 0 clears them all.
            mAdapter.setSelectedItems(mSelectedList);
            mAdapter.notifyDataSetChanged();

        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);

        // Submit passes the live selection list and leaves the dialog open; dismissing is up to
        // the listener.
        btnSubmit.setOnClickListener(v -> {
            if (mOnChooseListener != null) {
                mOnChooseListener.chooseChanged(mSelectedList);
            }
        });
        btnCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    public interface OnChooseListener {
        void chooseChanged(List<AbilityTabBean> list);
    }
}
