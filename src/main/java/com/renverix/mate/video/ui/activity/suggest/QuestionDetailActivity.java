/*
 * Displays one common question and its answer. start puts the chosen question item into an Intent
 * extra under the key "data". onCreate binds the views, reads the item back, paints the status and
 * title bars white, makes the title bar's left action close the screen, and fills the two text
 * views. Only the base presenter is attached, so this screen does not load anything else.
 */
package com.renverix.mate.video.ui.activity.suggest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.QuestionBean;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

/**
 * 问题详情页面
 */
@CreatePresenter(BaseMvpPresenter.class)
public class QuestionDetailActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {

    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;

    /**
     * Filled only from the "data" extra. The screen must be opened with that extra, as start does,
     * because onCreate reads answer and description from it without a null check.
     */
    private QuestionBean.DataBean.RecordsBean.SupportProblemListBean problem;

    public static void start(Context context, QuestionBean.DataBean.RecordsBean.SupportProblemListBean bean) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        // The key must match the one onCreate reads with getSerializableExtra, so the bean travels
        // as a Serializable extra.
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quest_detail);
        // Binding has to follow setContentView, because the views are looked up in the layout set
        // just above.
        ButterKnife.bind(this);
        problem = (QuestionBean.DataBean.RecordsBean.SupportProblemListBean) getIntent().getSerializableExtra("data");
        stStatus.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setCenterText("常见问题").setBackground(getResources().getColor(R.color.white)).setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        // The answer text comes from getAnswer, while the question heading comes from
        // getDescription.
        tvAnswer.setText(problem.getAnswer());
        tvQuestion.setText(problem.getDescription());
    }
}
