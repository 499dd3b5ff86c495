package nl.beltelor.spaarkoning.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.AppSession;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import server.ApiServer;

/**
 * Runs the server stand-in for one test and points the app at it, with an empty session. Retrofit
 * is set up as on a device, where it hands results to the main thread.
 */
public class Backend extends ExternalResource {
    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        server = ApiServer.start(0, Path.of("stubs/server/seed.json"));
        System.setProperty("spaarkoning.api.url", server.baseUrl());
        // The platform starts the app's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppSession.user = null;
        AppSession.qrCodeImage = null;
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("spaarkoning.api.url");
    }

    /** Runs the main looper until the condition holds, as calls and tasks come back. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
