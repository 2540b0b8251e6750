/*
 * Runs a single QR-code scan with the camera, sends the decoded text to the presenter's scan
 * request, then acts on the reply. CaptureHelper owns the camera preview and viewfinder.
 * onResultCallback pauses it and stores the text in lastScanCode. Each failure path resumes it so
 * the user can scan again: a thrown exception, an error body, a code other than "0", scanFailed or
 * shareQrcodeBindFailed. A reply with code "0" hands lastScanCode to
 * ScanLoginAuthorizationActivity, while a successful share-code bind opens VideoPlayActivity for
 * the returned device; the activity's lifecycle and touch events are passed on to the helper.
 */
package com.renverix.mate.video.ui.activity.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.BaseBean;
import com.renverix.mate.video.net.entity.ShareCodeBindResultBean;
import com.renverix.mate.video.net.presenter.ScanLoginPresenter;
import com.renverix.mate.video.net.resultView.ScanLoginView;
import com.renverix.mate.video.ui.activity.play.VideoPlayActivity;
import com.renverix.mate.video.utils.JsonUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.king.zxing.ViewfinderView;
import com.king.zxing.camera.FrontLightMode;
import com.king.zxing.CaptureHelper;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.OnCaptureCallback;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractMvpAppCompatActivity;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

@CreatePresenter(ScanLoginPresenter.class)
public class ScanLoginActivity extends AbstractMvpAppCompatActivity<ScanLoginView, ScanLoginPresenter> implements ScanLoginView,OnCaptureCallback {


    /**
     * Owns the camera preview and decoding; it is created in onCreate and released in onDestroy.
     */
    private CaptureHelper captureManager;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private ImageView scanLightButton;
    private ImageView closeButton;
    /**
     * Text of the most recent scan, kept so scanSuccess can pass it on as the "scanCode" extra
     * once the server accepts it.
     */
    private String lastScanCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        scanLightButton = findViewById(R.id.scan_light);
        closeButton = findViewById(R.id.close);
        surfaceView = findViewById(R.id.surfaceView);
        viewfinderView = findViewById(R.id.viewfinderView);

        closeButton.setOnClickListener(this::onCloseClick);
        captureManager = new CaptureHelper(this, surfaceView, viewfinderView, null);
        // Registers this activity, which implements OnCaptureCallback, so decoded text arrives in onResultCallback(String) below.
        captureManager.setOnCaptureCallback(this);
        captureManager.onCreate();
        // Sets up a one-shot scan for QR codes only: no beep, vibration on, front light off, light
        // thresholds of 100 and 200 lux, and zoom enabled.
        captureManager.playBeep(false)
                .vibrate(true)
                .continuousScan(false)
                .decodeFormats(DecodeFormatManager.QR_CODE_FORMATS)
                .frontLightMode(FrontLightMode.OFF)
                .tooDarkLux(100.0F)
                .brightEnoughLux(200.0F)
                .supportZoom(true);
        scanLightButton.setOnClickListener(this::toggleFlashlight);
    }

    private void onCloseClick(View view) {
        finish();
    }


    /**
     * The button's selected state is the single record of whether the light is on. It is flipped
     * first, then the torch and the helper's front-light mode are both set from it, so a tap while
     * selected turns both off.
     */
    private void toggleFlashlight(View view) {
        scanLightButton.setSelected(!scanLightButton.isSelected());
        captureManager.getCameraManager().setTorch(scanLightButton.isSelected());
        captureManager.frontLightMode(scanLightButton.isSelected() ? FrontLightMode.ON : FrontLightMode.OFF);
    }


    @Override
    protected void onResume() {
        // The helper is resumed before super.onResume() and paused before super.onPause(), so the
        // preview follows the activity.
        if (captureManager != null) {
            captureManager.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (captureManager != null) {
            captureManager.onPause();
        }
        super.onPause();
    }


    /**
     * Needs no extras, since this screen reads none from its intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ScanLoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void shareQrcodeBindSuccess(ShareCodeBindResultBean bean) {
        // Posts the plain string "refresh_device" on the default EventBus, so any subscriber for
        // that string can react to the new binding.
        EventBus.getDefault().post("refresh_device");
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("device", bean.getData().getDeviceIpc());
        // The bound device from the reply is passed with click_position set to -1.
        intent.putExtra("click_position", -1);
        startActivity(intent);
        finish();
    }

    @Override
    public void shareQrcodeBindFailed(String msg) {
        ToastUtils2.showText("扫描失败 " + msg);
        // Restarts the preview that onResultCallback paused, so the user can try again.
        captureManager.onResume();
    }

    /**
     * Empty, as is operateFailed: this screen acts only on scan and share-code bind results.
     */
    @Override
    public void operateSuccess(Response<BaseBean> response) {

    }

    @Override
    public void operateFailed(String msg) {

    }

    // Called with the decoded content of a scanned code
    @Override
    public boolean onResultCallback(String result) {
        // This is the same call onPause makes, and it happens before the request. Each failure
        // path calls onResume() to undo it.
        captureManager.onPause();
        lastScanCode = result;
        try {
            // Only an exception thrown synchronously by this call is caught here.
            getMvpPresenter().scan(result);
        } catch (Exception e) {
            ToastUtils2.showText("扫描失败");
            captureManager.onResume();
        }
        return false;
    }

    @Override
    public void scanSuccess(Response<BaseBean> response) {
        // A non-null error body comes with an unsuccessful HTTP status; its JSON is parsed into
        // BaseBean for the message. If reading it throws, baseBean stays null and that null is
        // what UserUtils.getErrorMsg receives.
        if (response.errorBody() != null) {
            BaseBean baseBean = null;
            try {
                baseBean = JsonUtils.fromJson(response.errorBody().string(), BaseBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ToastUtils2.showText(UserUtils.getErrorMsg(baseBean));
            if (captureManager != null) {
                captureManager.onResume();
            }
        } else {
            BaseBean baseBean = response.body();
            // "0" opens the confirmation of the scanned code and closes this screen. Any other code
            // shows the server message and calls onResume(), as the other failures do.
            if (baseBean.getCode().equals("0")) {
                startActivity(new Intent(this, ScanLoginAuthorizationActivity.class).putExtra("scanCode", lastScanCode));
                finish();
            } else {
                ToastUtils2.showText(baseBean.getMsg());
                if (captureManager != null) {
                    captureManager.onResume();
                }

            }
        }
    }

    @Override
    public void scanFailed(String msg) {
        // Shows the message and resumes scanning, like the other failure paths.
        ToastUtils2.showText(msg);
        if (captureManager != null) {
            captureManager.onResume();
        }
    }


    @Override
    protected void onDestroy() {
        // Here super runs first and the helper is released after it.
        super.onDestroy();
        if (captureManager != null) {
            captureManager.onDestroy();
        }
    }


    /**
     * With supportZoom(true) set in onCreate, touches go to the helper first and then still reach
     * the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (captureManager != null) {
            captureManager.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }


}
