package com.renverix.mate.video.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.FaceIdentifyBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.entity.StructIdentityBean;
import com.renverix.mate.video.net.presenter.FaceIdentifyFragmentPresenter;
import com.renverix.mate.video.net.resultView.FaceIdentifyFragmentView;
import com.renverix.mate.video.ui.activity.device.smart.SmartDeviceAiDetailActivity;
import com.renverix.mate.video.ui.adapter.AlertMessageAdapter;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live view's AI tab: the face recognition results of the device passed to newInstance, 20 a
 * page. A row opens SmartDeviceAiDetailActivity with the capture.
 */
@CreatePresenter(FaceIdentifyFragmentPresenter.class)
public class FaceIdentifyFragment extends AbstractFragment<FaceIdentifyFragmentView, FaceIdentifyFragmentPresenter> implements FaceIdentifyFragmentView {
    private final List<Object> records = new ArrayList<>();
    private AlertMessageAdapter adapter;
    private String deviceNum;
    private int page = 1;

    public static FaceIdentifyFragment newInstance(GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNode) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_IPC_BEAN", ipcNode);
        FaceIdentifyFragment fragment = new FaceIdentifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_face_identify;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNode = getArguments().getParcelable("EXTRA_IPC_BEAN");
        deviceNum = ipcNode.getDeviceNum();
        RecyclerView listRecycler = getView().findViewById(R.id.rv_list);
        adapter = new AlertMessageAdapter(records);
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (baseAdapter, view, position) -> openDetail((FaceIdentifyBean.DataBean.RecordsBean) adapter.getItem(position)));
        adapter.setOnLoadMoreListener(() -> loadPage(page + 1), listRecycler);
        listRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        listRecycler.setAdapter(adapter);
        loadPage(1);
    }

    private void loadPage(int current) {
        page = current;
        Map<String, String> body = new HashMap<>();
        body.put("deviceNums", deviceNum);
        body.put("size", "20");
        body.put("current", String.valueOf(page));
        getMvpPresenter().getFaceImage(UserUtils.getToken(), body);
    }

    /**
     * The detail screen reads a StructIdentityBean record, so the face record's fields are copied
     * into one.
     */
    private void openDetail(FaceIdentifyBean.DataBean.RecordsBean record) {
        StructIdentityBean.DataBean.RecordsBean bean = new StructIdentityBean.DataBean.RecordsBean();
        bean.setRecognitionResult(record.getRecognitionResult());
        bean.setAlertCaptureTime(TimeUtils.date2String(new Date(record.getCapturedTime()), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        bean.setSmartDeviceName(record.getDeviceName());
        bean.setAlertImageUrl(record.getFaceImageUrl());
        startActivity(new Intent(getContext(), SmartDeviceAiDetailActivity.class).putExtra("EXTRA_BEAN", bean));
    }

    @Override
    public void startRequest() {
    }

    @Override
    public void getFaceImageSuccess(FaceIdentifyBean bean) {
        FaceIdentifyBean.DataBean data = bean.getData();
        if (page == 1) {
            records.clear();
        }
        if (data == null || data.getRecords() == null || data.getRecords().isEmpty() || page > data.getPages()) {
            adapter.loadMoreEnd();
        } else {
            records.addAll(data.getRecords());
            adapter.loadMoreComplete();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getFaceImageFailed(String msg) {
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
        ToastUtils2.showText(msg);
    }
}
