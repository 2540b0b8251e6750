/*
 * Builds the user's profile screen: on setup it asks PresonalFragmentPresenter for the user's info
 * and two role lookups, and fills the account name, real name and phone number as those callbacks
 * return. A "resetScrollView" event scrolls the page back to the top. Taps are routed by view id
 * to other screens, to a logout confirmation, to a QR scan gated on the camera permission, and to
 * a video call that needs the loaded user info plus camera and microphone permissions. The video
 * call requests terminal info, copies it into a SipProfile and starts PushActivity with it.
 */
package com.renverix.mate.video.ui.fragment.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.R;
import com.renverix.mate.video.db.AccountEntity;
import com.renverix.mate.video.db.gen.RequestPermissionRecordBeanDao;
import com.renverix.mate.video.net.entity.TerminalInfo;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.entity.UserRolerInfoBean;
import com.renverix.mate.video.net.presenter.PresonalFragmentPresenter;
import com.renverix.mate.video.net.resultView.PresonalFragmentView;
import com.renverix.mate.video.ui.activity.MainActivity;
import com.renverix.mate.video.ui.activity.login.LoginActivity;
import com.renverix.mate.video.ui.activity.scan.ScanLoginActivity;
import com.renverix.mate.video.ui.activity.set.SettingActivity;
import com.renverix.mate.video.ui.activity.user.AboutUsActivity;
import com.renverix.mate.video.ui.activity.user.HelpAndFeedbackActivity;
import com.renverix.mate.video.ui.activity.user.PersonalAlbumActivity;
import com.renverix.mate.video.ui.activity.user.PersonalInfoCollectActivity;
import com.renverix.mate.video.ui.activity.user.PrivacyDigestActivity;
import com.renverix.mate.video.ui.activity.user.PushActivity;
import com.renverix.mate.video.ui.activity.user.ThirdDataShareActivity;
import com.renverix.mate.video.ui.activity.webview.BrowserNormalActivity;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.ErrorCodeMessages;
import com.renverix.mate.video.utils.LogManager;
import com.renverix.mate.video.utils.ResourceUtils;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.renverix.mate.video.widget.popup.PermissionPopup;
import com.renverix.sip.imp.SipProfile;
import com.renverix.sip.util.IpUtils;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.factory.CreatePresenter;
import com.ljq.mvpframework.view.AbstractFragment;
import com.lxj.xpopup.XPopup;

import java.text.SimpleDateFormat;
import java.util.Date;

@CreatePresenter(PresonalFragmentPresenter.class)
public class PersonalFragment extends AbstractFragment<PresonalFragmentView, PresonalFragmentPresenter> implements PresonalFragmentView {

    @BindView(R.id.username_text)
    TextView userNameText;

    @BindView(R.id.username_real)
    TextView userNameReal;

    @BindView(R.id.user_phone_text)
    TextView phoneNumberText;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView scrollView;

    /**
     * Stored by requestSuccess or getUserInfoSuccess3_5_1 and never cleared here; it stays null
     * until one of them arrives, and the video call tap does nothing while it is null.
     */
    private UserInfoBean.DataBean userInfo;

    private Unbinder unbinder;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, getView());
        getMvpPresenter().getUserInfo(UserUtils.getToken(), UserUtils.getUserId() + "");
        // The event's payload is ignored; any post jumps the page to the top without animation.
        LiveEventBus.get("resetScrollView").observe(this, this::scrollToTop);

        SPUtils.getInstance().getString("provinceId");
        SPUtils.getInstance().getString("version");
        getMvpPresenter().getUserRoler(String.valueOf(UserUtils.getAccountId()));
        getMvpPresenter().getUserRoler2();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_personal;
    }

    private void scrollToTop(Object object) {
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only assigned in setupView, so it can still be null here if the view was
        // destroyed before setup ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({2131362706, 2131362705, 2131362519, 2131362764, 2131363129, 2131361808, 2131362421, 2131362616,
            2131362613, 2131362277, 2131362380, 2131362434})
    void onItemClick(View v) {
        // Dispatch is by view id; an id without a case falls to default and does nothing.
        switch (v.getId()) {
            case R.id.photo_gallery_layout:
                startActivity(new Intent(getActivity(), PersonalAlbumActivity.class));
                break;
            case R.id.about_us_layout:
                AboutUsActivity.start(getContext());

                break;
            case R.id.setting_image_view:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.user_agreement_layout:
                startActivity(new Intent(getActivity(), PrivacyDigestActivity.class));
                break;
            case R.id.suggestion_layout:
                HelpAndFeedbackActivity.start(getActivity());
                break;
            case R.id.logging_out:
                // logout runs only when the user confirms; cancelling just closes the dialog.
                new XPopup.Builder(getContext())
                        .asConfirm("提示", "是否要退出登录?", this::logout)
                        .show();
                break;
            case R.id.ll_video_talk: {
                if (userInfo == null) {
                    break;
                }
                // With both permissions already granted the terminal request goes out at once;
                // otherwise a popup asks for them, and only that granted path also writes a
                // permission-use record.
                if (XXPermissions.isGranted(getContext(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                    getMvpPresenter().getTerminalInfoRequest(UserUtils.getToken(), userInfo.getUserId() + "");
                } else {
                    new XPopup.Builder(getActivity())
                            .dismissOnTouchOutside(false)
                            .asCustom(new PermissionPopup(getActivity(), ResourceUtils.getString(R.string.common_permission_microphone) + "\n" +
                                    ResourceUtils.getString(R.string.common_permission_camera), new PermissionPopup.PermissionsCallBack() {
                                @Override
                                public void deniedPermissions() {
                                    Toast.makeText(getActivity(), "权限缺失，无法打开视频通话功能", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void grantedPermissions() {
                                    // This callback runs later, after the popup; it relies on
                                    // userInfo staying non-null, which holds because nothing here
                                    // sets it back to null.
                                    getMvpPresenter().getTerminalInfoRequest(UserUtils.getToken(), userInfo.getUserId() + "");
                                    recordPermissionUse();
                                }
                            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)).show();
                }
                break;
            }
            case R.id.rl_collect_info:
                PersonalInfoCollectActivity.start(getActivity());
                break;
            case R.id.rl_data_share:
                startActivity(new Intent(getContext(), ThirdDataShareActivity.class));
                break;
            case R.id.ll_conctact: {
                Bundle bundle = new Bundle();
                bundle.putString("url", AppConfig.associatedUserUrl());
                bundle.putString("name", "关联用户");
                // Opens the in-app browser with the associated-user page passed in the "url" extra
                // and its title in the "name" extra.
                Intent intent = new Intent(mContext, BrowserNormalActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);


                break;
            }
            case R.id.iv_scan: {
                // Scanning needs only the camera; if it is refused, a toast says the scan feature
                // cannot work.
                if (XXPermissions.isGranted(getContext(), Manifest.permission.CAMERA)) {
                    ScanLoginActivity.start(getActivity());
                } else {
                    new XPopup.Builder(getContext())
                            .dismissOnTouchOutside(false)
                            .asCustom(new PermissionPopup(getContext(), ResourceUtils.getString(R.string.common_permission_camera),
                                    new PermissionPopup.PermissionsCallBack() {
                                        @Override
                                        public void deniedPermissions() {
                                            ToastUtils2.showText("没有相机权限将无法正常使用扫码功能");
                                        }

                                        @Override
                                        public void grantedPermissions() {
                                            ScanLoginActivity.start(getActivity());
                                        }
                                    }, Manifest.permission.CAMERA))
                            .show();
                }
                break;
            }
            default:
                break;

        }
    }

    private void logout() {
        // The host must be MainActivity, or this cast throws ClassCastException; the login screen
        // is started before the host is finished so the user lands on it.
        MainActivity mainActivity = (MainActivity) getContext();
        Intent loginIntent = new Intent(mainActivity, LoginActivity.class);
        startActivity(loginIntent);
        mainActivity.finish();
    }

    /**
     * Saves one row describing the camera-and-microphone request for the video call, stamped with
     * the current time twice: as text in the yyyy-MM-dd HH:mm:ss pattern in local time and as
     * epoch milliseconds. insertOrReplace overwrites a row with the same key instead of failing.
     */
    private void recordPermissionUse() {
        // 获取 DAO 对象的引用
        RequestPermissionRecordBeanDao dao = App.getInstance().getDaoSession().getRequestPermissionRecordBeanDao();
        // 创建一个实体对象
        AccountEntity record = new AccountEntity();
        // 设置实体对象的字段值
        record.setRequestTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.setScene("音视频对讲");
        record.setPermission("摄像头、麦克风");
        record.setTimestamp(new Date().getTime());
        record.setAccountId(String.valueOf(UserUtils.getAccountId()));
        dao.insertOrReplace(record);
    }

    @Override
    public void requestSuccess(UserInfoBean bean) {
        if (bean == null) {
            return;
        }
        // userInfo is kept even when the code reports failure, so a non-zero response that still
        // carries data enables the video call.
        userInfo = bean.getData();
        int code = bean.getCode();
        if (TextUtils.equals("0", String.valueOf(code))) {
            // A null data object makes the name lookup throw; the catch only prints it and the
            // label keeps its previous text.
            try {
                String userName = bean.getData().getUsername();
                // Masks all but the first character, so "abcde" becomes "a****"; a one-character,
                // empty or null name is shown without masking.
                if (!TextUtils.isEmpty(userName) && userName.length() > 1) {
                    StringBuilder userName1 = new StringBuilder(userName.charAt(0) + "");
                    for (int i = 1; i < userName.length(); i++) {
                        userName1.append("*");
                    }
                    userNameText.setText("(账号:" + userName1.toString() + ")");
                } else {
                    userNameText.setText("(账号:" + userName + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String version = SPUtils.getInstance().getString("version");
            // A failure is turned into a message from the code, the server's text and the stored
            // "version" setting.
            String errMessage = ErrorCodeMessages.getErrorMessage(code, bean.getMsg(), version);
            ToastUtils2.showText(errMessage);
        }
    }

    @Override
    public void getUserInfoSuccess3_5_1(UserInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        userInfo = dataBean;
        // Same masking as requestSuccess, for the response that delivers the data object directly.
        if (!TextUtils.isEmpty(dataBean.getUsername()) && dataBean.getUsername().length() > 1) {
            StringBuilder userName1 = new StringBuilder(dataBean.getUsername().charAt(0) + "");
            for (int i = 1; i < dataBean.getUsername().length(); i++) {
                userName1.append("*");
            }
            userNameText.setText("(账号:" + userName1.toString() + ")");
        } else {
            userNameText.setText("(账号:" + dataBean.getUsername() + ")");
        }
    }

    @Override
    public void getUserInfoFailed3_5_1(String message) {
        ToastUtils2.showText(message);
    }

    @Override
    public void getTerminalInfoSuccess(TerminalInfo bean) {
        if (bean == null) {
            return;
        }
        int code = bean.getCode();
        // Only code 0 goes on: the terminal's device number and password become the SIP
        // credentials, the server address, port and domain describe the remote side, and the
        // phone's own IP is the local side.
        if (TextUtils.equals("0", String.valueOf(code))) {
            TerminalInfo.DataBean data = bean.getData();
            String deviceNum = data.getDeviceNum();
            String devicePsw = data.getDevicePsw();
            String sipServerAddr = data.getSipServerAddr();
            int sipServerPort = data.getSipServerPort();
            String serverCode = data.getServerCode();
            String sipServerDomain = data.getSipServerDomain();
            SipProfile sipProfile = new SipProfile();
            sipProfile.setSipUserName(deviceNum);
            sipProfile.setSipPassword(devicePsw);
            sipProfile.setRemoteIp(sipServerAddr);

            sipProfile.setLocalIp(IpUtils.getLocalIp(getContext()));
            sipProfile.setRemotePort(sipServerPort);
            sipProfile.setRemoteName(sipServerDomain);
            sipProfile.setSipAccountNum(serverCode);
            PushActivity.start(getContext(), sipProfile);

        } else {
            // The mapped error message is only logged; the toast shows the server's raw message.
            String version = SPUtils.getInstance().getString("version");
            String errMessage = ErrorCodeMessages.getErrorMessage(code, bean.getMsg(), version);
            Log.e(TAG, "getTerminalInfoSuccess: " + errMessage);
            LogManager.logError(bean.getMsg());
            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void getTerminalInfoFailed(String errMessage) {
        ToastUtils2.showText(errMessage);
    }

    @Override
    public void getUserRolerInfoSuccess(UserRolerInfoBean bean) {
        if (bean == null) {
            return;
        }
        // A null or empty real name clears the label.
        userNameReal.setText(TextUtils.isEmpty(bean.getRealName()) ? "" : bean.getRealName());
    }

    @Override
    public void getUserRolerInfoFailed(String errMessage) {

    }

    @Override
    public void getUserRolerInfoSuccess2(String phoneNumStr) {
        // The phone number appears 1.5 seconds later and only if the stored "rolershow" flag is
        // true at that moment; the null check covers the view being unbound during the wait.
        userNameReal.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean rolershow = SPUtils.getInstance().getBoolean("rolershow", false);
                if (rolershow && phoneNumberText != null) {
                    phoneNumberText.setText(phoneNumStr);
                }
            }
        }, 1500);

    }

    @Override
    public void getUserRolerInfoFailed2(String msg) {
        // A failure clears any phone number shown earlier.
        phoneNumberText.setText("");
        Log.e(TAG, "getUserRolerInfoFailed2: -------------------------------" + msg, null);

    }

    @Override
    public void loading() {

    }

    @Override
    public void requestFailed(String errorInfo) {

    }
}
