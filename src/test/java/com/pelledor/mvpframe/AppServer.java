package com.pelledor.mvpframe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galsalix.common.http.HttpUtil;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the server replacement in-process on 127.0.0.1 and points the app's written hosts at it.
 */
public class AppServer extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty(HttpUtil.SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        System.clearProperty(HttpUtil.SERVER_PROPERTY);
        server.stop();
    }

    /** Idles the main looper until the condition holds (answers arrive through it). */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
