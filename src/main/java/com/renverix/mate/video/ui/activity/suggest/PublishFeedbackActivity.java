/*
 * Collects a fault report and submits it through SuggestPresenter as a map of multipart request
 * bodies. The report holds a fault type passed in as intent extras, a fault time from a wheel
 * picker, a frequency from an options picker, an optional email and phone, a description of at
 * least ten characters, up to four images and an optional zipped log. The activity also implements
 * SuggestView and handles the results. imagePaths is shared by the grid adapter, the gallery
 * result handler and the submit path. It holds an empty-string entry as the add-photo slot
 * whenever fewer than four images are chosen. Submission runs only after storage permission is
 * granted. It shows a loading popup and disables the commit button, and the popup's dismiss
 * callback enables the button again.
 */
package com.renverix.mate.video.ui.activity.suggest;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.gen.UploadImageRecordBeanDao;
import com.renverix.mate.video.db.CacheEntity;
import com.renverix.mate.video.net.entity.QuestionBean;
import com.renverix.mate.video.net.entity.SuggestBean;
import com.renverix.mate.video.net.entity.SuggestUpdateBean;
import com.renverix.mate.video.net.presenter.SuggestPresenter;
import com.renverix.mate.video.net.resultView.SuggestView;
import com.renverix.mate.video.ui.adapter.PictureAdapter2;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.crash.CustomActivityOnCrash;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 意见反馈发布页
 */
@CreatePresenter(SuggestPresenter.class)
public class PublishFeedbackActivity extends AbstractMvpAppCompatActivity<SuggestView, SuggestPresenter> implements OnTimeSelectListener, SuggestView {

    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_wrong_type)
    TextView tvWrongType;
    @BindView(R.id.tv_wrong_time)
    TextView tvWrongTime;
    @BindView(R.id.tv_choose_frequency)
    TextView tvChooseFrequency;
    @BindView(R.id.edit_email)
    EditText editEmail;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_description)
    EditText editDescription;
    @BindView(R.id.tv_description_length)
    TextView tvDescriptionLength;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_picture_count)
    TextView tvPictureCount;
    @BindView(R.id.iv_upload_log)
    ImageView ivUploadLog;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Rebuilt each time the fault-time row is tapped. The custom layout's submit and cancel
     * handlers read this field, so it must be assigned before those buttons are pressed.
     */
    private TimePickerView timePicker;
    /**
     * Intent extra shown in the fault-type row and not sent in the request.
     */
    private String wrongTypeName;
    /**
     * Intent extra sent as the "type" part, and also stored under "issueId" in a map that is not
     * passed on.
     */
    private String issueId;
    private LoadingPopupView loadingPopup;
    private PictureAdapter2 imageAdapter;
    /**
     * Set in onCreate from whether storage and camera are all granted, and updated by the
     * permission popup callbacks. It decides whether tapping the add slot opens the gallery
     * directly.
     */
    private boolean storagePermitted;


    private final Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * Parallel to frequencyCodes: the index picked in the options picker selects both the label
     * and the code. For example, index 2 gives the third label and code "3". Both arrays must keep
     * the same length and order.
     */
    private final String[] frequencyLabels = {"不涉及", "很少出现", "一天一次", "一天多次", "始终发生"};
    private final String[] frequencyCodes = {"1", "2", "3", "4", "5"};
    /**
     * Sent as the "frequency" part. The picker replaces it, and submission requires the frequency
     * label text to be non-empty first.
     */
    private String frequencyCode = "NOT_INVOLVED";
    /**
     * Image paths in grid order. An empty string marks the add slot and is kept last while the
     * list has fewer than four real images.
     */
    private final List<String> imagePaths = new ArrayList<>();
    /**
     * Content type given to every picture part.
     */
    private static final MediaType imageMediaType = MediaType.parse("image/*");
    /**
     * Preselects the time picker; it starts at the creation time and is replaced in onTimeSelect.
     */
    private Date wrongTime = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_feedback);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();

        // The second ImmersionBar call runs after binding and turns on keyboard handling, so the
        // input fields can stay visible above the soft keyboard.
        ButterKnife.bind(this);
        // 状态栏
        ImmersionBar.with(this)
                .statusBarAlpha(0.0f)
                .keyboardEnable(true)
                .init();
        // The log toggle starts selected, so a zipped log is attached unless the user deselects
        // it.
        ivUploadLog.setSelected(true);

        // 初始化loading弹框
        loadingPopup = new XPopup.Builder(this).dismissOnTouchOutside(false).setPopupCallback(new XPopupCallback() {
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
                tvCommit.setEnabled(true);
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }
        }).asLoading();

        wrongTypeName = getIntent().getStringExtra("EXTRA_NAME");
        issueId = getIntent().getStringExtra("EXTRA_ID");
        tvWrongType.setText(wrongTypeName);

        stStatus.setBackgroundColor(getResources().getColor(R.color.white));

        titleBar.setBackground(getResources().getColor(R.color.white));
        titleBar.setCenterText("意见反馈")
                .setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
                    @Override
                    public void onClickLeft() {
                        finish();
                    }
                });
        // Seeds the add-slot placeholder so the grid starts with only the add button.
        imagePaths.add("");
        imageAdapter = new PictureAdapter2(imagePaths);
        // True only if all three permissions are already granted.
        storagePermitted = XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE,Permission.CAMERA);
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    // Tap on the add slot: opens the gallery at once if permitted, otherwise asks
                    // first through the permission popup.
                    case R.id.fl_take_photo:
                        if (storagePermitted){
                            openPictureSelector();

                        }else {
                            new XPopup.Builder(PublishFeedbackActivity.this).dismissOnTouchOutside(false).asCustom(new PermissionPopup(PublishFeedbackActivity.this, ResourceUtils.getString( R.string.common_permission_storage), new PermissionPopup.PermissionsCallBack() {
                                @Override
                                public void deniedPermissions() {
                                    ToastUtils2.showText("照片选择已取消");
                                    storagePermitted = false;
                                }

                                @Override
                                public void grantedPermissions() {
                                    // Opens the selector after the popup reports the grant, and
                                    // caches the grant for later taps.
                                    openPictureSelector();
                                    storagePermitted = true;
                                }
                            }, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE, Permission.CAMERA)).show();
                        }
                        break;

                    case R.id.iv_delete:
                        new XPopup.Builder(PublishFeedbackActivity.this).asConfirm("提示", "是否删除该图片", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Removes by value, so the first entry equal to the tapped item's
                                // path is dropped.
                                imagePaths.remove(imageAdapter.getItem(position));
                                imageAdapter.notifyDataSetChanged();
                                // Restores the add slot once a full list shrinks. For example,
                                // four images with one deleted leave three, then the placeholder
                                // is appended, giving size 4.
                                if (imagePaths.size() < 4&&!imagePaths.contains("")){
                                    imagePaths.add("");
                                    imageAdapter.notifyDataSetChanged();
                                }
                                // The shown count excludes the placeholder. For example, [a, b, c,
                                // ""] displays 3/4.
                                int imageCounts = imagePaths.size();
                                if (imagePaths.contains("")){
                                    imageCounts = imageCounts-1;

                                }
                                tvPictureCount.setText(String.format("%s/%s",imageCounts,4));
                            }
                        }).show();
                        break;
                }
            }
        });

        // Four columns match the four-image limit, so the images and the add slot fill one row.
        rvImages.setLayoutManager(new GridLayoutManager(this, 4));
        rvImages.setAdapter(imageAdapter);

        imageAdapter.notifyDataSetChanged();

        initDescriptionCounter();
    }

    /**
     * 初始化详细描述计数器
     */
    private void initDescriptionCounter() {
        // Only updates the counter; the listener does not cap the text.
        editDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the trimmed length over 200. The submit check of at least ten characters
                // uses the untrimmed text, so the two can differ by surrounding spaces.
                tvDescriptionLength.setText(String.format("%s/200", s.toString().trim().length()));
            }
        });
    }


    /**
     * Dispatches taps on the report rows, the log toggle and the commit button.
     */
    @OnClick({R.id.tv_wrong_type, R.id.tv_wrong_time, R.id.tv_choose_frequency, R.id.iv_upload_log,R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wrong_type:
                // Tapping the fault type closes this screen instead of opening a picker.
                finish();
                break;

            case R.id.tv_wrong_time:
                // All six fields, from year to second, are shown without wrap-around. The range
                // has no start and ends at the moment the picker is built, so a later time cannot
                // be chosen.
                timePicker = new TimePickerBuilder(this, this)
                        .setType(new boolean[]{true, true, true, true, true, true})
                        .isCyclic(false)
                        .setRangDate(null, Calendar.getInstance())
                        .setLayoutRes(R.layout.layout_data_picker_view, new CustomListener() {
                            private void onSubmitClick(View v) {
                                // returnData makes the picker call onTimeSelect on this activity,
                                // the listener given to the builder, before the picker closes.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }

                            private void onCancelClick(View v) {
                                timePicker.dismiss();
                            }

                            @Override
                            public void customLayout(View v) {
                                final TextView tvSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                                final TextView tvCancel = (TextView) v.findViewById(R.id.btnCancel);
                                final TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);

                                final WheelView year = (WheelView) v.findViewById(R.id.year);
                                final WheelView month = (WheelView) v.findViewById(R.id.month);
                                final WheelView day = (WheelView) v.findViewById(R.id.day);
                                final WheelView hour = (WheelView) v.findViewById(R.id.hour);
                                final WheelView minute = (WheelView) v.findViewById(R.id.min);
                                final WheelView second = (WheelView) v.findViewById(R.id.second);
                                configureWheelView(year);
                                configureWheelView(month);
                                configureWheelView(day);
                                configureWheelView(hour);
                                configureWheelView(minute);
                                configureWheelView(second);
                                tvSubmit.setText("确定");
                                tvCancel.setText("取消");
                                tvTitle.setText("故障时间");
                                tvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onSubmitClick(v);
                                    }
                                });
                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onCancelClick(v);
                                    }
                                });

                            }
                        }).setOutSideCancelable(false).build();
                // Opens the picker on the last chosen time, or on the creation time if none was
                // chosen.
                Calendar selectedTime = Calendar.getInstance();
                selectedTime.setTime(wrongTime);
                timePicker.setDate(selectedTime);
                timePicker.show();
                break;

            case R.id.tv_choose_frequency:
                OptionsPickerView frequencyPicker = new OptionsPickerBuilder(PublishFeedbackActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes both arrays, so the label shown and the code sent
                        // always match.
                        tvChooseFrequency.setText(frequencyLabels[options1]);
                        frequencyCode = frequencyCodes[options1];
                    }
                }).setItemVisibleCount(5).setSelectOptions(0).build();
                frequencyPicker.setPicker(Arrays.asList(frequencyLabels));
                frequencyPicker.show();
                break;

            case R.id.iv_upload_log:
                // Flips the selected state that the commit path reads to decide whether to attach
                // the log.
                ivUploadLog.setSelected(!ivUploadLog.isSelected());
                break;
            case R.id.tv_commit:
                // The report is built and sent only inside onGranted, and only when both storage
                // permissions are granted.
                XXPermissions.with(PublishFeedbackActivity.this)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {

                                    // Fixed values placed in infosMap. userId and userName are
                                    // replaced below from UserUtils.
                                    String application = "app10000";
                                    String userId = "";
                                    String userName = "";
                                    String osType = "0";

                                    Map<String, String> infosMap = new HashMap<>();
                                    Map<String, Object> test = new HashMap<>();
                                    Map<String, Object> objectMap = new HashMap<>();

                                    // Reads the time from the row text, which onTimeSelect fills
                                    // as yyyy-MM-dd HH:mm:ss. Empty text means no time has been
                                    // chosen yet.
                                    String faultTime = tvWrongTime.getText().toString();

                                    if (TextUtils.isEmpty(faultTime)) {
                                        ToastUtils2.showText("请选择时间");
                                        return;
                                    }

                                    infosMap.put("faultTime", faultTime);

                                    // Frequency is validated by its label text, because the code
                                    // field has a non-empty default.
                                    if (TextUtils.isEmpty(tvChooseFrequency.getText().toString())) {
                                        ToastUtils2.showText("请选择频率");
                                        return;
                                    }
                                    infosMap.put("frequency", frequencyCode);


                                    // Email and phone are optional. Each is validated only when
                                    // non-empty, and a bad format stops the submission with a
                                    // toast.
                                    String email = editEmail.getText().toString();
                                    if (!TextUtils.isEmpty(email)) {
                                        if (!UserUtils.isEmail(email)) {
                                            ToastUtils2.showText("邮箱格式不正确");
                                            return;
                                        } else {
                                            infosMap.put("email", email);
                                        }
                                    }

                                    String phone = editPhone.getText().toString();
                                    if (!TextUtils.isEmpty(phone)) {
                                        if (!UserUtils.isMobilePhone(phone)) {
                                            ToastUtils2.showText("手机号码格式不正确");
                                            return;
                                        } else {
                                            infosMap.put("phone", phone);
                                        }
                                    }


                                    // Needs at least ten characters. For example, a nine-character
                                    // description is rejected with the same toast as an empty one.
                                    String description = editDescription.getText().toString();
                                    if (TextUtils.isEmpty(description)) {
                                        ToastUtils2.showText("详细描述字数至少要大于10个");
                                        return;
                                    } else if (description.length() < 10) {
                                        ToastUtils2.showText("详细描述字数至少要大于10个");
                                        return;
                                    } else {

                                        infosMap.put("description", description);
                                    }
                                    infosMap.put("issueId",issueId);
                                    infosMap.put("application", application);
                                    infosMap.put("version", "3.0.1");

                                    userId = String.valueOf(UserUtils.getUserId());
                                    userName = UserUtils.getUserName();
                                    infosMap.put("userId", userId + "");
                                    infosMap.put("userName", userName);
                                    infosMap.put("osType", osType);
                                    Map<String, RequestBody> filesMap = new HashMap<>();
                                    // The log file is named after the date part of the fault time,
                                    // the text before the first space, inside AppConfig.visualDir,
                                    // with a .txt extension. The zip uses the same name with .zip.
                                    if (ivUploadLog.isSelected()) {
                                        String fileName = AppConfig.visualDir;
                                        String timeString = faultTime.split(" ")[0];
                                        String logFile = fileName + "/" + timeString + ".txt";
                                        File log = new File(logFile);
                                        // A missing log file for that date is created and filled
                                        // with crash details. An existing file is zipped as it is.
                                        // IO errors are only printed, and the flow continues.
                                        if (!log.exists()) {
                                            try {
                                                log.createNewFile();
                                                writeExtraInfoToFile(logFile);

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        String zipFile = fileName + "/" + timeString + ".zip";
                                        // 压缩提交的日志文件
                                        UserUtils.zip(logFile, zipFile);

                                        File zip = new File(zipFile);
                                        if (zip.exists()) {
                                            test.put("file", zip);

                                            // The key embeds a closing quote and a filename
                                            // attribute. A part header built as name="key"
                                            // therefore reads name="logfile"; filename="<zip
                                            // name>". The part is added only if the zip exists.
                                            filesMap.put("logfile\"; filename=\"" + zip.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), zip));
                                        }
                                        // Records the latest zip path and raises a per-user upload
                                        // counter, from 0 to 1 on the first upload.
                                        SPUtils.getInstance().put("LOG_FILE_RECENT",zip.getAbsolutePath());
                                        int number = SPUtils.getInstance().getInt("LOG_ACCOUNT_"+UserUtils.getUserId(), 0);
                                        SPUtils.getInstance().put("LOG_ACCOUNT_"+UserUtils.getUserId(),number+1);
                                    }
                                    // Adds one part for each real image and skips the placeholder.
                                    // Keys include the file name, so two images with the same file
                                    // name end up as a single part.
                                    if(imagePaths.size()!=0){
                                        List<Object> fileList = new ArrayList<>();
                                        for (int i = 0; i < imagePaths.size(); i++) {
                                            String path = imagePaths.get(i);
                                            if (!TextUtils.isEmpty(path)) {
                                                File file = new File(path);
                                                fileList.add(file);

                                                filesMap.put("pictureF\"; filename=\"" + file.getName(), RequestBody.create(imageMediaType, file));

                                            }
                                        }
                                        objectMap.put("pictureList",fileList);
                                    }
                                    // The button is disabled before posting. Closing the popup or
                                    // a request callback enables it again, which blocks double
                                    // submission while the request runs.
                                    loadingPopup.show();
                                    tvCommit.setEnabled(false);
                                    // Plain-text fields follow the same part map. Email is sent as
                                    // an empty string when blank, "type" carries the issue id, and
                                    // "kind" is a fixed value.
                                    filesMap.put("client", RequestBody.create(MediaType.parse("text/plain"), "ANDROID"));
                                    filesMap.put("email", RequestBody.create(MediaType.parse("multipart/form-data"), !TextUtils.isEmpty(editEmail.getText().toString()) ? editEmail.getText().toString() : ""));
                                    filesMap.put("addTime", RequestBody.create(MediaType.parse("text/plain"), faultTime));
                                    filesMap.put("description", RequestBody.create(MediaType.parse("text/plain"), description));
                                    filesMap.put("frequency", RequestBody.create(MediaType.parse("text/plain"), frequencyCode));
                                    filesMap.put("type", RequestBody.create(MediaType.parse("text/plain"), issueId + ""));
                                    filesMap.put("kind", RequestBody.create(MediaType.parse("text/plain"), "3.0.1"));
                                    getMvpPresenter().postSuggestInfo(UserUtils.getToken(), filesMap);

                                    // More than one entry means at least one real image, since a
                                    // single image always comes with the placeholder. The tag
                                    // joins every entry, placeholder included; for example, [a,
                                    // ""] gives "a,".
                                    if (imagePaths.size() > 1) {
                                        //获取缓存数据库
                                        try {
                                            UploadImageRecordBeanDao uploadImageRecordBeanDao = App.getInstance().getDaoSession().getUploadImageRecordBeanDao();

                                            CacheEntity uploadImageRecordBean = new CacheEntity();

                                            StringBuffer sb = new StringBuffer();
                                            for (String incompleteUrl : imagePaths) {
                                                if (sb.length() > 0) {
                                                    sb.append(",");
                                                }
                                                sb.append(incompleteUrl);
                                            }

                                            uploadImageRecordBean.setTag(sb.toString());
                                            // The record stores the formatted submit time as its
                                            // path, the epoch milliseconds as its size and the
                                            // user id as its remark.
                                            uploadImageRecordBean.setPath(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                                            uploadImageRecordBean.setName("意见反馈");
                                            uploadImageRecordBean.setSize(new Date().getTime());
                                            uploadImageRecordBean.setRemark(String.valueOf(UserUtils.getUserId()));

                                            uploadImageRecordBeanDao.insertOrReplace(uploadImageRecordBean);
                                        } catch (Exception e) {
                                            // A database failure is only logged; the request
                                            // already sent is not affected.
                                            Log.e(TAG, "onClick: "+e.getMessage());
                                        }

                                    }
                                } else {
                                    // Reached when only some of the permissions were granted.
                                    ToastUtils2.showText("存储权限缺失，暂无法提交意见反馈");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                ToastUtils2.showText("存储权限缺失，暂无法提交意见反馈");
                            }
                        });
                // This popup is built right after the permission request is issued and runs beside
                // it. Denial only shows a toast, and a grant does nothing further.
                new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(new PermissionPopup(this, ResourceUtils.getString(R.string.common_permission_storage), new PermissionPopup.PermissionsCallBack() {
                    @Override
                    public void deniedPermissions() {
                        ToastUtils2.showText("没有存储读写权限将无法正常上传日志");
                    }

                    @Override
                    public void grantedPermissions() {

                    }
                }, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)).show();
                break;
        }
    }

    /**
     * 配置滚轮属性
     *
     * @param v 滚轮
     */
    private void configureWheelView(WheelView v) {
        // Draws the wheel flat, with 18 for the center text and 15 for the outer rows.
        v.setOpen3D(false);
        v.setTextSize(18);
        v.setTextSizeOut(15);
    }

    /**
     * Appends the crash details carried by this activity's intent to the log file, encoded as
     * gb2312. IO errors are printed and not rethrown.
     */
    private void writeExtraInfoToFile(String logFile) {
        try {
            String extraInfo = "附加信息 附加信息：" + CustomActivityOnCrash.getErrorDetailsFromIntent(this, getIntent());
            BufferedWriter fWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile, true), "gb2312"));
            fWriter.write(extraInfo);
            fWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开选择器
     */
    private void openPictureSelector() {
        // Opens the gallery for multiple image selection, with camera capture and compression. It
        // is called only from the add slot, so the list still holds the placeholder. The maximum
        // therefore adds one back: [a, ""] has size 2, giving 4 - 2 + 1 = 3, which fills the list
        // to four.
        PictureSelector.create(PublishFeedbackActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum((4 - imagePaths.size())+1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 获取图片路径
     *
     * @param requestCode 过滤请求码
     * @param resultCode  过滤结果码
     * @param data        意图数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only successful gallery results. Other request codes and cancelled picks leave
        // the list unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // The placeholder is removed before appending so that new images come before
                    // the add slot. The compressed paths are used because the selector was asked
                    // to compress.
                    imagePaths.remove("");
                    for (LocalMedia image : images) {
                        imagePaths.add(image.getCompressPath());
                    }
                    // Counted before the placeholder is re-added, so it shows real images only.
                    // For example, one existing image plus two picked shows 3/4, and then the add
                    // slot is appended.
                    tvPictureCount.setText(String.format("%s/4", imagePaths.size()));
                    if (imagePaths.size()<4){
                        imagePaths.add("");
                    }

                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The format puts a space between date and time, and the commit path splits on that space
        // to name the log file.
        tvWrongTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));

        wrongTime = date;
    }

    /**
     * Question callbacks are part of SuggestView but do nothing on this screen.
     */
    @Override
    public void getQuestionSuccess(QuestionBean bean) {

    }

    @Override
    public void getQuestionFailed(String errorMsg) {

    }



    /**
     * On success, closes the popup, enables the button and leaves the screen.
     */
    @Override
    public void requestSuccess(SuggestBean bean) {
        loadingPopup.dismiss();
        tvCommit.setEnabled(true);
        finish();

    }

    /**
     * On failure, closes the popup and enables the button so the user can submit again from the
     * same screen.
     */
    @Override
    public void requestFailed(String errorMsg) {
        loadingPopup.dismiss();
        tvCommit.setEnabled(true);
    }

    @Override
    public void loading() {

    }

    /**
     * Shows the same loading popup that the commit path uses.
     */
    @Override
    public void updateLoading() {
        loadingPopup.show();
    }

    /**
     * The popup closes after 500 ms, and its onDismiss enables the button. A null bean stops after
     * that, with no toast or finish.
     */
    @Override
    public void updateInfoSuccess(SuggestUpdateBean updateBean) {
        if (loadingPopup != null) {
            loadingPopup.delayDismiss(500);
        }

        if (updateBean == null)
            return;

        int code = updateBean.getCode();
        // Compares the numeric code as text, which is the same as code == 0. Success reports
        // RESULT_OK to the caller and closes the screen. Any other code shows a message from
        // ErrorCodeMessages, built from the code, the server message and the stored "version"
        // value.
        if (TextUtils.equals("0", String.valueOf(code))) {
            ToastUtils2.showText("反馈成功");
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils2.showText(ErrorCodeMessages.getErrorMessage(code, (String) updateBean.getMsg(), SPUtils.getInstance().getString("version")));
        }
    }

    /**
     * Closes the popup after the same delay, which enables the button through onDismiss. It logs
     * the error and shows a generic retry toast, and the screen stays open.
     */
    @Override
    public void updateInfoFailed(String errorMsg) {

        if (loadingPopup != null) {
            loadingPopup.delayDismiss(500);
        }

        Log.e("updateInfoFailed123", "updateInfoFailed: " + errorMsg, null);
        ToastUtils2.showText("反馈失败请稍后重试~");

    }
}
