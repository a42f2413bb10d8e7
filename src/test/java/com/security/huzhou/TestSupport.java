package com.security.huzhou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.security.huzhou.server.StubServer;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Security;
import java.util.concurrent.Callable;

/** Starts the stand-in server once per JVM and waits for the app's answers on the main looper. */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** The server, started on a free port, with {@code hzsb.server} pointing the app at it. */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            // A device has BKS built in; the JVM host needs the provider for res/raw/ssl.
            Security.addProvider(new BouncyCastleProvider());
            server = StubServer.start(0);
            System.setProperty("hzsb.server", "https://127.0.0.1:" + server.port() + "/hzsb");
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits until the given toast text shows. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** The activity intent started last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
