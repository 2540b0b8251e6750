package com.renverix.mate.video.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.QuestionBean;
import com.renverix.mate.video.ui.activity.suggest.QuestionDetailActivity;

import java.util.List;

/**
 * Lists the support problems of one question record. Each row shows only the problem's
 * description.
 */
public class QuestionChildAdapter extends BaseQuickAdapter<QuestionBean.DataBean.RecordsBean.SupportProblemListBean, BaseViewHolder> {

    public QuestionChildAdapter(List<QuestionBean.DataBean.RecordsBean.SupportProblemListBean> data) {
        super(R.layout.item_question_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean.DataBean.RecordsBean.SupportProblemListBean item) {
        TextView tvName = helper.getView(R.id.tv_name);

        tvName.setText(item.getDescription());
        // The click listener is set on the adapter from inside each bind; it opens the tapped row's item.
        setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, view, position) -> openDetail(getItem(position), adapter1, view, position));
    }

    /**
     * Opens the detail screen with the tapped row's item.
     */
    private void openDetail(QuestionBean.DataBean.RecordsBean.SupportProblemListBean item, BaseQuickAdapter adapter1, View view, int position) {
        QuestionDetailActivity.start(mContext,item);
    }
}
