package com.renverix.mate.video.net.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.entity.PlatformBean;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.mode.LoginMode;
import com.renverix.mate.video.net.resultView.LoginView;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.CryptoUtils;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: server version, token, roles and user info for the splash and login screens.
 */
public class LoginPresenter extends BaseMvpPresenter<LoginView> {
    private final LoginMode mode = new LoginMode();

    /**
     * Asks the server version first (stored as "version", which picks the 3.5.1 requests), then the
     * token. The password goes out AES-encrypted with AppConfig.key; a failed version query still
     * logs in.
     */
    public void loginNewRequest(String userName, String password) {
        if (getMvpView() != null) {
            getMvpView().getTokenLoading();
        }
        Map<String, String> body = new HashMap<>();
        body.put("username", userName);
        body.put("password", CryptoUtils.encryptAes(password, AppConfig.key, AppConfig.key));
        body.put("grant_type", "password");
        if (TextUtils.isEmpty(AppConfig.getIpAddress())) {
            // getMyversion sends nothing without an address, so go straight to the token.
            requestToken(body);
            return;
        }
        mode.getMyversion(new HashMap<>(), version -> {
            if (!TextUtils.isEmpty(version.getData())) {
                SPUtils.getInstance().put("version", version.getData());
            }
            requestToken(body);
        }, throwable -> requestToken(body));
    }

    private void requestToken(Map<String, String> body) {
        mode.getNewTokenRequest(new HashMap<>(), body, bean -> {
            if (getMvpView() != null) {
                getMvpView().getTokenSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getTokenFailure(UserUtils.getLoginErrorMessage(throwable));
            }
        });
    }

    public void queryRoler() {
        mode.queryRoler(bean -> {
            if (getMvpView() != null) {
                getMvpView().queryRolerSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().queryRolerError(UserUtils.toErrorMessage(throwable));
            }
        });
    }

    /**
     * The 3.5.1 server answers the user itself; older ones wrap it in UserInfoBean.
     */
    public void queryUserInfo(long userId, Map<String, String> headers) {
        if (getMvpView() != null) {
            getMvpView().getUserInfoLoading();
        }
        if (UserUtils.isNewApi()) {
            mode.queryUserInfo(headers, String.valueOf(userId), this::onUserInfo, this::onUserInfoError);
        } else {
            mode.getUserInfoRequest(headers, String.valueOf(userId), bean -> onUserInfo(bean.getData()), this::onUserInfoError);
        }
    }

    private void onUserInfo(UserInfoBean.DataBean data) {
        if (getMvpView() != null) {
            getMvpView().queryUserInfoSuccess(data);
        }
    }

    private void onUserInfoError(Throwable throwable) {
        if (getMvpView() != null) {
            getMvpView().queryUserInfoError(UserUtils.toErrorMessage(throwable));
        }
    }

    /**
     * The account view of the logged-in user; isLogin is handed back with the answer.
     */
    public void queryUserInfo(boolean isLogin) {
        mode.getUserInfo(bean -> {
            if (getMvpView() != null) {
                getMvpView().isAdminSuccess(bean, isLogin);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().isAdminFailed(UserUtils.toErrorMessage(throwable), isLogin);
            }
        });
    }

    /**
     * The notice of the platform named by platformFlag; the view gets null when there is none or the request fails.
     */
    public void queryPlatform(String platformFlag) {
        mode.getPlatform(bean -> {
            PlatformBean.ResultBean platform = null;
            if (bean.getResult() != null) {
                for (PlatformBean.ResultBean entry : bean.getResult()) {
                    if (TextUtils.equals(platformFlag, entry.getPlatformFlag())) {
                        platform = entry;
                    }
                }
            }
            if (getMvpView() != null) {
                getMvpView().queryPlatformResult(platform);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().queryPlatformResult(null);
            }
        });
    }

    public void interruptHttp() {
        mode.interruptHttp();
    }

    /**
     * SMS code for the phone login (body phone, type=login); a code other than 0 reports its message.
     */
    public void getMessageCode(String phone) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("type", "login");
        mode.getMessageCode(body, bean -> {
            if (getMvpView() != null) {
                if (bean.getCode() == 0) {
                    getMvpView().getMessageCodeSuccess();
                } else {
                    getMvpView().getMessageCodeError(bean.getMsg());
                }
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getMessageCodeError(UserUtils.toErrorMessage(throwable));
            }
        });
    }

    /**
     * Phone + SMS code: the account the phone belongs to comes back through postPhoneUserInfoSuccess.
     */
    public void postPhoneUserInfo(String phone, String code) {
        if (getMvpView() != null) {
            getMvpView().getTokenLoading();
        }
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("code", code);
        mode.postPhoneUserInfo(body, bean -> {
            if (getMvpView() != null) {
                getMvpView().postPhoneUserInfoSuccess(bean);
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().postPhoneUserInfoError(UserUtils.getLoginErrorMessage(throwable));
            }
        });
    }

    /**
     * The token of a phone login; its data carries the fields of the password token, so it goes on as
     * getTokenSuccess.
     */
    public void postPhoneToken(String phone, String code) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("code", code);
        body.put("grant_type", "mobile");
        mode.postPhoneToken(body, bean -> {
            if (getMvpView() == null) {
                return;
            }
            com.google.gson.Gson gson = new com.google.gson.Gson();
            if (bean.getCode() != 0 || bean.getData() == null) {
                getMvpView().getTokenFailure(TextUtils.isEmpty(bean.getMsg()) ? "登录失败" : bean.getMsg());
            } else {
                getMvpView().getTokenSuccess(gson.fromJson(gson.toJsonTree(bean.getData()), com.renverix.mate.video.net.entity.GetTokenBean.class));
            }
        }, throwable -> {
            if (getMvpView() != null) {
                getMvpView().getTokenFailure(UserUtils.getLoginErrorMessage(throwable));
            }
        });
    }
}
