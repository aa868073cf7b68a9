/*
 * Robolectric tests of MainActivity's own behaviour: the "index" extra choosing the first tab,
 * back presses sending the app to the home screen, the play time counter, and the member tip that
 * appears once play time is past 1800 seconds. Each test starts with fresh preferences and the
 * stub server. assertExits catches System.exit by installing a SecurityManager whose checkExit
 * throws, and puts the previous manager back afterward.
 */
package com.weltario.bianpao;

import android.content.Intent;
import android.widget.RadioButton;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.setting.LoginActivity;
import com.weltario.bianpao.activity.setting.MemberActivity;
import com.weltario.bianpao.activity.setting.WebYXActivity;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.lib.view.NoScrollViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.security.Permission;

import static com.weltario.bianpao.TestSupport.idle;
import static com.weltario.bianpao.TestSupport.idleFor;
import static com.weltario.bianpao.TestSupport.launch;
import static com.weltario.bianpao.TestSupport.nextStarted;
import static com.weltario.bianpao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshPreferences();
        TestSupport.useStubServer();
    }

    private static ShadowApplication app() {
        // The application shadow holds the queue of activities the app has started.
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void indexExtraOpensItsTabAndTheRadioGroupFollows() {
        // Index 2 opens the mine tab, and its radio button is checked to match.
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("index", 2));
        NoScrollViewPager pager = main.findViewById(R.id.act_main_vp);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.act_main_tab_rb_mine)).isChecked());

        ((RadioButton) main.findViewById(R.id.act_main_tab_rb_bianpao)).performClick();
        // Lets the click handler run before the pager position is read.
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backSendsToTheHomeScreenAtMostOnceInTwoSeconds() throws InterruptedException {
        MainActivity main = launch(MainActivity.class, new Intent());
        // Clears the queue so only intents caused by the back presses are seen.
        app().clearNextStartedActivities();

        main.onBackPressed();
        assertTrue(app().getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        main.onBackPressed();
        // A second press right after the first starts nothing.
        assertNull(app().getNextStartedActivity());

        // Real time, 2001 ms, one millisecond past two seconds, before the third press.
        Thread.sleep(2001);
        main.onBackPressed();
        assertTrue(app().getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void playTimeCountsSeconds() {
        launch(MainActivity.class, new Intent());
        // Two ticks, as two or more seconds counted in the cache.
        waitFor("two ticks", () -> UserDataCacheManager.getInstance().getTodayPlayTime() >= 2);
    }

    @Test
    public void guestPastThirtyMinutesGetsTheMemberTip() {
        // 1801 seconds is one second past thirty minutes.
        UserDataCacheManager.getInstance().setTodayPlayTime(1801);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor("member tip", () -> main.findViewById(R.id.layout_member_tip_commit) != null);

        main.findViewById(R.id.layout_member_tip_tvXieYi).performClick();
        Intent web = nextStarted(WebYXActivity.class);
        // The agreement link opens WebYXActivity with a title and url as extras.
        assertEquals("用户协议", web.getStringExtra("title"));
        assertEquals("http://www.docs.example/app/bianpaouserAgreement.html", web.getStringExtra("url"));
        idle();
        // A guest who commits is sent to LoginActivity; after 360 ms the tip is gone.
        main.findViewById(R.id.layout_member_tip_commit).performClick();
        idle();
        nextStarted(LoginActivity.class);
        idleFor(360);
        assertNull(main.findViewById(R.id.layout_member_tip_commit));

        // Pausing and resuming shows the tip again; its cancel button ends the process with status
        // 0.
        controller.pause().resume();
        waitFor("member tip again", () -> main.findViewById(R.id.layout_member_tip_cancel) != null);
        assertExits(() -> main.findViewById(R.id.layout_member_tip_cancel).performClick());
    }

    @Test
    public void loggedInNonMemberGetsTheMemberTipAfterMemberInfo() {
        TestSupport.login("13900004001");
        UserDataCacheManager.getInstance().setTodayPlayTime(1801);
        MainActivity main = launch(MainActivity.class, new Intent());
        waitFor("member tip", () -> main.findViewById(R.id.layout_member_tip_commit) != null);
        // This user is not a member, which is why the tip appears for them.
        assertEquals(false, UserDataCacheManager.getInstance().isReward());

        main.findViewById(R.id.layout_member_tip_commit).performClick();
        idle();
        // A logged-in user who commits is sent to MemberActivity instead of LoginActivity.
        nextStarted(MemberActivity.class);
    }

    /** System.exit under a security manager that refuses it, so the JVM lives on. */
    private static void assertExits(Runnable action) {
        // Kept so the finally block can restore it.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Both permission checks allow everything, so the only refusal is the exit.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The status travels in the message, and the catch block expects "exit 0".
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reached only if the action returned without calling exit.
            fail("the process did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
            // Runs whatever the action left queued, now that exit is allowed again.
            idle();
        }
    }
}
