/*
 * Presenter for a district tree view. It forwards district, device and NVR requests to its own
 * DistrictTreeMode and returns each result to DistrictTreeView through per-request loading,
 * success and failure callbacks. Request methods check connectivity first and show a toast when
 * offline. Callbacks re-check getMvpView() before use. Logout and user info are handed to new
 * LogoutPresenter and UserInfoPresenter instances.
 */
package com.renverix.mate.video.net.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.mode.DistrictTreeMode;
import com.renverix.mate.video.net.resultView.DistrictTreeView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class DistrictTreePresenter extends BaseMvpPresenter<DistrictTreeView> {

    private final DistrictTreeMode mode = new DistrictTreeMode();

    /**
     * Offline, this is the only method in the class that also sends the offline text to
     * getDistrictsFailed. That call has no null check, so a view must be attached when the network
     * is down.
     */
    public void getDistrictsRequest(Map<String,String> heard,Map<String,String> body) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            getMvpView().getDistrictsFailed("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().getDistrictloading();
        }
        mode.districtRequest(heard,body,s -> {
            if (null != getMvpView()) {
                getMvpView().getDistrictsSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().getDistrictsFailed(e.getMessage());
            }
        });
    }


    /**
     * Uses mode.request with a single map and the generic loading hook, not the getDistrictloading
     * hook of getDistrictsRequest.
     */
    public void getDistrictRequest(Map<String,String> map) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().loading();
        }
        mode.request(map,s -> {
            if (null != getMvpView()) {
                getMvpView().getDistrictSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().getDistrictFailed(e.getMessage());
            }
        });
    }

    /**
     * Failure text is e.getMessage(), which may be null.
     */
    public void getDeviceRequest(Map<String,String> heard, String code) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().getDeviceLoading();
        }
        mode.getDeviceRequest(heard,code,s -> {
            if (null != getMvpView()) {
                getMvpView().getDeviceSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().getDeviceFailed(e.getMessage());
            }
        });
    }

    /**
     * Passes map and roomCode to the mode and uses the NVR-specific loading, success and failure
     * callbacks.
     */
    public void getNvrDeviceRequest(Map<String,String> map,String roomCode) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().getNvrDeviceLoading();
        }
        mode.getNvrDeviceRequest(map,roomCode,s -> {
            if (null != getMvpView()) {
                getMvpView().getNvrDeviceSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().getNvrDeviceFailed(e.getMessage());
            }
        });
    }

    //注销
    public void logoutRequest(){
        // The first lowercase b of the stored "header" value becomes B, so "bearer t" is sent as
        // "Bearer t".
        String token = SPUtils.getInstance().getString("header");
        token = token.replaceFirst("b","B");
        Map<String,String> map = new HashMap<>();
        map.put("Authorization",token);
        new LogoutPresenter().logoutRequest(map);
    }

    public void getUserInfo(){
        new UserInfoPresenter().getUserInfo(UserUtils.getToken(),UserUtils.getUserId() + "");
    }

    /**
     * Stops only this presenter's mode, because each presenter shown here creates its own
     * DistrictTreeMode.
     */
    public void interruptHttp() {
        mode.interruptHttp();
    }
}
