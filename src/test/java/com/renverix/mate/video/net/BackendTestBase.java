/*
 * Base for the request tests: the test backend is started once per JVM, and before each test the
 * app's settings are pointed at it. The login() helper then stores the token and user fields in
 * SPUtils under the keys the request code reads them from, so later requests carry the token.
 */
package com.renverix.mate.video.net;

import static org.junit.Assert.assertFalse;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.renverix.mate.video.TestHosts;
import com.renverix.mate.video.net.entity.GetTokenBean;
import com.renverix.mate.video.net.presenter.LoginPresenter;
import com.renverix.mate.video.net.resultView.LoginView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in (and sets Url/PassengerURL/AESKEY/AESKEY1) before the app reads
 * them, and points the ipAddress setting at it for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    static final String ADMIN = "admin";
    static final String ADMIN_PASSWORD = "Vsp#2026Qk";
    /**
     * Camera numbers served by the test backend, one online and one offline.
     */
    static final String ONLINE_CAMERA = "35010200001320000001";
    static final String OFFLINE_CAMERA = "35010200001320000004";

    @BeforeClass
    public static void startBackend() throws Exception {
        // TestHosts.start() returns at once if the Url property is already set, so each subclass
        // can call it.
        TestHosts.start();
    }

    @Before
    public void pointAppAtBackend() throws Exception {
        // SPUtils needs the current application; Robolectric creates a new one for each test.
        Utils.init(RuntimeEnvironment.getApplication());
        TestHosts.pointAppAtServer();
    }

    /**
     * Logs in through LoginPresenter and keeps the answer the way the splash screen does.
     */
    GetTokenBean login() throws Exception {
        ViewRecorder rec = new ViewRecorder();
        LoginPresenter presenter = new LoginPresenter();
        ViewRecorder.attach(presenter, rec.view(LoginView.class));
        presenter.loginNewRequest(ADMIN, ADMIN_PASSWORD);
        // Waits until either callback fires and returns its first argument, so a failure callback
        // ends the wait at once.
        GetTokenBean bean = rec.awaitArg("getTokenSuccess", "getTokenFailure");
        assertFalse(String.valueOf(bean.getAccess_token()), bean.getAccess_token() == null || bean.getAccess_token().isEmpty());
        // Combined token type and token, such as "bearer" followed by the token, as the request
        // header value.
        SPUtils.getInstance().put("header", bean.getToken_type() + " " + bean.getAccess_token());
        SPUtils.getInstance().put("accessToken", bean.getAccess_token());
        SPUtils.getInstance().put("userName", bean.getUsername());
        // user_id arrives as text; a non-numeric id would throw here.
        SPUtils.getInstance().put("userId", Long.parseLong(bean.getUser_id()));
        return bean;
    }
}
