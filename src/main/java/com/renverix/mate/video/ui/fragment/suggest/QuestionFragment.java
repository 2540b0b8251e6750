/*
 * Shows a paged question list fetched through SuggestPresenter, with pull-to-refresh for the first
 * page and load-more for later ones. Every load goes through loadQuestions, which sends the
 * current page number as a string. getQuestionSuccess clears the rows only when page is 1, then
 * appends and tells the adapter whether more pages remain. Both gestures share the records list
 * the adapter was built with, so it is only ever modified in place.
 */
package com.renverix.mate.video.ui.fragment.suggest;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.QuestionBean;
import com.renverix.mate.video.net.entity.SuggestBean;
import com.renverix.mate.video.net.entity.SuggestUpdateBean;
import com.renverix.mate.video.net.presenter.SuggestPresenter;
import com.renverix.mate.video.net.resultView.SuggestView;
import com.renverix.mate.video.ui.adapter.QuestionAdapter;
import com.renverix.mate.video.utils.ToastUtils2;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(SuggestPresenter.class)
public class QuestionFragment extends AbstractFragment<SuggestView, SuggestPresenter> implements SuggestView {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private QuestionAdapter adapter;
    private List<QuestionBean.DataBean.RecordsBean> records = new ArrayList<>();
    /**
     * page starts at 1, so the first load in setupView sends "1". Refresh sends "1", and each
     * load-more adds one.
     */
    private int page = 1;
    Unbinder unbinder;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_help_feedback;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, getView());
        adapter = new QuestionAdapter(records);
        // The adapter calls back here to fetch the next page; loadMoreComplete in
        // getQuestionSuccess lets it ask again, and loadMoreEnd stops it.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> reloadFirstPage());
        loadQuestions();
    }

    private void loadNextPage(){
        page++;
        loadQuestions();
    }

    private void reloadFirstPage(){
        page = 1;
        loadQuestions();
    }

    private void loadQuestions(){
        getMvpPresenter().getQuestion(page + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // interruptHttp is called before unbinding; a callback that still arrives finds
        // refreshLayout null and skips the spinner.
        getMvpPresenter().interruptHttp();
        unbinder.unbind();
    }

    @Override
    public void loading() {
        // 设置刷新动画执行
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void getQuestionFailed(String errorInfo) {
        // 刷新数据后，停止动画
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtils2.showText(errorInfo);
    }

    @Override
    public void requestFailed(String errorInfo) {

    }

    @Override
    public void getQuestionSuccess(QuestionBean bean) {
        // 刷新数据后，停止动画
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Page 1 means a first load or a refresh, so the old rows are dropped; later pages only
        // append.
        if (page == 1) {
            records.clear();
        }
        QuestionBean.DataBean data = bean.getData();
        if(data != null) {
            List<QuestionBean.DataBean.RecordsBean> recordsBeans = data.getRecords();
            if (recordsBeans != null && recordsBeans.size() > 0) {
                records.addAll(recordsBeans);
            }
            // More pages remain while the server's page count exceeds the page just loaded: with 3
            // pages, loading page 2 keeps load-more active and loading page 3 ends it.
            if(bean.getData().getPages() > page) {
                adapter.loadMoreComplete();
            }else{
                adapter.loadMoreEnd();
            }
        }else{
            // A response without a data object is treated as the last page.
            adapter.loadMoreEnd();
        }
        // Runs in every branch, so a refresh that came back without data still redraws the now
        // empty list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestSuccess(SuggestBean bean) {

    }

    @Override
    public void updateLoading() {

    }

    @Override
    public void updateInfoSuccess(SuggestUpdateBean bean) {

    }

    @Override
    public void updateInfoFailed(String errorInfo) {

    }

}
