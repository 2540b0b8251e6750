/*
 * Checks three request rules: the stored token goes out as the Authorization header, an unknown
 * token is answered with HTTP 401, and server error messages reach the view. The 401 is checked
 * both on the raw API call and through LoginPresenter's error callback. The messages are checked
 * through the view callbacks of LoginPresenter and StreamUrlPresenter. Presenters are wired to
 * ViewRecorder proxies, and each test waits for the first of a success/failure pair, then asserts
 * that callback's name and arguments.
 */
package com.renverix.mate.video.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.net.entity.GetTokenBean;
import com.renverix.mate.video.net.entity.UserInfoBean;
import com.renverix.mate.video.net.presenter.LoginPresenter;
import com.renverix.mate.video.net.presenter.StreamUrlPresenter;
import com.renverix.mate.video.net.resultView.LoginView;
import com.renverix.mate.video.net.resultView.StreamUrlView;
import com.renverix.mate.video.utils.AppConfig;
import com.renverix.mate.video.utils.HttpClientUtils;
import com.renverix.mate.video.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import retrofit2.HttpException;

/**
 * The rules the requests rest on: the token header, a 401 answer and a server error message.
 */
public class RequestRulesTest extends BackendTestBase {

    @Test
    public void tokenHeaderIsSentWithRequests() throws Exception {
        GetTokenBean token = login();
        // The stored "bearer x" goes out as "Bearer x".
        assertEquals("Bearer " + token.getAccess_token(), UserUtils.getToken().get("Authorization"));
        // Makes a real call with the same header map; getting the admin's user record back shows
        // the server accepted the token.
        UserInfoBean.DataBean user = HttpClientUtils.createApiStore(AppConfig.getIpAddress())
                .getUserInfo3_5_1(UserUtils.getToken(), UserUtils.getUserName()).blockingFirst();
        assertEquals("admin", user.getUsername());
    }

    @Test
    public void unknownTokenIsAnswered401() throws Exception {
        login();
        // Overwrites the stored header after a good login, so UserUtils.getToken() now yields a
        // token the server does not know while the user name stays valid.
        SPUtils.getInstance().put("header", "bearer not-a-token");
        try {
            HttpClientUtils.createApiStore(AppConfig.getIpAddress()).getUserInfo3_5_1(UserUtils.getToken(), "admin").blockingFirst();
            fail("expected HTTP 401");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
        ViewRecorder rec = new ViewRecorder();
        LoginPresenter presenter = new LoginPresenter();
        // The presenter must turn the same 401 into its error callback, with the server's message
        // text as the first argument.
        ViewRecorder.attach(presenter, rec.view(LoginView.class));
        presenter.queryUserInfo(UserUtils.getUserId(), UserUtils.getAccessToken());
        ViewRecorder.Call call = rec.await("queryUserInfoSuccess", "queryUserInfoError");
        assertEquals("queryUserInfoError", call.name);
        assertEquals("未登录或登录已过期", call.args[0]);
    }

    @Test
    public void serverErrorMessagesReachTheView() throws Exception {
        ViewRecorder loginRec = new ViewRecorder();
        LoginPresenter login = new LoginPresenter();
        ViewRecorder.attach(login, loginRec.view(LoginView.class));
        // No login() is needed first: a wrong password must end in getTokenFailure, carrying the
        // server's message.
        login.loginNewRequest(ADMIN, "wrong-password");
        ViewRecorder.Call failed = loginRec.await("getTokenSuccess", "getTokenFailure");
        assertEquals("getTokenFailure", failed.name);
        assertEquals("用户名不存在或者密码错误", failed.args[0]);

        login();
        ViewRecorder rec = new ViewRecorder();
        StreamUrlPresenter presenter = new StreamUrlPresenter();
        ViewRecorder.attach(presenter, rec.view(StreamUrlView.class));
        Map<String, String> params = new HashMap<>();
        params.put("deviceNum", OFFLINE_CAMERA);
        params.put("network", "3");
        params.put("definition", "1");
        // The last argument, 2, is handed back as the failure callback's second argument, which
        // the asserts below check.
        presenter.getStreamUrlRequest(UserUtils.getHeaders(), params, 2);
        ViewRecorder.Call call = rec.await("getStreamUrlSuccess3_5_1", "getStreamUrlFailed3_5_1");
        assertEquals("getStreamUrlFailed3_5_1", call.name);
        assertEquals("设备离线", call.args[0]);
        assertEquals(2, call.args[1]);
        // The presenter must also have called loading on the view at some point while the request
        // ran.
        assertTrue(rec.names().contains("loading"));
    }
}
