/*
 * Presenter for a home screen. It requests AI service counts, role permissions and unread messages
 * through its own DistrictTreeMode and reports each result to HomeFragmentView while a view is
 * attached. It does no connectivity check. Logout and user info go to new LogoutPresenter and
 * UserInfoPresenter instances.
 */
package com.renverix.mate.video.net.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.mode.DistrictTreeMode;
import com.renverix.mate.video.net.resultView.HomeFragmentView;
import com.renverix.mate.video.utils.UserUtils;
import com.ljq.mvpframework.presenter.BaseMvpPresenter;

import java.util.HashMap;
import java.util.Map;

public class HomeFragmentPresenter extends BaseMvpPresenter<HomeFragmentView> {

    private final DistrictTreeMode mode = new DistrictTreeMode();

    //注销
    public void logoutRequest(){
        // Changes the first lowercase b of the stored "header" value to B, so "bearer t" becomes
        // "Bearer t", and uses that as the Authorization header.
        String token = SPUtils.getInstance().getString("header");
        token = token.replaceFirst("b","B");
        Map<String,String> map = new HashMap<>();
        map.put("Authorization",token);
        new LogoutPresenter().logoutRequest(map);
    }

    /**
     * Failure text is e.getMessage(), which can be null.
     */
    public void getAIServiceCount(Map<String,String> head, String accountId) {

        if (null != getMvpView()) {
            getMvpView().startRequestAIService();
        }
        mode.getAIServiceCount(head,accountId,s -> {
            if (null != getMvpView()) {
                getMvpView().requestAIServiceSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().requestAIServiceFailed(e.getMessage());
            }
        });

    }

    /**
     * No loading hook is called before this request; only the success or failure callback reaches
     * the view.
     */
    public void getRolePermiss(Map<String,String> heard) {
        mode.getRolePerssion(heard,s -> {
            if (null != getMvpView()) {
                getMvpView().requestRolePerssiomSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().requestRolePerssiomFailed(e.getMessage());
            }
        });
    }


    /**
     * Reuses startRequestAIService as its loading hook, so the view gets the same start callback
     * for unread messages as for the AI service count.
     */
    public void getUnRead(Map<String,String> heard,String customerId) {
        if (null != getMvpView()) {
            getMvpView().startRequestAIService();
        }
        mode.getUnReadMessage(heard,customerId,s -> {
            if (null != getMvpView()) {
                getMvpView().requestUnReadSuccess(s);
            }
        },e -> {
            if (null != getMvpView()) {
                getMvpView().requestUnReadFailed(e.getMessage());
            }
        });
    }


    public void getUserInfo(){
        // Concatenating with "" turns the user id into a String.
        new UserInfoPresenter().getUserInfo(UserUtils.getToken(),UserUtils.getUserId() + "");
    }
}
