/*
 * Shows a dialog pinned to the bottom of the screen that asks the server for a share code for one
 * device, turns the reply into a share URL and draws that URL as a QR code. The constructor only
 * stores the device number and the validity values. onCreate sets up the window and buttons, then
 * sends the request; on success it builds the URL and posts the QR rendering to the image view.
 * The download button reads mBitmap, which stays null until that posted step runs, so a tap before
 * then, or after a failed request, does nothing.
 */
package com.renverix.mate.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.CryptoUtils;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.utils.image.ImageUtils;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.google.gson.Gson;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享二维码弹窗
 */

public class ShareQRCodeDialog extends Dialog {

    /**
     * deviceNum and effectiveTime are sent in the request body; effectiveTimeStr is only shown as
     * text.
     */
    private final String deviceNum;
    private final String effectiveTime;
    private final String effectiveTimeStr;

    /**
     * Only stores the arguments; no views exist until onCreate runs.
     */
    public ShareQRCodeDialog(Context context, String deviceNum, String effectiveTime, String effectiveTimeStr) {
        super(context, R.style.Theme_dialog);
        this.deviceNum = deviceNum;
        this.effectiveTime = effectiveTime;
        this.effectiveTimeStr = effectiveTimeStr;


    }

    private ImageView ivBack;
    private ImageView ivClose;
    private ImageView ivQrcode;
    private TextView tvValidTime;
    private TextView tvDownloadQrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_qrcode);
        Window window = getWindow();
        // Bottom gravity with full width and wrapped height makes the dialog a sheet along the
        // bottom edge.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);

        ivBack = findViewById(R.id.iv_back);
        ivClose = findViewById(R.id.iv_close);
        ivQrcode = findViewById(R.id.iv_qrcode);
        tvValidTime = findViewById(R.id.tv_valid_time);
        tvDownloadQrcode = findViewById(R.id.tv_download_qrcode);

        ivBack.setOnClickListener(view -> dismiss());

        ivClose.setOnClickListener(view -> dismiss());

        tvDownloadQrcode.setOnClickListener(view -> {
            // mBitmap is set only after a successful request has rendered the QR code, so there is
            // nothing to save before that.
            if (mBitmap == null) {
                return;
            }

            // When both storage permissions are already granted it saves at once; otherwise a
            // PermissionPopup asks for them and saves from its granted callback.
            if (XXPermissions.isGranted(getContext(), Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)) {
                ImageUtils.saveToGallery(getContext(), mBitmap, bitmap -> ToastUtils2.showText("保存成功"));
            } else {
                new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .asCustom(new PermissionPopup(getContext(),
                                ResourceUtils.getString(R.string.common_permission_storage),
                                new PermissionPopup.PermissionsCallBack() {
                                    @Override
                                    public void grantedPermissions() {
                                        ImageUtils.saveToGallery(getContext(), mBitmap, bitmap -> ToastUtils2.showText("保存成功"));
                                    }

                                    // On denial nothing is saved and no message is shown.
                                    @Override
                                    public void deniedPermissions() {

                                    }
                                }, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE))
                        .show();
            }

        });

        tvValidTime.setText(effectiveTimeStr);

        Map<String, Object> body = new HashMap<>();
        body.put("deviceNum", deviceNum);
        // The empty-string concatenation turns whatever getUserId returns into its string form for
        // the JSON body.
        body.put("userId", "" + UserUtils.getUserId());
        body.put("effectiveTime", effectiveTime);

        // subscribeOn runs the network call on the io scheduler, and observeOn delivers the result
        // on the main thread so the callbacks can touch views and show toasts.
        HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getShareCode(UserUtils.getToken(), HttpClientUtils.toJsonRequestBody(body))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resultBean -> {
                    // Only code 0 counts as success; any other code shows the server's msg.
                    if (resultBean.getCode() == 0) {

                        String videoUrl = resultBean.getData().getVideoUrl();
                        Map<String, String> map = new HashMap<>();
                        map.put("shareCode", resultBean.getData().getShareCode());
                        map.put("deviceNum", resultBean.getData().getDeviceNum());
                        // The URL is videoUrl plus a fixed path, then "parameter": the JSON of
                        // {shareCode, deviceNum} AES-encrypted with AppConfig.key passed for both
                        // key arguments and URL-encoded. "parameter2" is the encrypted account,
                        // encoded the same way. The JSON key order follows HashMap iteration, and
                        // URL encoding keeps reserved characters in the ciphertext from breaking
                        // the query string.
                        String qrcodeUrl = videoUrl + "/tyyVideo/?parameter="
                                + URLEncoder.encode(CryptoUtils.encryptAes(new Gson().toJson(map),
                                AppConfig.key, AppConfig.key))
                                + "&parameter2=" + URLEncoder.encode(CryptoUtils.encryptAes(UserUtils.getAccount(), AppConfig.key, AppConfig.key));

                        // Built once the view is laid out: before its first layout the measured size is 0.
                        ivQrcode.post(() -> {
                            // The bitmap is sized to the view's measured width and height so that
                            // it fills the view exactly.
                            mBitmap = ImageUtils.createQrCode(qrcodeUrl, ivQrcode.getMeasuredWidth(),
                                    ivQrcode.getMeasuredHeight(), "UTF-8", "H", "1", Color.BLACK, Color.WHITE);

                            ivQrcode.setImageBitmap(mBitmap);
                        });

                    } else {
                        ToastUtils2.showText(resultBean.getMsg());
                    }

                }, throwable -> {
                    // Network or parsing failures show a readable error and leave mBitmap null.
                    ToastUtils2.showText(UserUtils.getErrorMessage(throwable));
                });

    }

    /**
     * Written in the posted runnable and read in the click handler, both on the main thread.
     */
    Bitmap mBitmap;
}
