package com.weltario.bianpao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test idioms of the project (PAUSED looper): Rx io → main hops and Glide need a few rounds.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the backend stand-in in this JVM (once) and points plain HTTP at it through the
     * standard proxy settings, as DESIGN §3 says; the app's own hosts stay as they are.
     */
    public static void useStubServer() {
        if (System.getProperty("http.proxyPort") == null) {
            StubServer server = StubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    /** Runs the main looper until the condition holds, failing after about 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !met; i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            met = condition.getAsBoolean();
        }
        assertTrue("timed out waiting for " + what, met);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, waiting for it; fails when it is not of the given class. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        final Intent[] next = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        assertTrue("started " + next[0].getComponent(), next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    /** Starts the activity that the intent names, as the system would. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
