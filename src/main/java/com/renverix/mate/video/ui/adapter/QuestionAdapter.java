/*
 * Binds problem categories. Each row shows the category class and its description in parentheses,
 * and nests a vertical list of that category's problems rendered by QuestionChildAdapter.
 */
package com.renverix.mate.video.ui.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.QuestionBean;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<QuestionBean.DataBean.RecordsBean, BaseViewHolder> {

    public QuestionAdapter(List<QuestionBean.DataBean.RecordsBean> data) {
        super(R.layout.item_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean.DataBean.RecordsBean item) {
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvDes = helper.getView(R.id.tv_description);
        RecyclerView rvList = helper.getView(R.id.rv_list);
        tvType.setText(item.getProblemClass());
        // The description is wrapped in parentheses, so "Login" shows as "(Login)", and a null
        // description prints "(null)".
        tvDes.setText(String.format("(%s)", item.getDescription()));
        // A new layout manager and child adapter are built on every bind, so a recycled row always
        // lists the current item's problems.
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(new QuestionChildAdapter(item.getSupportProblemList()));

    }
}
