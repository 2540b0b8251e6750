/*
 * Shows a tappable list of feedback categories fetched through SuggestPresenter and opens a detail
 * screen for the chosen entry. The presenter drives the view through loading, requestSuccess and
 * requestFailed, which start and stop the pull-to-refresh spinner and refill dataList. dataList is
 * the adapter's own backing list, so it is changed in place and then the adapter is notified.
 * Tapping a category that has sub-types replaces the rows with those sub-types and sets level to
 * 2, while a pull or reload goes back to the top level and sets level to 1.
 */
package com.renverix.mate.video.ui.fragment.suggest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.QuestionBean;
import com.renverix.mate.video.net.entity.SuggestBean;
import com.renverix.mate.video.net.entity.SuggestUpdateBean;
import com.renverix.mate.video.net.presenter.SuggestPresenter;
import com.renverix.mate.video.net.resultView.SuggestView;
import com.renverix.mate.video.ui.activity.suggest.SuggestUpDateActivity;
import com.renverix.mate.video.ui.adapter.SuggestAdapter;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(SuggestPresenter.class)
public class FeedBackFragment extends AbstractFragment<SuggestView, SuggestPresenter> implements SuggestView {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Backing list given to the adapter at construction, so it must be mutated in place rather
     * than reassigned; it holds either top-level SuggestBean.DataBean rows or one category's
     * TypeListBean rows, depending on level.
     */
    private final List<Object> dataList = new ArrayList<>();
    private SuggestAdapter adapter;
    public List<Object> suggestList = new ArrayList<>();
    private int page = 1;
    /**
     * 1 while the top-level categories are listed, 2 after a category's sub-types have replaced
     * them.
     */
    public int level = 1;
    Unbinder unbinder;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_help_feedback;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, getView());
        adapter = new SuggestAdapter(R.layout.layout_item_suggest, dataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Top-level rows are recognised by type; any other row is cast to TypeListBean,
                // the only other kind this class puts into dataList.
                if (dataList.get(position) instanceof SuggestBean.DataBean) {
                    SuggestBean.DataBean bean = (SuggestBean.DataBean) dataList.get(position);
                    // A category with no sub-types opens its detail at once; one with sub-types is
                    // expanded in place, so a category with 3 sub-types turns the list into those
                    // 3 rows.
                    if (bean.getTypeList().size() == 0) {
                        openSuggestDetail(bean);
                    } else {
                        dataList.clear();
                        dataList.addAll(bean.getTypeList());
                        adapter.notifyDataSetChanged();
                        level = 2;
                    }
                } else {
                    SuggestBean.DataBean.TypeListBean bean = (SuggestBean.DataBean.TypeListBean) dataList.get(position);
                    openSuggestDetail(bean);
                }
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // A pull always reloads the top level, which also leaves an expanded sub-type
                // view.
                loadSuggestInfo();
            }
        });
        loadSuggestInfo();
    }

    private void loadSuggestInfo() {
        // level drops to 1 as soon as the request is sent, so it reads 1 even while the old
        // sub-type rows are still on screen waiting for the response.
        level = 1;
        getMvpPresenter().getSuggestInfo(UserUtils.getToken());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvList and refreshLayout to null; the null checks in loading,
        // requestSuccess and requestFailed keep a response that arrives afterwards from touching
        // them.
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
    public void requestSuccess(SuggestBean bean) {
        // 刷新数据后，停止动画
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // The numeric code is compared as text, so only code 0 counts as success; any other code
        // shows a toast and leaves the rows unchanged.
        if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {
            dataList.clear();
            dataList.clear();
            dataList.addAll(bean.getData());
            suggestList.addAll(bean.getData());
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils2.showText("获取信息失败");
        }
    }

    @Override
    public void getQuestionSuccess(QuestionBean bean) {
    }

    @Override
    public void updateLoading() {
    }

    @Override
    public void updateInfoSuccess(SuggestUpdateBean bean) {
    }

    @Override
    public void getQuestionFailed(String errorInfo) {
    }

    @Override
    public void requestFailed(String errorInfo) {
        // 刷新数据后，停止动画
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtils2.showText(errorInfo);
    }

    @Override
    public void updateInfoFailed(String errorInfo) {
    }

    /**
     * bean must be Serializable, because the cast used to pass it as the "suggest" extra throws
     * ClassCastException otherwise.
     */
    public void openSuggestDetail(Object bean) {
        Intent intent = new Intent(getContext(), SuggestUpDateActivity.class);
        intent.putExtra("suggest", (Serializable) bean);
        startActivity(intent);
    }
}
