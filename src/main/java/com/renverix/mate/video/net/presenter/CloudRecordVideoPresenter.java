/*
 * Serves a view that browses districts and the devices under them: the district list, district
 * info pages, NVR pages, and DVR/NVR/IPC and IPC listings, all through DistrictTreeMode. Each of
 * these request methods first checks connectivity; when offline it shows a toast and returns with
 * no view callback. Otherwise it signals the view's loading callback and then success or failure.
 * The presenter also starts logout and user-info requests on separate presenters whose results do
 * not come back to this view.
 */
package com.renverix.mate.video.net.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.mode.DistrictTreeMode;
import com.renverix.mate.video.net.resultView.CloudRecordVideoView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class CloudRecordVideoPresenter extends BaseMvpPresenter<CloudRecordVideoView> {
    private final DistrictTreeMode mode;

    public CloudRecordVideoPresenter() {
        mode = new DistrictTreeMode();
    }

    /**
     * 获取地市信息
     */
    public void getDistrictsRequest(Map<String, String> headerMap, Map<String, String> bodyParams) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().getDistrictloading();
        }
        mode.districtRequest(headerMap, bodyParams, bean -> {
            if (getMvpView() != null) {
                getMvpView().getDistrictsSuccess(bean);
            }
        }, error -> {
            if (getMvpView() != null) {
                getMvpView().getDistrictsFailed(error.getMessage());
            }
        });
    }

    /**
     * 注销当前登陆用户
     */
    public void logoutRequest() {
        LogoutPresenter mLogoutPresenter;

        // Builds the Authorization value from the stored "header" string; replaceFirst changes
        // only the first lowercase b, so "bearer xyz" becomes "Bearer xyz".
        String lftHeader = SPUtils.getInstance().getString("header").replaceFirst("b", "B");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", lftHeader);

        // The logout result goes to this new LogoutPresenter, not to this presenter's view.
        mLogoutPresenter = new LogoutPresenter();
        mLogoutPresenter.logoutRequest(headerMap);
    }

    public void getUserInfo() {
        //获取当前登录用户信息
        UserInfoPresenter userInfoPresenter = new UserInfoPresenter();
        // As with logout, the user-info result is handled by the new presenter and is not reported
        // here.
        userInfoPresenter.getUserInfo(UserUtils.getHeaderMap(), UserUtils.getUserId() + "");
    }


    /**
     * insId and the Integer-valued body map are passed to the model unchanged.
     */
    public void districtinfoPage(Map<String, String> headerMap, String insId, Map<String, Integer> bodyParams) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtinfoPageLoading();
        }

        mode.districtinfoPage(headerMap, insId, bodyParams, bean -> {
            if (getMvpView() != null) {
                getMvpView().districtinfoPageSuccess(bean);
            }
        }, error -> {
            if (getMvpView() != null) {
                // Failures report error.toString(), which puts the exception class name before its
                // message, e.g. "java.net.SocketTimeoutException: timeout"; getDistrictsRequest
                // passes getMessage() instead.
                getMvpView().districtinfoPageFailed(error.toString());
            }
        });
    }


    /**
     * Pages NVR devices under a district with the same offline guard and loading-then-result
     * sequence as districtinfoPage.
     */
    public void districtdeviceNvrPage(Map<String, String> headerMap, String insId, Map<String, Integer> bodyParams) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtdeviceNvrPageLoading();
        }

        mode.districtdeviceNvrPage(headerMap, insId, bodyParams, bean -> {
            if (getMvpView() != null) {
                getMvpView().districtdeviceNvrPageSuccess(bean);
            }
        }, error -> {
            if (getMvpView() != null) {
                getMvpView().districtdeviceNvrPageFailed(error.toString());
            }
        });

    }

    public void dvrNvrIpcInfo(Map<String, String> headerMap, String insId, Map<String, Integer> bodyParams) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().dvrNvrIpcInfoLoading();
        }
        mode.dvrNvrIpcInfo(headerMap, insId, bodyParams, bean -> {
            if (getMvpView() != null) {
                getMvpView().dvrNvrIpcInfoSuccess(bean);
            }
        }, error -> {
            if (getMvpView() != null) {
                getMvpView().dvrNvrIpcInfoFailed(error.toString());
            }
        });
    }


    /**
     * The IPC listing follows the same pattern, and its failure text is again error.toString().
     */
    public void districtIpcInfo(Map<String, String> headerMap, String insId, Map<String, Integer> bodyParams) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (getMvpView() != null) {
            getMvpView().districtIpcInfoLoading();
        }
        mode.districtIpcInfo(headerMap, insId, bodyParams, bean -> {
            if (getMvpView() != null) {
                getMvpView().districtIpcInfoSuccess(bean);
            }
        }, error -> {
            if (getMvpView() != null) {
                getMvpView().districtIpcInfoFailed(error.toString());
            }
        });
    }

}
