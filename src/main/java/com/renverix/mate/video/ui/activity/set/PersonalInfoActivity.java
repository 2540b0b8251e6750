/*
 * Shows the signed-in user's profile with the name, phone and email partly hidden. On creation it
 * binds views and requests user info from one of two endpoints, chosen by UserUtils.isNewVersion.
 * Results are delivered on the main thread to one of two display methods that apply the same
 * masking rules to different response shapes. The pending request is disposed and the view
 * bindings released in onDestroy, and a picture-selector result loads the chosen image into the
 * profile view.
 */
package com.renverix.mate.video.ui.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.renverix.mate.video.R;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.CryptoUtils;
import com.renverix.mate.video.utils.DisposableUtils;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.MaskUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.popup.ChoosePhotoPopup;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 个人资料界面
 */

public class PersonalInfoActivity extends AppCompatActivity implements ChoosePhotoPopup.ChoosePhotoCallback {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.personal_profile)
    ImageView profileImageView;
    @BindView(R.id.personal_name)
    TextView nameTextView;
    @BindView(R.id.personal_phone)
    TextView phoneTextView;
    @BindView(R.id.personal_email)
    TextView emailTextView;
    /**
     * Only showUserInfo assigns this field. showUserData's parameter of the same name shadows it.
     */
    private UserInfoBean.DataBean userData;
    /**
     * Kept so onDestroy can cancel a request that is still in flight.
     */
    private Disposable requestDisposable;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout just set.
        unbinder = ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
        title.setText("个人资料");
        // The title is set before the request starts, so the screen shows its header even if
        // loading fails.
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing before unbind stops a late response from reaching views that unbind is about
        // to null out.
        DisposableUtils.dispose(requestDisposable);
        unbinder.unbind();
    }

    private void loadUserInfo() {
        // The newer endpoint emits the user data object directly. The older one emits a wrapper
        // whose code must be checked. In both branches the network call runs on the io scheduler
        // and delivery happens on the main thread, because the handlers write to views.
        if (UserUtils.isNewVersion()) {
            requestDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .getUserInfo3_5_1(UserUtils.getHeaders(), UserUtils.getUserName())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showUserData,
                            PersonalInfoActivity::showApiError
                    );
        } else {
            requestDisposable = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                    .getUserInfo(UserUtils.getHeaders(), UserUtils.getUserName())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showUserInfo,
                            PersonalInfoActivity::showErrorMessage
                    );
        }
    }

    /**
     * Error handler for the newer endpoint. It lets UserUtils turn the throwable into display
     * text.
     */
    private static void showApiError(Throwable e) throws Exception {
        ToastUtils2.showText(UserUtils.getErrorMessage(e));
    }

    /**
     * Error handler for the older endpoint. It shows the throwable's raw message.
     */
    private static void showErrorMessage(Throwable e) throws Exception {
        ToastUtils2.showText(e.getMessage());
    }

    /**
     * A code of 0 means success. Any other code only toasts the server's message and leaves the
     * fields untouched.
     */
    private void showUserInfo(UserInfoBean bean) {
        if (bean.getCode() == 0) {
            userData = bean.getData();
            // Names longer than one character keep only their first character, so "alice" becomes
            // "a****". Empty and one-character names are shown as they are.
            if (!TextUtils.isEmpty(userData.getUsername()) && userData.getUsername().length() > 1) {
                StringBuilder name = new StringBuilder(userData.getUsername().charAt(0) + "");
                for (int i = 1; i < userData.getUsername().length(); i++) {
                    name.append("*");
                }
                nameTextView.setText(name.toString());
            } else {
                nameTextView.setText(userData.getUsername());
            }
            if (TextUtils.isEmpty(userData.getPhone())) {
                phoneTextView.setText("未设置");
            } else {
                // A phone value that already contains '*' is treated as masked by the server and
                // shown verbatim.
                if (userData.getPhone().contains("*")) {
                    phoneTextView.setText(userData.getPhone());
                } else {
                    // The older response carries the phone encrypted, so it is decrypted before
                    // being passed to MaskUtils.mask.
                    String mPhone = CryptoUtils.decryptAesWithFallback(userData.getPhone(), "YOUR_PHONE_AES_KEY");
                    phoneTextView.setText(MaskUtils.mask(mPhone, 3, 4));
                }
            }

            if (TextUtils.isEmpty(userData.getEmail())) {
                emailTextView.setText("未设置");
            } else {
                if (userData.getEmail().contains("*")) {
                    emailTextView.setText(userData.getEmail());
                } else {
                    int index = userData.getEmail().indexOf("@");
                    emailTextView.setText(MaskUtils.maskEmail(userData.getEmail(), (index - 1)));
                }
            }

        } else {
            ToastUtils2.showText(bean.getMsg());
        }
    }

    /**
     * Same display rules as showUserInfo, except that there is no result code to check and the
     * phone is masked without decryption.
     */
    private void showUserData(UserInfoBean.DataBean userData) {
        if (!TextUtils.isEmpty(userData.getUsername()) && userData.getUsername().length() > 1) {
            StringBuilder name = new StringBuilder(userData.getUsername().charAt(0) + "");
            for (int i = 1; i < userData.getUsername().length(); i++) {
                name.append("*");
            }
            nameTextView.setText(name.toString());
        } else {
            nameTextView.setText(userData.getUsername());
        }
        if (TextUtils.isEmpty(userData.getPhone())) {
            phoneTextView.setText("未设置");
        } else {
            if (userData.getPhone().contains("*")) {
                phoneTextView.setText(userData.getPhone());
            } else {
                phoneTextView.setText(MaskUtils.mask(userData.getPhone(), 3, 4));
            }
        }

        if (TextUtils.isEmpty(userData.getEmail())) {
            emailTextView.setText("未设置");
        } else {
            if (userData.getEmail().contains("*")) {
                emailTextView.setText(userData.getEmail());
            } else {
                int index = userData.getEmail().indexOf("@");
                emailTextView.setText(MaskUtils.maskEmail(userData.getEmail(), (index - 1)));
            }
        }


    }

    /**
     * All six containers route here, but only the back text and left arrow act, by closing the
     * screen. The other ids fall through to default and do nothing.
     */
    @OnClick({R.id.back_text_view, R.id.left_arrow, R.id.profile_container, R.id.name_container,
            R.id.phone_container, R.id.email_container})
    void viewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_text_view:
            case R.id.left_arrow:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void openCamera() {

    }

    @Override
    public void openGallery() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results that carry an Intent are handled. Cancelled picks and null data
        // return early.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                // Only request code 188 is handled. Of the selected media, only the first item is
                // used.
                case 188:
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = mediaList.get(0);
                    // A cropped result is loaded from its crop path, and an uncropped one from its
                    // original path.
                    if (media.isCut()) {
                        Glide.with(this)
                                .load(media.getCutPath())
                                .into(profileImageView);
                    } else {
                        Glide.with(this)
                                .load(media.getPath())
                                .into(profileImageView);
                    }

                    // The picture selector's cache directory is cleared after the load has been
                    // requested.
                    PictureFileUtils.deleteCacheDirFile(this);
                    break;
            }
        }
    }
}
