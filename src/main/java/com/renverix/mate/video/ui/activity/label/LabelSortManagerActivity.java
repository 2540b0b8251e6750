/*
 * Screen for adding, renaming or deleting a label category through LabelSortPresenter. A category
 * passed as the serialized sort extra switches it to edit mode, which prefills the name and shows
 * a save action in the title bar and a delete button; otherwise only the create button is set
 * visible. Every success callback posts RefreshLabelSort on EventBus, shows a toast and closes
 * without checking a response code, while a failure only shows its message.
 */
package com.renverix.mate.video.ui.activity.label;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.DeviceIpcLabelInfoResultBean;
import com.renverix.mate.video.net.entity.DeviceIpcResultBean;
import com.renverix.mate.video.net.presenter.LabelSortPresenter;
import com.renverix.mate.video.net.resultView.LabelSortView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(LabelSortPresenter.class)
public class LabelSortManagerActivity extends AbstractMvpAppCompatActivity<LabelSortView,LabelSortPresenter> implements LabelSortView {

    private StatusBar statusBar;
    private TitleBar titleBar;
    private TextView createButton;
    private TextView deleteButton;
    private EditText nameEdit;
    /**
     * Null in create mode; submitEdit and deleteSort read its id, and the screen makes their
     * controls visible only in edit mode.
     */
    private DeviceIpcLabelInfoResultBean.DataBean.RecordsBean sort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_sort_manager);

        sort = (DeviceIpcLabelInfoResultBean.DataBean.RecordsBean) getIntent().getSerializableExtra("sort");

        statusBar = (StatusBar)findViewById(R.id.st_status);
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        createButton = (TextView)findViewById(R.id.tv_create);
        deleteButton = (TextView)findViewById(R.id.tv_delete);
        nameEdit = (EditText)findViewById(R.id.et_sort_name);

        if(sort == null){
            titleBar.setCenterText("新增标签分类");
            createButton.setVisibility(View.VISIBLE);

        }else{
            titleBar.setCenterText("编辑标签分类");
            nameEdit.setText(sort.getParentNames());
            deleteButton.setVisibility(View.VISIBLE);
            titleBar
                    .setRightVisible(true)
                    .setRightText("完成")
                    .setRightTextColor(getResources().getColor(R.color.color_blue))
                    .setRightTextSize(16);
            titleBar.setOnRightClickListener(this::submitEdit);
        }

        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });

        //新增分类
        createButton.setOnClickListener(view -> {
            createSort(view);
        });
        //删除分类
        deleteButton.setOnClickListener(view -> {
            deleteSort(view);
        });
    }

    private void submitEdit() {
        String name = nameEdit.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ToastUtils2.showText("分类名称不能为空");
            return;
        }
        // Type "0" is sent for a category, with "0" as the second argument and an empty device id
        // string.
        getMvpPresenter().editSortOrLabel("0","0",name,sort.getId()+"","");
    }

    private void createSort(View view) {
        String name = nameEdit.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ToastUtils2.showText("分类名称不能为空");
            return;
        }
        // Creation sends the same fixed type and second argument as an edit, but no record id.
        getMvpPresenter().addSortOrLabel("0","0",name,"");
    }

    private void deleteSort(View view) {
        getMvpPresenter().deleteSortOrLabel(sort.getId()+"");
    }

    @Override
    public void requestFailed(String message) {
        ToastUtils2.showText(message);
    }

    @Override
    public void addLabelOrSortSuccess(BaseBean baseBean) {
        EventBus.getDefault().post("RefreshLabelSort");
        ToastUtils2.showText("新增成功");
        finish();
    }

    @Override
    public void editLabelOrSortSuccess(BaseBean baseBean) {
        EventBus.getDefault().post("RefreshLabelSort");
        ToastUtils2.showText("编辑成功");
        finish();
    }

    @Override
    public void deleteLabelOrSortSuccess(BaseBean baseBean) {
        EventBus.getDefault().post("RefreshLabelSort");
        ToastUtils2.showText("删除成功");
        finish();
    }

    /**
     * This screen never asks for categories or devices, so these callbacks have nothing to do.
     */
    @Override
    public void getLabelOrSortSuccess(DeviceIpcLabelInfoResultBean baseBean, int status) {

    }

    @Override
    public void getIPCByLabelSuccess(DeviceIpcResultBean baseBean) {

    }
}
