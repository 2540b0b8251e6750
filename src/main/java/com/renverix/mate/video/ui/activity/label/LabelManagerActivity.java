/*
 * Screen for adding, editing or deleting a device label through LabelSortPresenter. Without a
 * label extra it runs in create mode; with one it fetches the label's devices and offers save and
 * delete. Choosing a category asks the presenter for the list and shows it in a single-column
 * picker, and choosing devices opens a chooser whose result replaces selectedDevices. Add, edit
 * and delete each show a loading popup that the presenter callback dismisses, and a response code
 * of "0" posts RefreshLabel on EventBus and closes the screen.
 */
package com.renverix.mate.video.ui.activity.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.DeviceIpcLabelInfoResultBean;
import com.renverix.mate.video.net.entity.DeviceIpcResultBean;
import com.renverix.mate.video.net.entity.GetDistricDeviceTreeBean;
import com.renverix.mate.video.net.presenter.LabelSortPresenter;
import com.renverix.mate.video.net.resultView.LabelSortView;
import com.renverix.mate.video.ui.activity.broadcast.BroadcastChooseDeviceActivity;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(LabelSortPresenter.class)
public class LabelManagerActivity extends AbstractMvpAppCompatActivity<LabelSortView, LabelSortPresenter> implements LabelSortView {

    /**
     * Passing null opens create mode; onCreate reads the bean back with getSerializableExtra under
     * the same key.
     */
    public static void start(Context context, DeviceIpcLabelInfoResultBean.DataBean.RecordsBean bean) {
        Intent intent = new Intent(context, LabelManagerActivity.class);
        intent.putExtra("label", bean);
        context.startActivity(intent);
    }

    private static final int TRANS_REQUEST_CODE = 1742;
    private StatusBar statusBar;
    private TitleBar titleBar;
    private TextView sortTextView;
    private EditText labelNameEdit;
    private TextView deviceTextView;
    private TextView createButton;
    private TextView deleteButton;

    /**
     * label is the record being edited, or null in create mode; selectedSort is the chosen
     * category, and its id is what gets sent as the parent.
     */
    private DeviceIpcLabelInfoResultBean.DataBean.RecordsBean label, selectedSort;
    /**
     * Rebuilt on every category response; the picker's own buttons use it to confirm or dismiss.
     */
    private OptionsPickerView sortPicker;
    private LoadingPopupView loadingPopup;

    /**
     * devices holds the label's devices loaded from the server and is what the chooser receives.
     * selectedDevices holds the loaded devices until the chooser's result replaces them, and is
     * what gets sent on save.
     */
    private final ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> devices = new ArrayList<>();
    private final ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> selectedDevices = new ArrayList<>();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                switch (requestCode) {
                    case TRANS_REQUEST_CODE:
                        // Clearing first makes the chooser result replace the current selection,
                        // so an empty result sends no device ids.
                        selectedDevices.clear();
                        ArrayList<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> deviceList = data.getParcelableArrayListExtra("checkList");
                        Log.e(TAG, "onActivityResult: " + deviceList.size());
                        selectedDevices.addAll(deviceList);
                        deviceTextView.setText(String.format("已选择设备%s", selectedDevices.size()));
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_manager);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(0f).init();
        loadingPopup = new XPopup.Builder(this).asLoading();
        statusBar = findViewById(R.id.st_status);
        titleBar = findViewById(R.id.title_bar);
        sortTextView = findViewById(R.id.tv_choose_sort);
        labelNameEdit = findViewById(R.id.et_label_name);
        deviceTextView = findViewById(R.id.tv_choose_device);
        createButton = findViewById(R.id.tv_create);
        deleteButton = findViewById(R.id.tv_delete);


        titleBar.setOnLeftClickListener(this::finish);

        label = (DeviceIpcLabelInfoResultBean.DataBean.RecordsBean) getIntent().getSerializableExtra("label");
        deviceTextView.setOnClickListener(view -> {
            openDeviceChooser(view);
        });
        if (label == null) {
            titleBar.setCenterText("添加标签");
            createButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);

        } else {
            sortTextView.setText(label.getParentName());
            // A fresh record carrying only the parent id lets submit send the current category
            // without the picker being opened.
            selectedSort = new DeviceIpcLabelInfoResultBean.DataBean.RecordsBean();
            selectedSort.setId(label.getParentId());
            titleBar.setCenterText("标签设置");
            labelNameEdit.setText(label.getLabelName());
            deleteButton.setVisibility(View.VISIBLE);
            // getIPCByLabelSuccess receives the result and fills both device lists from it.
            getMvpPresenter().getIPCByLabel(label.getId() + "", "", "");
            titleBar
                    .setRightVisible(true)
                    .setRightText("完成")
                    .setRightTextColor(getResources().getColor(R.color.color_blue))
                    .setRightTextSize(16);
            // Edits are saved from the title bar's right action, while create mode uses
            // createButton instead.
            titleBar.setOnRightClickListener(this::submit);
        }

        sortTextView.setOnClickListener(view -> {
            fetchSorts(view);
        });
        deleteButton.setOnClickListener(view -> {
            deleteLabel(view);
        });
        createButton.setOnClickListener(view -> {
            addLabel(view);
        });

    }

    private void openDeviceChooser(View view) {
        Intent intent = new Intent(this, BroadcastChooseDeviceActivity.class);
        intent.putParcelableArrayListExtra("checkList", devices);
        intent.putExtra("EXTRA_TYPE", 3);
        startActivityForResult(intent, TRANS_REQUEST_CODE);
    }

    /**
     * Only wired up in edit mode, where onCreate has set label and selectedSort.
     */
    private void submit() {
        String name = labelNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.showText("标签名称不能为空");
            return;
        }
        loadingPopup.show();
        // Type "1" is sent for labels, and the category screen sends "0". Device ids come from
        // selectedDevices: the loaded devices unless the chooser was used.
        getMvpPresenter().editSortOrLabel("1", selectedSort.getId() + "", name, label.getId() + "", joinDeviceIds());
    }

    /**
     * The categories arrive in getLabelOrSortSuccess, which builds and shows the picker.
     */
    private void fetchSorts(View view) {
        loadingPopup.show();
        getMvpPresenter().getSortOrLabel(0, 0);
    }

    private void deleteLabel(View view) {
        loadingPopup.show();
        getMvpPresenter().deleteSortOrLabel(label.getId() + "");
    }

    /**
     * Needs both a non-empty trimmed name and a chosen category before the request is sent with
     * type "1" and the category id.
     */
    private void addLabel(View view) {
        String name = labelNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.showText("标签名称不能为空");
            return;
        }
        if (selectedSort == null) {
            ToastUtils2.showText("请选择分类");
            return;
        }
        loadingPopup.show();
        getMvpPresenter().addSortOrLabel("1", selectedSort.getId() + "", name, joinDeviceIds());
    }

    /**
     * Joins selectedDevices' ids with commas and no spaces; for example ids 12, 40 and 7 give
     * "12,40,7", and no devices give an empty string.
     */
    private String joinDeviceIds() {
        StringBuilder sb = new StringBuilder();
        for (GetDistricDeviceTreeBean.DataBean.IpcNodesBean ipcNodesBean : selectedDevices) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(ipcNodesBean.getDeviceId() + "");
        }
        return sb.toString();
    }

    @Override
    public void getLabelOrSortSuccess(DeviceIpcLabelInfoResultBean result, int status) {
        loadingPopup.dismiss();
        // options1 indexes this list directly, so the wheel position picks the record at that
        // index.
        final List<DeviceIpcLabelInfoResultBean.DataBean.RecordsBean> records = result.getData().getRecords();
        sortPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectedSort = records.get(options1);
                sortTextView.setText(selectedSort.getParentNames());
            }
        })
                .setLayoutRes(R.layout.layout_label_sort_picker_view, view -> showSortPicker(view))
                .setItemVisibleCount(5)
                .setSelectOptions(0)

                .build();
        // Each response creates a new picker, so the list always matches the latest data.
        sortPicker.setPicker(records);
        sortPicker.show();
    }

    /**
     * Fills in the custom picker layout: it hides the edit, add-category and divider views, turns
     * off the 3D wheel effect, sets the text sizes, and wires the layout's submit and cancel
     * buttons to the methods below.
     */
    private void showSortPicker(View v) {
        TextView tvSubmit = (TextView) v.findViewById(R.id.btnSubmit);
        TextView ivCancel = (TextView) v.findViewById(R.id.btnCancel);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        TextView tvEdit = (TextView) v.findViewById(R.id.tv_edit);
        TextView addSort = (TextView) v.findViewById(R.id.tv_add_sort);
        View lineView = v.findViewById(R.id.view_line);

        lineView.setVisibility(View.GONE);
        addSort.setVisibility(View.GONE);
        tvEdit.setVisibility(View.GONE);
        final WheelView option1ooc = (WheelView) v.findViewById(R.id.options1);
        option1ooc.setOpen3D(false);
        option1ooc.setTextSize(26);
        option1ooc.setTextSizeOut(15);
        tvSubmit.setOnClickListener(view -> confirmSortPicker(view));
        ivCancel.setOnClickListener(view -> cancelSortPicker(view));
    }

    private void confirmSortPicker(View view) {
        // returnData reports the wheel's current index to onOptionsSelect, which updates
        // selectedSort and the text, before the picker closes.
        sortPicker.returnData();
        sortPicker.dismiss();
    }

    private void cancelSortPicker(View view) {
        sortPicker.dismiss();
    }

    @Override
    public void requestFailed(String message) {
        // Shared by every request, so the popup is dismissed whichever call failed.
        ToastUtils2.showText(message);
        loadingPopup.dismiss();
    }

    @Override
    public void addLabelOrSortSuccess(BaseBean baseBean) {
        loadingPopup.dismiss();
        // Only code "0" counts as success; otherwise the server message is shown and the screen
        // stays open for another try.
        if ("0".equals(baseBean.getCode())) {
            ToastUtils2.showText("新增成功");
            EventBus.getDefault().post("RefreshLabel");
            finish();
        } else {
            ToastUtils2.showText(baseBean.getMsg());
        }
    }

    @Override
    public void editLabelOrSortSuccess(BaseBean baseBean) {
        loadingPopup.dismiss();
        if ("0".equals(baseBean.getCode())) {
            ToastUtils2.showText("编辑成功");
            EventBus.getDefault().post("RefreshLabel");
            finish();
        } else {
            ToastUtils2.showText(baseBean.getMsg());
        }
    }

    @Override
    public void deleteLabelOrSortSuccess(BaseBean baseBean) {
        loadingPopup.dismiss();
        if ("0".equals(baseBean.getCode())) {
            ToastUtils2.showText("删除成功");
            EventBus.getDefault().post("RefreshLabel");
            finish();
        } else {
            ToastUtils2.showText(baseBean.getMsg());
        }
    }

    @Override
    public void getIPCByLabelSuccess(DeviceIpcResultBean baseBean) {
        loadingPopup.dismiss();
        // Both lists are appended from the same records, so they start equal; a null or empty list
        // leaves them empty and the count shows 0.
        final List<GetDistricDeviceTreeBean.DataBean.IpcNodesBean> records = baseBean.getData().getRecords();
        if (records != null && records.size() > 0) {
            devices.addAll(records);
            selectedDevices.addAll(records);
        }
        deviceTextView.setText(String.format("已选择设备%s", devices.size()));
    }
}
