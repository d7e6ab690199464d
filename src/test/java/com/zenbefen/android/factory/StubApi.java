package com.zenbefen.android.factory;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbefen.android.factory.util.ConfigureUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

/** Runs the stand-in API server for each test, with the API-host setting pointed at it, and waits for a screen's answers. */
class StubApi extends ExternalResource {
    ApiServer server;

    @Override
    protected void before() throws IOException {
        server = start(0);
    }

    @Override
    protected void after() {
        server.stop();
    }

    static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        ConfigureUtils.getConfig(RuntimeEnvironment.getApplication()).put("api/host", server.getHost());
        return server;
    }

    /** Runs the main looper, where the answers arrive, until done holds or millis have passed. */
    static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
