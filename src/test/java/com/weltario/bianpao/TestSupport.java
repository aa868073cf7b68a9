package com.weltario.bianpao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.StubServer;

import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.resp.LoginResp;
import com.weltario.bianpao.utils.PreferencesUtil;

import io.reactivex.Observable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test idioms of the project (PAUSED looper): Rx io → main hops and Glide need a few rounds.
 */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /**
     * Starts the backend stand-in in this JVM (once) and points plain HTTP at it through the
     * standard proxy settings; the app's own hosts stay as they are.
     */
    public static StubServer useStubServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /**
     * PreferencesUtil keeps the first SharedPreferences it gets in a static field, which outlives
     * Robolectric's reset between tests: drop it, so this test starts from empty preferences.
     */
    public static void freshPreferences() {
        try {
            java.lang.reflect.Field field = PreferencesUtil.class.getDeclaredField("preferences");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ButterKnife drops taps from one tap until its re-enable message runs on the main looper; a
     * test that ended before that message ran (Robolectric clears the looper) leaves every later
     * ButterKnife tap in this JVM dropped: enable taps again.
     */
    public static void enableTaps() {
        try {
            java.lang.reflect.Field field = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            field.setAccessible(true);
            field.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What a test that drives screens begins with: empty preferences, taps enabled, the backend up. */
    public static void startClean() {
        freshPreferences();
        enableTaps();
        useStubServer();
    }

    /** Caches an init config (key, value, key, value, ...) as SplashActivity stores the fetched one. */
    public static void initConfig(String... keyValues) {
        java.util.ArrayList<com.weltario.bianpao.bean.ConfigureItem> list = new java.util.ArrayList<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            com.weltario.bianpao.bean.ConfigureItem item = new com.weltario.bianpao.bean.ConfigureItem();
            item.key = keyValues[i];
            item.value = keyValues[i + 1];
            list.add(item);
        }
        UserDataCacheManager.getInstance().setInitConfig(list);
    }

    /** Logs in through the backend as the login screen does (SMS code from the stand-in's inbox). */
    public static LoginResp login(String phone) {
        BPEnpcryptionRetrofitWrapper api = BPEnpcryptionRetrofitWrapper.getInstance();
        await(api.sendCode(phone));
        LoginResp resp = await(api.login(phone, useStubServer().smsCodeFor(phone)));
        UserDataCacheManager.getInstance().saveLoginInfo(resp);
        return resp;
    }

    /** The first item of an Observable that delivers on the main thread; fails on its error. */
    public static <T> T await(Observable<T> observable) {
        final Object[] result = new Object[1];
        observable.subscribe(t -> result[0] = t, e -> result[0] = e);
        waitFor("answer", () -> result[0] != null);
        if (result[0] instanceof Throwable) {
            throw new AssertionError("request failed", (Throwable) result[0]);
        }
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    /**
     * Runs the steps with no network: plain HTTP goes to a closed port (the app's kept-alive
     * connections to the stand-in are dropped first), and back to the stand-in afterwards.
     */
    public static void offline(Steps steps) throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        retrofit2.Retrofit retrofit = org.robolectric.util.ReflectionHelpers.getStaticField(com.weltario.bianpao.http.BPRetrofitUtil.class, "mRetrofit");
        if (retrofit != null) {
            ((okhttp3.OkHttpClient) retrofit.callFactory()).connectionPool().evictAll();
        }
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    public interface Steps {
        void run() throws Exception;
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

    /** Runs the main looper on by the given time, e.g. a popup's 360 ms dismiss animation. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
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
