/*
 * A non-cancelable update dialog. newInstance builds it, attaches the update proxy, fills in the
 * version text and applies the theme; MyUpdatePrompter then shows it. Taps go through onClick,
 * which either starts a download, hands the download to the background, closes the dialog, or
 * saves the version as ignored. While a download runs, mOnFileDownloadListener swaps the update
 * button for a progress bar, then either dismisses the dialog or shows an install button for
 * forced updates. isApkDownloadeds decides whether an earlier download can be reused, by comparing
 * the file with the "fileSize" preference and with the entity size.
 */
package com.renverix.mate.video.widget.XUpdate;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.ColorUtils;
import com.xuexiang.xupdate.utils.DrawableUtils;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.xuexiang.xupdate.widget.BaseDialog;
import com.xuexiang.xupdate.widget.NumberProgressBar;

import java.io.File;

public class MyUpdateDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Context the dialog was built with; the close button finishes it on a forced update when it
     * is an Activity.
     */
    private final Context mContext;

    /**
     * setUpdateEntity and initTheme both write into views that are assigned in initViews, so those
     * views must already be bound when this runs right after construction.
     */
    public static MyUpdateDialog newInstance(@NonNull UpdateEntity updateEntity, @NonNull IUpdateProxy updateProxy, @NonNull PromptEntity promptEntity) {
        MyUpdateDialog customPromptDialog = new MyUpdateDialog(updateProxy.getContext());
        customPromptDialog.setIUpdateProxy(updateProxy).setUpdateEntity(updateEntity).setPromptEntity(promptEntity);
        customPromptDialog.initTheme(promptEntity.getThemeColor(), promptEntity.getTopResId());
        return customPromptDialog;
    }

    /**
     * 版本更新提示
     */
    private TextView mTvUpdateInfo;

    /**
     * 版本更新标题
     */
    private TextView mTvTitle;

    /**
     * 版本更新按钮
     */
    private Button mBtnUpdate;

    /**
     * 后台更新按钮
     */
    private Button mBtnBackgroundUpdate;

    /**
     * 忽略该版本按钮
     */
    private TextView mTvIgnore;

    /**
     * 进度条
     */
    private NumberProgressBar mNumberProgressBar;

    /**
     * 关闭按钮
     */
    private LinearLayout mLlClose;
    private ImageView mIvClose;

    /**
     * 提示参数
     */
    private PromptEntity mPromptEntity;

    /**
     * 更新接口
     */
    private IUpdateProxy mIUpdateProxy;

    /**
     * 新版本信息
     */
    private UpdateEntity mUpdateEntity;

    private MyUpdateDialog(Context context) {
        super(context, R.layout.xupdate_dialog_update);
        this.mContext = context;
    }

    public MyUpdateDialog setPromptEntity(PromptEntity promptEntity) {
        mPromptEntity = promptEntity;
        return this;
    }

    @Override
    protected void initViews() {
        // Records in preferences that the update dialog has been shown; this class never sets it
        // back to false.
        SPUtils.getInstance().put("IS_SHOW_UPDATE_DIALOG", true);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvUpdateInfo = (TextView) findViewById(R.id.tv_update_info);
        mBtnUpdate = (Button) findViewById(R.id.btn_update);
        mBtnBackgroundUpdate = (Button) findViewById(R.id.btn_background_update);
        mTvIgnore = (TextView) findViewById(R.id.tv_ignore);
        mNumberProgressBar = (NumberProgressBar) findViewById(R.id.npb_progress);
        mLlClose = (LinearLayout) findViewById(R.id.ll_close);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    protected void initListeners() {
        mBtnUpdate.setOnClickListener(this);
        mBtnBackgroundUpdate.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTvIgnore.setOnClickListener(this);
        // Back presses and outside touches do nothing, so the dialog closes only through its own
        // buttons or the download callbacks.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Paired with the false call in dismiss, and mirrored by the window attach and detach
        // callbacks below.
        _XUpdate.a(true);
        super.show();
    }

    @Override
    public void dismiss() {
        _XUpdate.a(false);
        super.dismiss();
    }

    /**
     * 设置更新信息
     *
     * @param updateEntity
     * @return
     */
    public MyUpdateDialog setUpdateEntity(@NonNull UpdateEntity updateEntity) {
        mUpdateEntity = updateEntity;
        initUpdateInfo(mUpdateEntity);
        return this;
    }

    private void initUpdateInfo(@NonNull UpdateEntity updateEntity) {
        String versionName = updateEntity.getVersionName();

        String updateLog = UpdateUtils.getDisplayUpdateInfo(getContext(), updateEntity);
        // "%0A" is a URL-encoded line feed; replacing it with "\n" lets escaped update notes show
        // as separate lines.
        if (updateLog.contains("%0A")) {
            updateLog = updateLog.replace("%0A", "\n");
        }
        //更新版本信息
        mTvUpdateInfo.setText(updateLog);
        // For example, a versionName of "2.1.0" is shown as "V2.1.0".
        mTvTitle.setText(String.format("V%s", versionName));

        // A complete earlier download goes straight to the install button instead of offering a
        // fresh download.
        if (isApkDownloadeds(mUpdateEntity)) {
            showInstallButton(UpdateUtils.getApkFileByUpdateEntity(mUpdateEntity));
        }

        // CustomUpdateParser2 always sets isIgnorable to false, so for its entities the ignore
        // option stays hidden.
        if (!updateEntity.isForce() && updateEntity.isIgnorable()) {
            mTvIgnore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化主题色
     *
     * @param themeColor
     * @param topResId
     */
    private void initTheme(@ColorInt int themeColor, @DrawableRes int topResId) {
        // -1 means the PromptEntity gave no value, so the xupdate default color and top drawable
        // are used instead.
        if (themeColor == -1) {
            themeColor = ColorUtils.getColor(getContext(), R.color.xupdate_default_theme_color);
        }

        if (topResId == -1) {
            topResId = R.drawable.xupdate_bg_app_top;
        }

        setDialogTheme(themeColor, topResId);
    }

    /**
     * 设置主题色
     *
     * @param color
     */
    private void setDialogTheme(@ColorInt int color, @DrawableRes int topResId) {
        //设置按钮背景
        mBtnUpdate.setBackgroundDrawable(DrawableUtils.getDrawable(UpdateUtils.dip2px(50, getContext()), color));
        mBtnBackgroundUpdate.setBackgroundDrawable(DrawableUtils.getDrawable(UpdateUtils.dip2px(50, getContext()), color));
        //设置进度条颜色
        mNumberProgressBar.setProgressTextColor(color);
        mNumberProgressBar.setReachedBarColor(color);
        //设置按钮文字颜色
        mBtnUpdate.setTextColor(ColorUtils.isColorDark(color) ? Color.WHITE : Color.BLACK);
    }

    /**
     * 设置更新代理
     *
     * @param iUpdateProxy
     * @return
     */
    public MyUpdateDialog setIUpdateProxy(@NonNull IUpdateProxy iUpdateProxy) {
        this.mIUpdateProxy = iUpdateProxy;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Once showInstallButton has run, btn_update has a different listener, so this branch only
        // handles taps made before a download finishes.
        if (v.getId() == R.id.btn_update) {
            // Downloading needs external-storage write permission. Without it, the permission is
            // requested on the proxy's context, which must be an Activity for the cast to work,
            // and nothing is downloaded until the user taps again.
            int permission = ContextCompat.checkSelfPermission(
                    getContext(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        ((Activity) mIUpdateProxy.getContext()),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        111
                );
            } else {
                installApp();
            }
        } else if (v.getId() == R.id.btn_background_update) {
            mIUpdateProxy.backgroundDownload();
            dismiss();
        } else if (v.getId() == R.id.iv_close) {
            // A forced update cannot simply be closed: closing finishes the Activity and exits the
            // process, so the deletion below never runs on that path. With a non-Activity context
            // the dialog stays open and only the deletion runs.
            if (mUpdateEntity.isForce()) {
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    activity.finish();
                    System.exit(0);
                }
            } else {
                mIUpdateProxy.cancelDownload();
                dismiss();
            }
            // Removes the APK, whether complete or partial, whenever the close path returns here.
            File file = UpdateUtils.getApkFileByUpdateEntity(mUpdateEntity);
            Log.e("Delete", "onClick: "+file.getPath(),null );
            deleteFile(file);
        } else if (v.getId() == R.id.tv_ignore) {
            UpdateUtils.saveIgnoreVersion(getContext(), mUpdateEntity.getVersionName());
            dismiss();
        }
    }

    /**
     * 安装应用
     */
    private void installApp() {
        if (UpdateUtils.isApkDownloaded(mUpdateEntity)) {
            //如果目录下存在新版本的安装包 并且内容完整，那么直接启动安装界面
            onInstallApk();
            // A forced update keeps the dialog open with an install button, so the user cannot
            // leave it without installing.
            if (!mUpdateEntity.isForce()) {
                dismiss();
            } else {
                showInstallButton(UpdateUtils.getApkFileByUpdateEntity(mUpdateEntity));
            }
        } else {
            //下载最新版本
            if (mIUpdateProxy != null) {
                // Progress and completion arrive through mOnFileDownloadListener, which drives the
                // rest of the dialog state.
                mIUpdateProxy.startDownload(mUpdateEntity, mOnFileDownloadListener);
            }
            if (mUpdateEntity.isIgnorable()) {
                // Once a download starts, the ignore option is removed.
                mTvIgnore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 文件下载监听
     */
    private final OnFileDownloadListener mOnFileDownloadListener = new OnFileDownloadListener() {
        @Override
        public void onStart() {
            // Each callback checks isShowing, so a dialog that has already been dismissed, for
            // example after a background download, is left untouched.
            if (MyUpdateDialog.this.isShowing()) {
                //开始下载
                mNumberProgressBar.setVisibility(View.VISIBLE);
                mBtnUpdate.setVisibility(View.GONE);
                // The background button appears only when the prompt settings allow background
                // updates.
                if (mPromptEntity.isSupportBackgroundUpdate()) {
                    mBtnBackgroundUpdate.setVisibility(View.VISIBLE);
                } else {
                    mBtnBackgroundUpdate.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onProgress(float progress, long total) {
            if (MyUpdateDialog.this.isShowing()) {
                //更新下载中进度
                mNumberProgressBar.setProgress(Math.round(progress * 100));
                mNumberProgressBar.setMax(100);
            }
        }

        @Override
        public boolean onCompleted(File file) {
            if (MyUpdateDialog.this.isShowing()) {
                //下载完成
                mBtnBackgroundUpdate.setVisibility(View.GONE);
                //显示安装按钮
                if (mUpdateEntity.isForce()) {
                    // Forced updates stay open with an install button for the downloaded file; all
                    // others just close.
                    showInstallButton(file);
                } else {
                    //关闭弹窗
                    dismiss();
                }
            }
            return true;
        }

        @Override
        public void onError(Throwable throwable) {
            if (MyUpdateDialog.this.isShowing()) {
                //下载失败，关闭弹窗
                dismiss();
            }
        }
    };

    /**
     * 显示安装按钮
     *
     * @param apkFile 安装包
     */
    private void showInstallButton(final File apkFile) {
        mNumberProgressBar.setVisibility(View.GONE);
        mBtnUpdate.setText(R.string.xupdate_lab_install);
        mBtnUpdate.setVisibility(View.VISIBLE);
        // Replaces the update button's permission-checking listener, so later taps install this
        // file directly.
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInstallApk(apkFile);
            }
        });
    }

    /**
     * 安装
     */
    private void onInstallApk() {
        // Installs the file at the path UpdateUtils derives from the entity, which is where an
        // earlier download sits.
        _XUpdate.startInstallApk(getContext(), UpdateUtils.getApkFileByUpdateEntity(mUpdateEntity), mUpdateEntity.getDownLoadEntity());
    }

    /**
     * 安装
     */
    private void onInstallApk(File file) {
        // Installs the exact file handed back by the download, once the install button is shown.
        _XUpdate.startInstallApk(getContext(), file, mUpdateEntity.getDownLoadEntity());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        _XUpdate.a(true);
    }

    @Override
    public void onDetachedFromWindow() {
        _XUpdate.a(false);
        super.onDetachedFromWindow();
    }

    /**
     * 根据文件大小判断指定路径下的安装包是否已完整下载
     *
     * @param upda 包的内容
     * @return true 安装包存在    false 未下载完成
     */
    public static boolean isApkDownloadeds(UpdateEntity upda) {
        File file = UpdateUtils.getApkFileByUpdateEntity(upda);
        // fileSize is the total length that OKHttpUpdateHttpService saves on the first progress
        // callback of a download.
        long fileSize = SPUtils.getInstance().getLong("fileSize");
        Log.e("TAG", "isApkDownloadeds: " + fileSize);
        Log.e("TAG", "isApkDownloadeds: " + file.length());
        // A length that differs from the saved total, for example 3000 bytes on disk against 5000
        // saved, returns false without deleting the file.
        if (fileSize != file.length()) {
            return false;
        }
        if (file.exists()) {
            // Even when the saved total matches, the file must also equal the entity's declared
            // size; a mismatch deletes it.
            if (file.length() == upda.getSize()) {
                return true;
            } else {
                deleteFile(file);
            }
        }
        return false;
    }

    /**
     * 文件存在时删除该文件
     *
     * @param file
     */
    public static void deleteFile(File file) {
        try {
            // Failures are only printed and the result of File.delete is not checked, so callers
            // cannot tell whether the file is gone.
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
