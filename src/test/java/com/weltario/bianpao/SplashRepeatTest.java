/*
 * Checks that turning the screen on while MainActivity runs shows the repeat splash only when ads
 * are allowed, no reward flag is set, and more than a minute has passed since the last one. Each
 * test starts from fresh preferences and the stub server, and reads what was started from
 * Robolectric's record of started activities.
 */
package com.weltario.bianpao;

import android.content.Intent;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.SplashRepeatActivity;
import com.weltario.bianpao.common.UserDataCacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static com.weltario.bianpao.TestSupport.idle;
import static com.weltario.bianpao.TestSupport.launch;
import static com.weltario.bianpao.TestSupport.nextStarted;
import static com.weltario.bianpao.TestSupport.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashRepeatTest {

    @Before
    public void setUp() {
        TestSupport.freshPreferences();
        TestSupport.useStubServer();
    }

    private static Intent screenOn() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        // Null when the broadcast started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void screenOnShowsTheRepeatSplashAtMostOnceAMinuteAndItClosesWithoutAd() throws Exception {
        TestSupport.initConfig("isCanAd", "true");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the starts queued while MainActivity was set up, so that only screen-on results
        // are seen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        SplashRepeatActivity repeat = launch(SplashRepeatActivity.class, nextStarted(SplashRepeatActivity.class));
        // With no ad to show, the repeat splash finishes on its own.
        waitFor("repeat splash closes", repeat::isFinishing);

        main.pause().resume();
        // Confirms MainActivity is current again, so the null below cannot come from another
        // screen being in front.
        assertSame(main.get(), MApp.getInstance().getCurActivity());
        assertNull("within a minute", screenOn());

        Field last = MainActivity.class.getDeclaredField("lastSplashTime");
        last.setAccessible(true);
        // Moves the private timestamp back by 61,000 ms, just over a minute, so the next screen-on
        // is due again.
        last.setLong(main.get(), last.getLong(main.get()) - 61_000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        nextStarted(SplashRepeatActivity.class);
    }

    @Test
    public void screenOnStartsNothingWithAdsOffOrForAMember() {
        TestSupport.initConfig("isCanAd", "false");
        launch(MainActivity.class, new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertNull(screenOn());

        TestSupport.initConfig("isCanAd", "true");
        // The reward flag alone blocks the splash, even with ads on.
        UserDataCacheManager.getInstance().setReward(true);
        assertNull(screenOn());
    }
}
