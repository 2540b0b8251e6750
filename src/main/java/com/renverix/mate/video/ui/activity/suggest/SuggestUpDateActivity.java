/*
 * Shows a feedback form for one chosen feedback type, checks what the user entered and sends it
 * through the presenter as multipart parts, with up to four images and an optional zipped log.
 * onCreate fills in the type, the default time and the frequency label. Later the time picker, the
 * label popup and the image picker change addTime, frequency and selectedImages, which the submit
 * branch of onClick reads. Adding images goes through a storage permission check, an explanation
 * popup and the picker, whose result replaces the shared list that the horizontal adapter shows.
 * The presenter answers through updateLoading, updateInfoSuccess and updateInfoFailed, which show
 * and dismiss a loading popup and close the screen when the result code is zero.
 */
package com.renverix.mate.video.ui.activity.suggest;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.FinishEvent;
import com.renverix.mate.video.net.entity.QuestionBean;
import com.renverix.mate.video.net.entity.SuggestBean;
import com.renverix.mate.video.net.entity.SuggestUpdateBean;
import com.renverix.mate.video.net.presenter.SuggestPresenter;
import com.renverix.mate.video.net.resultView.SuggestView;
import com.renverix.mate.video.ui.adapter.PictureAdapter;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.DateUtils3;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.renverix.mate.video.widget.popup.PermissionsExplainPopup;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The annotation names the presenter class that getMvpPresenter() returns. The activity is also
 * the SuggestView that receives the presenter's callbacks, and it handles both item taps and
 * child-view taps from the image list.
 */
@CreatePresenter(SuggestPresenter.class)
public class SuggestUpDateActivity extends AbstractMvpAppCompatActivity<SuggestView, SuggestPresenter> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, SuggestView {

    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_bd_type)
    TextView tvBdType;
    @BindView(R.id.tv_bd_time)
    TextView tvBdTime;
    @BindView(R.id.tv_bd_num)
    TextView tvBdNum;
    @BindView(R.id.tv_bd_census)
    TextView tvBdCensus;
    @BindView(R.id.tv_picture)
    TextView tvPicture;

    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    @BindView(R.id.et_bd_emil)
    EditText etBdEmil;
    @BindView(R.id.et_bd_phone)
    EditText etBdPhone;
    @BindView(R.id.checkbox_file)
    CheckBox checkboxFile;
    /**
     * Index into typeLabels shown at start; it matches the initial frequency value, which is
     * frequencyKeys[0].
     */
    private final int defaultIndex = 0;
    @BindView(R.id.bt_update)
    Button btUpdate;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    public int maxLength = 200;
    @BindView(R.id.et_suggest)
    EditText etSuggest;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    /**
     * Holds the "suggest" extra, either a SuggestBean.DataBean or a TypeListBean; only its name
     * and id are read from it, the id going into suggestTypeId and then the "type" part.
     */
    private Object suggestData = null;
    public int suggestTypeId;
    /**
     * typeLabels and frequencyKeys are parallel arrays: the label at index i is shown and the key
     * at the same index is sent, so picking position 2 shows the third label and sets frequency to
     * "ONCE_A_DAY".
     */
    private final String[] typeLabels = {"不涉及", "很少出现", "一天一次", "一天多次", "始终发生"};
    private final String[] frequencyKeys = {"NOT_INVOLVED", "SELDOM", "ONCE_A_DAY", "MANY_TIMES_A_DAY", "ALWAYS"};
    private String frequency = "NOT_INVOLVED";
    /**
     * Null until updateLoading runs; both update callbacks check it before dismissing.
     */
    private LoadingPopupView loadingPopup;
    /**
     * The app's log folder: FileLogger writes one <date>.txt a day there.
     */
    private final String logDir = AppConfig.visualDir; //文件夹路径
    /**
     * Starts as the time the screen opened and is replaced by any time picked later; it is sent
     * unchanged as the "addTime" part.
     */
    private String addTime = "";

    private PictureAdapter imageAdapter;
    /**
     * The same list instance is handed to the adapter and to the picker as its preselection, so it
     * is changed in place and each change is followed by notifyDataSetChanged.
     */
    private final List<LocalMedia> selectedImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_PAN shifts the window so the focused field stays visible above the keyboard
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_suggest_info);
        // Binding must come before initTitleBar, initData and initRecyclerView, since all three
        // use the bound views.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        initTitleBar();
        initData();
        initRecyclerView();
    }


    /**
     * Images scroll sideways; a tap on an item reopens the picker and a tap on a child view asks
     * to delete that image.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvImage.setLayoutManager(layoutManager);
        imageAdapter = new PictureAdapter(R.layout.layout_item_suggest_image, selectedImages);
        imageAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
        imageAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) this);
        rvImage.setAdapter(imageAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press closes the screen at once and returns true so the event goes no
        // further.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTitleBar() {
        stStatus.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setBackground(getResources().getColor(R.color.white))
                .setCenterText("意见反馈").setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
                    @Override
                    public void onClickLeft() {
                        finish();
                    }
                });
    }

    private void initData() {
        Bundle bundleName = getIntent().getExtras();
        // Assumes the launching intent carries extras; the value under "suggest" decides how the
        // type is read below.
        suggestData = bundleName.get("suggest");

        // A DataBean is a top-level type; anything else is cast to TypeListBean, so the extra must
        // be one of those two classes.
        if (suggestData instanceof SuggestBean.DataBean) {
            Log.e(TAG, "initData: DataBean");
            tvBdType.setText(((SuggestBean.DataBean) suggestData).getName());
            suggestTypeId = ((SuggestBean.DataBean) suggestData).getId();
        } else {
            Log.e(TAG, "initData: TypeListBean");
            tvBdType.setText(((SuggestBean.DataBean.TypeListBean) suggestData).getName());
            suggestTypeId = ((SuggestBean.DataBean.TypeListBean) suggestData).getId();
        }

        addTime = DateUtils3.formatDateTimeMillis(System.currentTimeMillis());
        tvBdTime.setText(addTime);

        initTimePicker();

        // Shows the first label so the screen agrees with the initial frequency before the user
        // picks one.
        tvBdNum.setText(typeLabels[defaultIndex]);


        // Keeps the description within maxLength and updates the length counter after every edit.
        etSuggest.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against the fixed cap, for example
                // "37/200".
                int number = s.length();
                number += 0;
                tvBdCensus.setText(number + "/" + 200);

                selectionStart = etSuggest.getSelectionStart();
                selectionEnd = etSuggest.getSelectionEnd();

                // When the text passes maxLength, the characters over the limit are cut just before
                // the cursor (or from the start when the cursor is too near it) and the text is
                // set again. setText moves the cursor, so the cut position is restored afterwards.
                if (lastText.length() > maxLength) {
                    // Example: pasting text that brings the length to 205 with the cursor at the
                    // end gives excess 5 and deleteStart 200, so characters 200 to 205 go; with
                    // the cursor at 3 the start clamps to 0 and the first five characters go.
                    int excess = s.length() - maxLength;
                    int deleteStart = Math.max(0, selectionEnd - excess);
                    s.delete(deleteStart, deleteStart + excess);
                    int cursorPos = deleteStart;
                    etSuggest.setText(s);
                    etSuggest.setSelection(cursorPos);
                    ToastUtils2.showTextAt("最多输入200字", 0);
                }
            }
        });

    }


    /**
     * One handler for the four clickable views: the time field, the frequency label, the add-image
     * icon and the submit button.
     */
    @OnClick({R.id.tv_bd_time, R.id.tv_bd_num, R.id.iv_picture, R.id.bt_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bd_time:
                if (timePicker != null)
                    timePicker.show();
                break;
            case R.id.tv_bd_num:
                // Attaches a list popup to the label; the empty icon array means the entries have
                // no icons, and the chosen position selects both the label and the key.
                new XPopup.Builder(this).dismissOnBackPressed(true)
                        .dismissOnTouchOutside(true).atView(tvBdNum).asAttachList(typeLabels, new int[0], new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        tvBdNum.setText(text);
                        frequency = frequencyKeys[position];
                    }
                }).show();
                break;
            case R.id.iv_picture:
                // The picker runs only when both storage permissions are already granted;
                // otherwise the explanation popup comes first and its confirm button starts the
                // request.
                if (XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    openPictureSelector();
                } else {
                    PermissionsExplainPopup basePopup = new PermissionsExplainPopup(this, 1);
                    new XPopup.Builder(this)
                            .dismissOnTouchOutside(true)
                            .dismissOnBackPressed(true)
                            .asCustom(basePopup)
                            .show();
                    basePopup.setKnowListener(new PermissionsExplainPopup.onKnowListener() {
                        @Override
                        public void clickKnow() {
                            requestStoragePermission();
                        }
                    });
                }
                break;
            case R.id.bt_update:
                // Checks run in order and the first failure shows a toast and returns before
                // anything is sent. A non-empty email or phone must pass its format check; a blank
                // one is allowed.
                if (!TextUtils.isEmpty(etBdEmil.getText().toString())) {
                    boolean b = UserUtils.isEmailValid(etBdEmil.getText().toString());
                    if (!b) {
                        ToastUtils2.showText("邮箱格式不正确");
                        return;
                    }
                }

                if (!TextUtils.isEmpty(etBdPhone.getText().toString())) {
                    boolean b = UserUtils.isPhoneValid(etBdPhone.getText().toString());
                    if (!b) {
                        ToastUtils2.showText("手机号码格式不正确");
                        return;
                    }
                }

                // The description is required and must be at least 10 characters, so 9 characters,
                // or an empty field, gets the same message.
                if (!TextUtils.isEmpty(etSuggest.getText().toString())) {
                    if (etSuggest.getText().toString().length() < 10) {
                        ToastUtils2.showText("请输入至少10个字的问题描述");
                        return;
                    }
                } else {
                    ToastUtils2.showText("请输入至少10个字的问题描述");
                    return;
                }


                // Each entry becomes one multipart part; file parts are added only for files that
                // exist, followed by the fixed text fields.
                Map<String, RequestBody> dataMap = new HashMap<>();

                if (checkboxFile.isChecked()) {
                    // Today's log file under logDir is zipped to logDir/<date>.zip. The zip path
                    // is rebuilt from the date a second time, and the log is sent only if that
                    // file exists. Otherwise the feedback goes without a log.
                    String folderPath = logDir + "/" + DateUtils3.formatDate(System.currentTimeMillis()) + ".txt";
                    UserUtils.zipFolder(folderPath, logDir);
                    String logfileName = logDir + "/" + DateUtils3.formatDate(System.currentTimeMillis()) + ".zip";

                    Log.e("logfileName:", logfileName);
                    File fileLog = new File(logfileName);
                    if (fileLog.exists()) {
                        Log.e("logfileName:", fileLog.getName());
                        // The key holds the field name, then a quote, a semicolon and a filename
                        // parameter, so when it is placed inside the quoted part name the header
                        // also names the file.
                        dataMap.put("logfile\"; filename=\"" + fileLog.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), fileLog));
                    }
                }

                // The list position picks the field name: 0 gives pictureF, 1 pictureS, 2 pictureT
                // and 3 pictureFo. Positions past 3 add nothing, and a path whose file no longer
                // exists is skipped.
                if (selectedImages.size() != 0) {
                    for (int i = 0; i < selectedImages.size(); i++) {
                        File imageFile = new File(selectedImages.get(i).getPath());
                        switch (i) {
                            case 0:
                                if (imageFile.exists()) {
                                    Log.e("imageName:", imageFile.getName());
                                    dataMap.put("pictureF\"; filename=\"" + imageFile.getName(), RequestBody.create(imageMediaType, imageFile));
                                }
                                break;
                            case 1:
                                if (imageFile.exists()) {
                                    Log.e("imageName:", imageFile.getName());
                                    dataMap.put("pictureS\"; filename=\"" + imageFile.getName(), RequestBody.create(imageMediaType, imageFile));
                                }
                                break;
                            case 2:
                                if (imageFile.exists()) {
                                    Log.e("imageName:", imageFile.getName());
                                    dataMap.put("pictureT\"; filename=\"" + imageFile.getName(), RequestBody.create(imageMediaType, imageFile));
                                }
                                break;
                            case 3:
                                if (imageFile.exists()) {
                                    Log.e("imageName:", imageFile.getName());
                                    dataMap.put("pictureFo\"; filename=\"" + imageFile.getName(), RequestBody.create(imageMediaType, imageFile));
                                }
                                break;
                        }

                    }
                }

                // Text fields follow. The email is sent as an empty string when blank, and
                // frequency, addTime and the type id come from the state set earlier.
                dataMap.put("client", RequestBody.create(MediaType.parse(""), "ANDROID"));//手机类型
                dataMap.put("email", RequestBody.create(MediaType.parse(""), !TextUtils.isEmpty(etBdEmil.getText().toString()) ? etBdEmil.getText().toString() : ""));//email
                dataMap.put("addTime", RequestBody.create(MediaType.parse(""), addTime));
                dataMap.put("description", RequestBody.create(MediaType.parse(""), etSuggest.getText().toString()));//问题描述
                dataMap.put("frequency", RequestBody.create(MediaType.parse(""), frequency));
                dataMap.put("type", RequestBody.create(MediaType.parse(""), String.valueOf(suggestTypeId)));//反馈类型id
                dataMap.put("kind", RequestBody.create(MediaType.parse(""), "3.0.1"));//版本
                // The token and the finished map go to the presenter, which reports back through
                // the update callbacks.
                getMvpPresenter().postSuggestInfo(UserUtils.getToken(), dataMap);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the image picker's request code is handled; a cancelled
        // pick leaves the current list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                // With four images, the picker's maximum, the add icon hides; any smaller count
                // shows it again.
                if (selectList.size() == 4) {
                    ivPicture.setVisibility(View.GONE);
                } else {
                    ivPicture.setVisibility(View.VISIBLE);
                }

                tvPicture.setText(selectList.size() + "/4");
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                }

                // The picker returns the whole selection, including the preselected images, so the
                // list is replaced rather than extended.
                selectedImages.clear();
                selectedImages.addAll(selectList);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    private TimePickerView timePicker;

    /**
     * Builds the time picker once; tapping the time field only shows it.
     */
    private void initTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this is 1 January 2010, the earliest time the picker
        // allows; the latest is the moment the picker was built.
        startDate.set(2010, 0, 1);

        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Confirming overwrites addTime, so the picked time is sent instead of the time
                // the screen opened.
                addTime = DateUtils3.formatDateTime(date);
                tvBdTime.setText(addTime);
            }
        }).setType(new boolean[]{true, true, true, true, true, true})
                .setCancelText("取消").setSubmitText("确定")
                .setContentTextSize(20)
                .setTitleText("开始时间")
                .isCyclic(true).setOutSideCancelable(false)
                .setDate(selectedDate)
                .setTitleBgColor(Color.BLACK)
                .setRangDate(startDate, selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }


    /**
     * This screen reacts only to the update callbacks; loading, requestSuccess, requestFailed and
     * the question callbacks do nothing here.
     */
    @Override
    public void loading() {

    }

    @Override
    public void requestSuccess(SuggestBean suggestBean) {

    }

    @Override
    public void requestFailed(String msg) {

    }

    @Override
    public void updateLoading() {
        // The popup is kept in loadingPopup so whichever update callback arrives can dismiss it.
        loadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .setPopupCallback(new com.lxj.xpopup.interfaces.XPopupCallback() {
                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }
                })
                .asLoading("加载中...")
                .show();
    }

    @Override
    public void updateInfoSuccess(SuggestUpdateBean suggestUpdateBean) {
        // The popup closes after 500 ms whatever the result, including a null response.
        if (loadingPopup != null) {
            loadingPopup.delayDismiss(500);
        }
        if (suggestUpdateBean == null) {
            return;
        }

        int code = suggestUpdateBean.getCode();
        // Code 0 counts as success; any other code is turned into a message by ErrorCodeMessages.
        if (TextUtils.equals("0", String.valueOf(code))) {
            ToastUtils2.showText("反馈成功");
            // FinishEvent goes out on the default EventBus before this screen finishes, so any
            // subscribed screen can react as well.
            org.greenrobot.eventbus.EventBus.getDefault().post(new FinishEvent());
            finish();
        } else {
            // The lookup gets the code, the server message and the "version" string stored in
            // SPUtils.
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, (String) suggestUpdateBean.getMsg(), SPUtils.getInstance().getString("version")));
        }

    }

    @Override
    public void updateInfoFailed(String msg) {
        if (loadingPopup != null) {
            loadingPopup.delayDismiss(500);
        }
        Log.e("updateInfoFailed123", "updateInfoFailed: " + msg, null);
        // A failed request only shows a retry message; the form stays filled in so the user can
        // submit again.
        ToastUtils2.showText("反馈失败请稍后重试~");
    }

    @Override
    public void getQuestionSuccess(QuestionBean questionBean) {

    }

    @Override
    public void getQuestionFailed(String msg) {

    }

    /**
     * Tapping any image reopens the picker with the current selection preselected; the position is
     * not used.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openPictureSelector();
        } else {
            PermissionsExplainPopup basePopup = new PermissionsExplainPopup(this, 1);
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(true)
                    .dismissOnBackPressed(true)
                    .asCustom(basePopup)
                    .show();
            basePopup.setKnowListener(new PermissionsExplainPopup.onKnowListener() {
                @Override
                public void clickKnow() {
                    requestStoragePermission();
                }
            });
        }
    }

    /**
     * Requests both storage permissions and opens the picker from onGranted; a denial falls back
     * to the library's default handling.
     */
    private void requestStoragePermission() {
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        openPictureSelector();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                    }
                });
    }


    /**
     * Shared media type for all image parts.
     */
    private static final MediaType imageMediaType = MediaType.parse("image/*");

    /**
     * Picks one to four images with no camera, crop or GIFs, compressing files over 800 KB
     * synchronously. The current list is passed as the preselection and the result arrives in
     * onActivityResult under CHOOSE_REQUEST.
     */
    private void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(4)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)  // 同步true或异步false 压缩
                .glideOverride(160, 160)
                .isGif(false)
                .selectionMedia(selectedImages)
                .minimumCompressSize(800)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Deletion waits for the confirm button; position is the tapped item's index in
        // selectedImages at the time of the tap.
        new XPopup.Builder(this).asConfirm("提示", "是否删除该图片",
                new com.lxj.xpopup.interfaces.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // After the removal the counter and the add icon are updated from the new
                        // size, then the adapter redraws.
                        selectedImages.remove(position);
                        if (selectedImages.size() == 4) {
                            ivPicture.setVisibility(View.GONE);
                        } else {
                            ivPicture.setVisibility(View.VISIBLE);
                        }
                        tvPicture.setText(selectedImages.size() + "/4");
                        imageAdapter.notifyDataSetChanged();
                    }
                }).show();
    }
}
