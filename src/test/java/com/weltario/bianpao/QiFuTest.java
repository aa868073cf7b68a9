/*
 * Drives the merit counter on the main screen's 祈福 tab through Robolectric, with RxJava timers
 * tied to a TestScheduler, so that each call to seconds moves the stick on by whole seconds
 * without real waiting. setUpRx has to run before openQiFu so that the timers the page creates
 * land on the test clock, and close undoes the Rx hooks afterwards. The package-level helpers
 * openQiFu, seconds, text and burning let other tests reach and read the same page. Merit is
 * checked in both places it lives: the two labels and the UserDataCacheManager singleton.
 */
package com.weltario.bianpao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.setting.LoginActivity;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.req.UpdateUserGongDeRequest;



import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static com.weltario.bianpao.TestSupport.await;
import static com.weltario.bianpao.TestSupport.idle;
import static com.weltario.bianpao.TestSupport.nextStarted;
import static com.weltario.bianpao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The incense page (祈福) counting merit. Its static helpers serve other tests too. */
@RunWith(RobolectricTestRunner.class)
public class QiFuTest {
    /**
     * The single clock behind every Rx computation timer in a test; time moves only when the test
     * advances it.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Process-wide cache singleton; tests seed merit into it before opening the page and read it
     * back in assertMerit.
     */
    private final UserDataCacheManager cache = UserDataCacheManager.getInstance();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Fresh preferences; Rx timers on the test's clock, Rx io work done at once. */
    static void setUpRx(TestScheduler clock) {
        TestSupport.startClean();
        // Interval and timer operators default to the computation scheduler, so routing it to the
        // test clock makes every tick wait for an explicit advance.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Trampoline runs io work on the calling thread, so a request issued from a tick has
        // finished by the time that tick returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** Starts MainActivity as the app does, taps the 祈福 tab and runs the timers' first tick. */
    static ActivityController<MainActivity> openQiFu(TestScheduler clock) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs posted main-thread work so the newly set-up activity is fully laid out before the
        // tab is tapped.
        idle();
        ((RadioButton) controller.get().findViewById(R.id.act_main_tab_rb_qifu)).performClick();
        idle();
        // triggerActions fires only actions already due at the current virtual time, such as
        // zero-delay starts, without moving the clock forward.
        clock.triggerActions();
        idle();
        return controller;
    }

    /** Closes the screen, so that later tests' posts and timers miss it. */
    static void close(ActivityController<MainActivity> controller) {
        idle();
        controller.pause().stop().destroy();
        // Puts the default schedulers back so that a later test does not keep this test's clock.
        RxJavaPlugins.reset();
    }

    static void seconds(TestScheduler clock, long n) {
        // Fires each one-second tick in order; the idle afterwards lets the view updates those
        // ticks post reach the screen before assertions read it.
        clock.advanceTimeBy(n, TimeUnit.SECONDS);
        idle();
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static boolean burning(MainActivity main) {
        // Both conditions must hold, so a layout caught halfway between the two states counts as
        // not burning.
        return main.findViewById(R.id.act_xiang_shao).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.act_xiang_llClick).getVisibility() == View.GONE;
    }

    @Before
    public void setUp() {
        setUpRx(clock);
    }

    @After
    public void tearDown() {
        close(controller);
    }

    private void assertMerit(int today, int total) {
        // For example, assertMerit(6, 41) after the tap means one merit was added at once to the
        // seeded 5 and 40.
        assertEquals(String.valueOf(today), text(main, R.id.act_xiang_tvTodayGongDe));
        assertEquals(String.valueOf(total), text(main, R.id.act_xiang_tvTotalGongDe));
        assertEquals(today, cache.getTodayGongDe());
        assertEquals(total, cache.getTotalGongDe());
    }

    @Test
    public void stickCountsMeritEverySecondWithFloatWordAndEndsAfterSetMinutes() {
        cache.setTodayGongde(5);
        cache.setTotalGongde(40);
        main = (controller = openQiFu(clock)).get();
        assertMerit(5, 40);
        TextView word = main.findViewById(R.id.act_xiang_tvGongDe);
        assertEquals("快乐+1", word.getText().toString());

        assertEquals(0f, word.getTranslationY(), 0f);
        main.findViewById(R.id.act_xiang_llClick).performClick();
        assertTrue(burning(main));
        assertMerit(6, 41);
        idle();
        // The float word moves up by 200 pixels; the idle above lets its animation finish first.
        assertEquals("the word rose", -200f, word.getTranslationY(), 0f);

        seconds(clock, 1);
        // From the tap on, merit equals 6 plus the elapsed seconds: 7 and 42 after 1 s, and 96 and
        // 131 after 90 s below.
        assertMerit(7, 42);
        int margin = ((LinearLayout.LayoutParams) main.findViewById(R.id.act_xiang_vRed).getLayoutParams()).bottomMargin;
        seconds(clock, 89);
        assertMerit(96, 131);
        int half = ((LinearLayout.LayoutParams) main.findViewById(R.id.act_xiang_vRed).getLayoutParams()).bottomMargin;
        // Margins are negative and grow in size; after 90 s the margin must be more than 40 times
        // the one-second value, so the bar moves roughly in step with time.
        assertTrue("bar moves down " + margin + " → " + half, margin < 0 && half < 40 * margin);

        // 179 s in, the stick with the default length still burns; at 181 s it has ended.
        seconds(clock, 89);
        assertTrue("burns through 3 minutes", burning(main));
        seconds(clock, 2);
        assertTrue(!burning(main));
        seconds(clock, 5);
        // Had counting gone on through the five idle seconds, today would read 96 + 96 = 192 at
        // 186 s; 187 (5 seeded plus 182 counted) shows that it stopped.
        assertMerit(187, 222);

        // As a guest the page offers a login link, and clicking it must start LoginActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.act_xiang_tvToLogin).getVisibility());
        assertEquals("去登录", text(main, R.id.act_xiang_tvToLogin));
        main.findViewById(R.id.act_xiang_tvToLogin).performClick();
        nextStarted(LoginActivity.class);
    }

    @Test
    public void autoModeStartsTheNextStickByItselfButNotWhilePaused() {
        cache.setXinagAutoSwitch(true);
        cache.setXiangTime(1);
        // With auto mode on and a one-minute stick, the page starts burning on open without a tap
        // and counts one merit straight away from the fresh zero.
        main = (controller = openQiFu(clock)).get();
        assertTrue(burning(main));
        assertMerit(1, 1);

        seconds(clock, 60);
        assertTrue("stick of 1 minute ended", !burning(main));
        assertMerit(61, 61);
        // While paused, ticks pass without starting the next stick or adding merit; after the
        // resume, the next tick starts one and counts its first merit, 61 to 62.
        controller.pause();
        seconds(clock, 3);
        assertTrue("none starts while paused", !burning(main));
        assertMerit(61, 61);
        controller.resume();
        seconds(clock, 1);
        assertTrue("next stick started", burning(main));
        assertMerit(62, 62);
    }

    @Test
    public void loggedInSendsMeritOnceTodayIsThirtyAwayFromTheServers() {
        // Logs in and makes server and cache both hold 100 and 500, so the two start out level.
        TestSupport.login("13900007001");
        BPEnpcryptionRetrofitWrapper api = BPEnpcryptionRetrofitWrapper.getInstance();
        UpdateUserGongDeRequest request = new UpdateUserGongDeRequest();
        request.todayGongde = 100;
        request.totalGongde = 500;
        await(api.updateUserGongDeInfo(request));
        cache.setTodayGongde(100);
        cache.setTotalGongde(500);

        main = (controller = openQiFu(clock)).get();
        // Waits until the app holds the server's figures, which the send rule measures against.
        waitFor("server merit", () -> MApp.getInstance().getUserGongDeInfou() != null);
        assertEquals(View.GONE, main.findViewById(R.id.act_xiang_tvToLogin).getVisibility());
        main.findViewById(R.id.act_xiang_llClick).performClick();
        seconds(clock, 28);
        // 28 s after the tap, today is 100 + 1 + 28 = 129, only 29 ahead, so the server still
        // holds 100.
        assertMerit(129, 529);
        assertEquals(100L, (long) await(api.getUserGongDeInfo()).todayGongde);

        // One more second makes today 130, exactly 30 ahead, and the page sends both figures.
        seconds(clock, 1);
        waitFor("sent", () -> await(api.getUserGongDeInfo()).todayGongde == 130L);
        assertEquals(530L, (long) await(api.getUserGongDeInfo()).totalGongde);
        // 29 more seconds bring today to 159, 29 past the 130 last sent, so nothing new goes out.
        seconds(clock, 29);
        assertEquals(130L, (long) await(api.getUserGongDeInfo()).todayGongde);
    }
}
