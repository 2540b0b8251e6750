package com.renverix.mate.video.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.c_2;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.QuestionBean;
import com.renverix.mate.video.ui.activity.suggest.QuestionDetailActivity;

import java.util.List;

/**
 * Lists the support problems of one question record. Each row shows only the problem's
 * description.
 */
public class QuestionChildAdapter extends c_2<QuestionBean.DataBean.RecordsBean.SupportProblemListBean, BaseViewHolder> {

    public QuestionChildAdapter(List<QuestionBean.DataBean.RecordsBean.SupportProblemListBean> data) {
        super(R.layout.item_question_child, data);
    }

    @Override
    protected void a(BaseViewHolder helper, QuestionBean.DataBean.RecordsBean.SupportProblemListBean item) {
        TextView tvName = helper.b(R.id.tv_name);

        tvName.setText(item.getDescription());
        // The click listener is set on the adapter from inside each bind; it opens the tapped row's item.
        a((c_2.b) (adapter1, view, position) -> openDetail(b(position), adapter1, view, position));
    }

    /**
     * Opens the detail screen with the tapped row's item.
     */
    private void openDetail(QuestionBean.DataBean.RecordsBean.SupportProblemListBean item, c_2 adapter1, View view, int position) {
        QuestionDetailActivity.start(k_2,item);
    }
}
