/*
 * Builds a read-only screen that sums up, for the current user, how many records of each kind have
 * been collected, and gives entry points to browse some of them. onCreate does all the work once.
 * It binds views and builds a tappable sentence that links to a bundled HTML page. It then fills
 * each count label from its own source: two greenDAO queries filtered by user id, a raw SQL sum
 * over two tables, and SPUtils counters keyed by user id. The UserUtils user id ties these sources
 * together, and nothing refreshes the counts after creation. onClick routes three tappable rows to
 * their detail screens.
 */
package com.renverix.mate.video.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.AccountEntity;
import com.renverix.mate.video.db.CacheEntity;
import com.renverix.mate.video.db.gen.RequestPermissionRecordBeanDao;
import com.renverix.mate.video.db.gen.UploadImageRecordBeanDao;
import com.renverix.mate.video.ui.activity.webview.BrowserNormalActivity;
import com.renverix.mate.video.utils.ColorLinkSpan;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.StatusBar;
import com.renverix.mate.video.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;
import com.ljq.mvpframework.view.BaseMvpView;

import java.util.List;

public class PersonalInfoCollectActivity extends AbstractMvpAppCompatActivity<BaseMvpView, BaseMvpPresenter<BaseMvpView>> implements BaseMvpView {
    @BindView(R.id.st_status)
    StatusBar stStatus;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_to_personal_info_collect)
    TextView tvToPersonalInfoCollect;
    @BindView(R.id.tv_login_account)
    TextView tvLoginAccount;
    @BindView(R.id.tv_personal_info_account)
    TextView tvPersonalInfoAccount;
    @BindView(R.id.tv_log_account)
    TextView tvLogAccount;
    @BindView(R.id.tv_audio_record_account)
    TextView tvAudioRecordAccount;
    @BindView(R.id.tv_audio_record)
    TextView tvAudioRecord;
    @BindView(R.id.tv_photo_record_account)
    TextView tvPhotoRecordAccount;
    @BindView(R.id.tv_photo_record)
    TextView tvPhotoRecord;
    @BindView(R.id.tv_local_screenshot_account)
    TextView tvLocalScreenshotAccount;
    @BindView(R.id.tv_local_screenshot)
    TextView tvLocalScreenshot;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_log_path)
    TextView tvLogPath;
    /**
     * Rows from the permission request table for this user, newest first; here they are only used
     * to size the count label.
     */
    private List<AccountEntity> permissionRecords;
    private List<CacheEntity> imageRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_collect);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // goBack ends the activity, so the title bar's left action behaves as back.
        titleBar.setCenterText("个人信息收集清单").setOnLeftClickListener(this::goBack);
        SpannableString spStart = new SpannableString("详见");
        // Without LinkMovementMethod, taps on the span inside this TextView would not reach its
        // onClick.
        tvToPersonalInfoCollect.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spMiddle = new SpannableString("《个人信息收集清单》");
        // The span covers the whole bracketed title, from index 0 to its length, so a tap anywhere
        // on it opens the bundled page in BrowserNormalActivity with url and name extras.
        spMiddle.setSpan(new ColorLinkSpan(getResources().getColor(R.color.color_blue), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Bundle bundle = new Bundle();
                bundle.putString("url", "file:///android_asset/web/收集个人信息.html");
                bundle.putString("name", "个人信息收集清单");
                Intent intent = new Intent(mContext, BrowserNormalActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, 0, spMiddle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spEnd = new SpannableString("以下我们将逐一说明收集情况，方便您快速查阅。");
        // Appending the three pieces in order gives one sentence in which only the middle part is
        // clickable.
        tvToPersonalInfoCollect.append(spStart);
        tvToPersonalInfoCollect.append(spMiddle);
        tvToPersonalInfoCollect.append(spEnd);
        // 权限申请记录
        permissionRecords = App.getInstance().getDaoSession().getRequestPermissionRecordBeanDao().queryBuilder()
                .where((RequestPermissionRecordBeanDao.Properties.UserId.eq(String.valueOf(UserUtils.getUserId()))))
                .orderDesc(RequestPermissionRecordBeanDao.Properties.CreateTime).list();
        // An empty or null result leaves the label as the layout set it. Counts above 99 are
        // capped, so 150 rows shows "99+" and 42 rows shows "42".
        if (permissionRecords != null && permissionRecords.size() > 0) {
            String num = permissionRecords.size() > 99 ? "99+" : String.valueOf(permissionRecords.size());
            String text = "用户提供，已收集" + num + "条";
            // The permission record count goes into the label beside the row whose tap opens
            // RequestPermissionRecordActivity.
            tvAudioRecordAccount.setText(text);
        }
        imageRecords = App.getInstance().getDaoSession().getUploadImageRecordBeanDao().queryBuilder()
                .where(UploadImageRecordBeanDao.Properties.UserId.eq(String.valueOf(UserUtils.getUserId())))
                .orderDesc(UploadImageRecordBeanDao.Properties.CreateTime).list();
        // 图片上传记录
        if (imageRecords != null && imageRecords.size() > 0) {
            // The same 99 cap applies here, for uploaded image records.
            String num = imageRecords.size() > 99 ? "99+" : imageRecords.size() + "";
            String text = "用户提供，已收集" + num + "条";
            tvPhotoRecordAccount.setText(text);
        }
        // 截图根据本地截图和下载的截图视频为准
        try {
            // The inner union yields two single-row counts and SUM adds them. The first counts
            // every CAPTURE_ENTITY row, since the WHERE clause belongs only to the second select.
            // The second counts DOWNLOAD_ENTITY rows for this user with status 7. With 3 captures
            // and 2 such downloads the label reads 5; this count is not capped at 99.
            Cursor cursor = App.getInstance().getDaoSession().getDatabase().rawQuery("SELECT SUM(a.x) as count FROM (select count(*) as x   from CAPTURE_ENTITY  union all select count(*) as x  from DOWNLOAD_ENTITY where USER_ID=? and M_DOWNLOAD_STATUS=7) as a", new String[]{String.valueOf(UserUtils.getUserId())});
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("count");
                // Reading the sum as a string lets it go straight into the format placeholder.
                String count = cursor.getString(index);
                tvLocalScreenshotAccount.setText(String.format("用户提供，已收集%s条", count));
            }
            cursor.close();
        } catch (Exception e) {
            // A database error is only logged and leaves the screenshot label unchanged, so the
            // rest of onCreate still runs.
            Log.e(TAG, "onCreate: " + e.getMessage());
        }
        // 登录记录
        int recordNum = SPUtils.getInstance().getInt("LOGIN_ACCOUNT_" + UserUtils.getUserId(), 0);
        tvLoginAccount.setText(String.format("用户提供，已收集%s条", recordNum));
        tvUserName.setText(UserUtils.getUserName());

        int logNum = SPUtils.getInstance().getInt("LOG_ACCOUNT_" + UserUtils.getUserId(), 0);
        tvLogAccount.setText(String.format("用户提供，已收集%s条", logNum));
        // The path is shown as stored, with no check that the file still exists.
        String recentLogFilePath = SPUtils.getInstance().getString("LOG_FILE_RECENT");
        tvLogPath.setText(recentLogFilePath);
    }

    private void goBack() {
        finish();
    }

    /**
     * Entry point for other screens, so callers need not build the intent themselves.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalInfoCollectActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_audio_record, R.id.tv_local_screenshot, R.id.tv_photo_record})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_audio_record:
                //录音记录
                RequestPermissionRecordActivity.start(this);
                break;
            case R.id.tv_photo_record:
                //图片上传记录
                UploadImageRecordActivity.start(this);
                break;
            case R.id.tv_local_screenshot:
                //截图记录
                startActivity(new Intent(this, PersonalAlbumActivity.class));
                break;
        }
    }

}
