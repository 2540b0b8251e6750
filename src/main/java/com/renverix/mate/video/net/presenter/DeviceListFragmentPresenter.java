/*
 * Presenter for a device list screen. It turns view actions into district and device requests on
 * one DistrictTreeMode and sends the results back to the attached DeviceListFragmentView. Each
 * request method first checks connectivity. When offline it shows a toast and returns without
 * calling the view or the mode, and several methods also post "cancel" on "cancelRequest". When
 * online it calls a loading hook on the view, then starts the mode request with a success lambda
 * and a failure lambda, and each lambda re-reads getMvpView() and skips a null view.
 */
package com.renverix.mate.video.net.presenter;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.mode.DistrictTreeMode;
import com.renverix.mate.video.net.resultView.DeviceListFragmentView;
import com.renverix.mate.video.utils.ToastUtils2;
import com.renverix.mate.video.utils.UserUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class DeviceListFragmentPresenter extends BaseMvpPresenter<DeviceListFragmentView> {

    /**
     * One mode instance serves every request here, so interruptHttp reaches the same mode the
     * request methods used.
     */
    private final DistrictTreeMode mode = new DistrictTreeMode();

    /**
     * Failure passes e.getMessage(), which can be null for an exception without a message.
     */
    public void getDistrictsRequest(Map<String,String> heard, Map<String,String> body) {
        // The offline path returns before the loading hook, so the view is never put into a
        // loading state with no result to end it.
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().getDistrictloading();
        }
        // Both callbacks look the view up again because the response can arrive after the view has
        // detached.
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


    //注销
    public void logoutRequest(){
        // Builds the Authorization value from the stored "header" string. replaceFirst treats "b"
        // as a regex and turns the first lowercase b anywhere into B: "bearer x" becomes "Bearer
        // x", and "abc" becomes "aBc".
        String token = SPUtils.getInstance().getString("header");
        token = token.replaceFirst("b","B");
        Map<String,String> map = new HashMap<>();
        map.put("Authorization",token);
        // Logout runs in a new LogoutPresenter created per call, and this presenter's view is not
        // passed to it.
        new LogoutPresenter().logoutRequest(map);
    }


    public void getUserInfo(){
        // Concatenating with "" turns the user id into the String the call takes.
        new UserInfoPresenter().getUserInfo(UserUtils.getToken(),UserUtils.getUserId() + "");
    }

    public void interruptHttp() {
        mode.interruptHttp();
    }


    /**
     * Pages the districts under parentCode with the paging values in body. Failure reports
     * e.toString(), which includes the exception class name, unlike the getMessage text of
     * getDistrictsRequest.
     */
    public void districtinfoPage(Map<String,String> heard,String parentCode , Map<String,Integer> body){
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().districtinfoPageLoading();
        }
        mode.districtinfoPage(heard,parentCode,body,s -> {
            if (null != getMvpView()) {
                getMvpView().districtinfoPageSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().districtinfoPageFailed(e.toString());
            }
        });
    }


    //更具父级区域获取nvr和dvr请求
    public void districtdeviceNvrPage(Map<String,String> heard,String parentCode,Map<String,Integer> pageInfo){
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().districtdeviceNvrPageLoading();
        }
        mode.districtdeviceNvrPage(heard,parentCode,pageInfo,s -> {
            if (null != getMvpView()) {
                getMvpView().districtdeviceNvrPageSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().districtdeviceNvrPageFailed(e.toString());
            }
        });
    }





    /**
     * Results and errors go to the dvrNvrIpcInfo callbacks, which getSysDvrNvrIpcInfo also feeds.
     */
    public void dvrNvrIpcInfo(Map<String,String> heard,String deviceCode,Map<String,Integer> pageInfo){
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().dvrNvrIpcInfoLoading();
        }
        mode.dvrNvrIpcInfo(heard,deviceCode,pageInfo,s -> {
            if (null != getMvpView()) {
                getMvpView().dvrNvrIpcInfoSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().dvrNvrIpcInfoFailed(e.toString());
            }
        });
    }







    //更具父级区域获取摄像头
    public void districtIpcInfo(Map<String,String> heard,String deviceCode,Map<String,Integer> pageInfo){
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().districtIpcInfoLoading();
        }
        mode.districtIpcInfo(heard,deviceCode,pageInfo,s -> {
            if (null != getMvpView()) {
                getMvpView().districtIpcInfoSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().districtIpcInfoFailed(e.toString());
            }
        });
    }












    /**
     * On failure the view gets a fixed message and the exception details are dropped. It shares
     * the getDistrictloading hook with getDistrictsRequest.
     */
    public void getRootSysDistrictCode(Map<String,String> heard,Map<String,String> map) {
        if (!NetworkUtils.isConnected()) {
            // When offline, listeners on "cancelRequest" receive "cancel" 500 ms later, in
            // addition to the toast.
            LiveEventBus.get("cancelRequest").postDelay("cancel",500);
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().getDistrictloading();
        }
        mode.getRootSysDistrictCode(heard,map,treeBean -> {
            if (null != getMvpView()) {
                getMvpView().getRootSysDistrictCodeSucc(treeBean);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().requestFailed("获取根节点失败");
            }
        });
    }


    /**
     * Reuses the districtinfoPage loading and failure callbacks but reports success through
     * getListAndCountByParentCodeSucc.
     */
    public void getListAndCountByParentCode(Map<String,String> heard,Map<String,String> body){
        if (!NetworkUtils.isConnected()) {
            LiveEventBus.get("cancelRequest").postDelay("cancel",500);
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().districtinfoPageLoading();
        }
        mode.getListAndCountByParentCode(heard,body,s -> {
            if (null != getMvpView()) {
                getMvpView().getListAndCountByParentCodeSucc(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().districtinfoPageFailed(e.toString());
            }
        });
    }


    /**
     * Calls the dvrNvrIpcInfo loading hook but reports through the districtdeviceNvrPage success
     * and failure callbacks. A change to either set of view callbacks therefore affects this
     * request.
     */
    public void getDistrictDvrAndNvr(Map<String,String> heard,String sysCode,Map<String,Integer> body){
        if (!NetworkUtils.isConnected()) {
            LiveEventBus.get("cancelRequest").postDelay("cancel",500);
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().dvrNvrIpcInfoLoading();
        }
        mode.getDistrictDvrAndNvr(heard, sysCode, body,s -> {
            if (null != getMvpView()) {
                getMvpView().districtdeviceNvrPageSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().districtdeviceNvrPageFailed(e.toString());
            }
        });
    }




    /**
     * Uses the same loading, success and failure callbacks as districtIpcInfo, so the view cannot
     * tell which of the two produced a result.
     */
    public void getSysDistrictIpcInfo(Map<String,String> heard,String sysCode,Map<String,Integer> body){
        if (!NetworkUtils.isConnected()) {
            LiveEventBus.get("cancelRequest").postDelay("cancel",500);
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().districtIpcInfoLoading();
        }
        mode.getSysDistrictIpcInfo(heard, sysCode, body,s -> {
            if (null != getMvpView()) {
                getMvpView().districtIpcInfoSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().districtIpcInfoFailed(e.toString());
            }
        });
    }



    /**
     * Feeds the same loading, success and failure callbacks as dvrNvrIpcInfo.
     */
    public void getSysDvrNvrIpcInfo(Map<String,String> heard,String sysCode,Map<String,Integer> body){
        if (!NetworkUtils.isConnected()) {
            LiveEventBus.get("cancelRequest").postDelay("cancel",500);
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().dvrNvrIpcInfoLoading();
        }
        mode.getSysDvrNvrIpcInfo(heard, sysCode, body,s -> {
            if (null != getMvpView()) {
                getMvpView().dvrNvrIpcInfoSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().dvrNvrIpcInfoFailed(e.toString());
            }
        });
    }



    /**
     * Uses the searching hook, and failures are turned into text by UserUtils.getErrorMessage
     * rather than passed as raw exception text.
     */
    public void searchDeviceRequest(Map<String,String> heard, Map<String,String> body) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils2.showText("请检查网络连接是否正常");
            return;
        }
        if (null != getMvpView()) {
            getMvpView().searching();
        }
        mode.searchRequest(heard,body,s -> {
            if (null != getMvpView()) {
                getMvpView().searchSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().searchFailed(UserUtils.getErrorMessage(e));
            }
        });
    }
}
