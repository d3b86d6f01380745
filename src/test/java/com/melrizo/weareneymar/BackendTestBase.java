package com.melrizo.weareneymar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backendstub.BackendServer;

import com.melrizo.weareneymar.rss.HttpConnectRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend replacement on a free port for each test class and points the app at it.
 */
public abstract class BackendTestBase {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
        System.setProperty(HttpConnectRequest.SERVER_PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(HttpConnectRequest.SERVER_PROPERTY);
        backend.stop();
    }

    /** Runs the main looper until the app's background calls have landed and the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
