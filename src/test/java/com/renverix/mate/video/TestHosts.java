package com.renverix.mate.video;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.stubserver.BackendServer;
import java.io.IOException;
import java.util.Map;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the backend stand-in on loopback and points the jnidemo stand-in (system properties) and the app's
 * ipAddress setting at it. Started once per JVM, before the app reads the properties: by {@link Starter}
 * (a Surefire listener) for the tests and by {@link Launch} for the launcher. Robolectric loads this class again
 * inside its sandbox, so the running server is found through the system property, not a field.
 */
public final class TestHosts {
    private static BackendServer server;

    private TestHosts() {
    }

    /** The backend's URL, starting it if this JVM has none yet. */
    public static synchronized String start() throws IOException {
        if (System.getProperty("Url") == null) {
            server = BackendServer.start();
            System.setProperty("Url", server.url());
            System.setProperty("PassengerURL", server.url() + "/passenger");
            // The AES keys are this launcher's own values.
            System.setProperty("AESKEY", "k3y0f7h3l4unch3r");
            System.setProperty("AESKEY1", "s3c0ndl4unch3rk3");
            System.getProperties().put("backendStore", server.store());
            // The city the location stand-in reports for its fix.
            System.setProperty("locationCity", "福州市");
            // The player test screen's sample: a recording that the backend serves.
            System.setProperty("playTestUrl", server.url() + "/files/" + server.store().records.get(0).get("fileName"));
        }
        return System.getProperty("Url");
    }

    /** Inside a Robolectric test: the settings the app reads its backend address and the player test sample from. */
    public static void pointAppAtServer() throws IOException {
        SPUtils.getInstance().put("ipAddress", start());
        SPUtils.getInstance().put("playTestUrl", System.getProperty("playTestUrl"));
    }

    /** A public field of the running backend stand-in's state (Store), such as "smsCodes"; reached through the system
     *  properties because Robolectric loads the stand-in's classes again inside its sandbox. */
    public static Object backendState(String field) throws ReflectiveOperationException {
        Object store = System.getProperties().get("backendStore");
        return store.getClass().getField(field).get(store);
    }

    /** Sets such a field, such as "serverVersion", and returns the value it had, for the test to put back. */
    public static Object setBackendState(String field, Object value) throws ReflectiveOperationException {
        Object store = System.getProperties().get("backendStore");
        Object old = store.getClass().getField(field).get(store);
        store.getClass().getField(field).set(store, value);
        return old;
    }

    /** RTP packets the media or SIP stand-in received for an SSRC as the backend hands it out (decimal text). */
    public static long audioPackets(String ssrc) {
        try {
            Object store = System.getProperties().get("backendStore");
            Map<?, ?> audio = (Map<?, ?>) store.getClass().getMethod("audio", String.class).invoke(store, ssrc);
            return audio == null ? 0 : ((Number) audio.get("packets")).longValue();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Starts the hosts before the first test class, so that no app class reads the properties unset. */
    public static class Starter extends RunListener {
        @Override
        public void testRunStarted(Description description) throws IOException {
            start();
        }
    }
}
