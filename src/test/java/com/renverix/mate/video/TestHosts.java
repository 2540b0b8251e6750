package com.renverix.mate.video;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.stubserver.BackendServer;
import java.io.IOException;

/** Starts the backend stand-in on loopback and points the app's settings and the jnidemo stand-in at it. */
public final class TestHosts {
    private static BackendServer server;

    private TestHosts() {
    }

    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = BackendServer.start();
            // Answered by the jnidemo stand-in (stubs/jni); the keys are this launcher's own values, unless the tests set theirs.
            System.setProperty("Url", server.url());
            System.setProperty("PassengerURL", server.url() + "/passenger");
            if (System.getProperty("AESKEY") == null) {
                System.setProperty("AESKEY", "k3y0f7h3l4unch3r");
                System.setProperty("AESKEY1", "s3c0ndl4unch3rk3");
            }
        }
        return server;
    }

    /** Inside a Robolectric test: the setting the app reads its backend address from. */
    public static void pointAppAtServer() throws IOException {
        SPUtils.getInstance().put("ipAddress", start().url());
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
