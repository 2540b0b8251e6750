/*
 * Shows one recognition record passed in as the serializable extra "EXTRA_BEAN": result text,
 * capture time, device name, a snapshot and a scene image, and a list of the record's key-value
 * attributes. initViews, called from onCreate, reads the extra, finds the views and fills them in
 * one pass; no presenter request is made and nothing updates afterward.
 */
package com.renverix.mate.video.ui.activity.device.smart;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.SmartDetailListBean;
import com.renverix.mate.video.net.entity.StructIdentityBean;
import com.renverix.mate.video.ui.adapter.SmartDetailAdapter;
import com.renverix.mate.video.utils.ImageLoader;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 智能设备详情
 */

public class SmartDeviceAiDetailActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>>
        implements BaseMvpView {
    private StatusBar statusBar;
    private TitleBar titleBar;
    private ImageView snapshotImage;
    private TextView resultText;
    private RecyclerView characterList;
    private TextView timeText;
    private TextView deviceNameText;
    private ImageView sceneImage;

    /**
     * Required: initViews reads its fields with no null check, so callers must put it under
     * "EXTRA_BEAN".
     */
    private StructIdentityBean.DataBean.RecordsBean recordsBean;
    private final List<SmartDetailListBean> characters = new ArrayList<>();
    private SmartDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_device_ai_detail);

        initViews();
    }

    private void initViews() {
        // Read first, since every view below is filled from it.
        recordsBean = (StructIdentityBean.DataBean.RecordsBean) getIntent().getSerializableExtra("EXTRA_BEAN");

        statusBar = findViewById(R.id.st_status);
        titleBar = findViewById(R.id.title_bar);
        snapshotImage = findViewById(R.id.iv_snapshot_image);
        resultText = findViewById(R.id.tv_result);
        characterList = findViewById(R.id.rv_character);
        timeText = findViewById(R.id.tv_time);
        deviceNameText = findViewById(R.id.tv_device_name);
        sceneImage = findViewById(R.id.iv_scene_image);

        // The back arrow closes the screen.
        titleBar.setCenterText("详情")
                .setOnLeftClickListener(() -> finishActivity());

        //结果
        resultText.setText(recordsBean.getRecognitionResult());
        //识别时间
        timeText.setText(recordsBean.getAlertCaptureTime());
        //设备名称
        deviceNameText.setText(recordsBean.getSmartDeviceName());
        //抓拍图片
        ImageLoader.loadRoundedImage(10, snapshotImage, recordsBean.getAlertImageUrl(),
                R.mipmap.default_image_1, R.mipmap.default_image_1);
        //其它图片
        ImageLoader.loadRoundedImage(10, sceneImage, recordsBean.getOtherImageUrl(),
                R.mipmap.default_image_2, R.mipmap.default_image_2);

        // Each map entry becomes one row, key as name and value as text, in the map's iteration
        // order; a null map leaves the list empty.
        Map<String, String> structIdentityMap = recordsBean.getMap();
        if (structIdentityMap!=null){
            for (String key : structIdentityMap.keySet()) {
                characters.add(new SmartDetailListBean(key,structIdentityMap.get(key)));
            }
        }

        // The adapter is created after characters is filled, so the rows show at first layout
        // without a notify call.
        adapter = new SmartDetailAdapter(characters);
        characterList.setLayoutManager(new LinearLayoutManager(this));
        characterList.setAdapter(adapter);
    }

    private void finishActivity() {
        finish();
    }
}
