package com.renverix.mate.video;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app from its launcher activity, as a person would, under Robolectric, outside of mvn test:
 *   mvn -q test-compile exec:java [-Dscreenshot=FILE] [-Dwait=SECONDS] [-DguideSeen=true]
 * The backend stand-in is started on a free loopback port first; the jnidemo stand-in answers with the system
 * properties set there. Prints each screen's visible text and writes a screenshot of the last one.
 * exec:java runs inside Maven's JVM, whose java.library.path is fixed at its start, so the app runs in a child JVM
 * that can find the jnidemo stand-in.
 */
public class Launch {
    public static void main(String[] args) throws Exception {
        String jni = System.getProperty("launch.jni");
        if (jni != null && !System.getProperty("java.library.path").contains(jni)) {
            System.exit(fork(jni));
        }
        TestHosts.start();
        Result result = new JUnitCore().run(LaunchScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        TestHosts.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static int fork(String jni) throws Exception {
        StringBuilder classpath = new StringBuilder();
        for (URL url : ((URLClassLoader) Thread.currentThread().getContextClassLoader()).getURLs()) {
            classpath.append(new File(url.toURI()).getPath()).append(File.pathSeparator);
        }
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.add("-Djava.library.path=" + jni);
        command.add("-Duser.timezone=" + System.getProperty("launch.timezone", "Asia/Shanghai"));
        for (String name : new String[]{"robolectric.usePreinstrumentedJars", "screenshot", "wait", "guideSeen"}) {
            if (System.getProperty(name) != null) {
                command.add("-D" + name + "=" + System.getProperty(name));
            }
        }
        command.add("-cp");
        command.add(classpath.toString());
        command.add(Launch.class.getName());
        return new ProcessBuilder(command).inheritIO().start().waitFor();
    }
}
