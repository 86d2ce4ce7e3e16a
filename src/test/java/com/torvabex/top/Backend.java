/*
 * Provides a JUnit rule that starts the local back-end server before each test, points the app's
 * base URL at it and stops it afterwards. Tests use signIn to put a token into App and until to
 * pump the main looper while waiting on replies.
 */
package com.torvabex.top;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvabex.top.base.BaseContent;

import org.junit.rules.ExternalResource;

import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the back end's stand-in on a free port and points the app at it. */
public class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port, so parallel runs do not clash.
        server = BackendServer.start(0);
        // Every request the app builds from BaseContent.baseUrl now reaches this server.
        BaseContent.baseUrl = server.baseUrl();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Signs the starting account in and returns its row. */
    public Map<String, Object> signIn() {
        // Signs in the user row with id 1. The returned map is the stored row itself, so tests
        // read server-side changes straight from it.
        Map<String, Object> user = server.store.find("user", 1);
        App.token = server.store.signIn(user);
        return user;
    }

    /** Runs the main looper until the condition holds: replies come back through it. */
    public static void until(BooleanSupplier condition) {
        // Waits for at most ten seconds of wall time before failing with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each pass runs the queued main-looper tasks, where reply callbacks are posted,
            // before checking the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // This short pause gives the server's threads time to answer between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
