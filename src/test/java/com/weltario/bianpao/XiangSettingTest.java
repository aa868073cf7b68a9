/*
 * Tests the incense settings popup on the 祈福 page and the float-word screen it links to. Each test
 * opens the page through QiFuTest with its own TestScheduler and closes it afterwards. The first
 * test shows that the auto switch and the minutes bar write to UserDataCacheManager as they
 * change. It also shows that only the finish button dismisses the popup, and that reopening shows
 * the saved values. The second test edits the float word on CustomerTanZiActivity and checks that
 * the stopped page shows the new word once it resumes.
 */
package com.weltario.bianpao;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.setting.CustomerTanMuActivity;
import com.weltario.bianpao.activity.setting.CustomerTanZiActivity;
import com.weltario.bianpao.common.UserDataCacheManager;

import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.weltario.bianpao.QiFuTest.openQiFu;
import static com.weltario.bianpao.QiFuTest.text;
import static com.weltario.bianpao.TestSupport.idle;
import static com.weltario.bianpao.TestSupport.idleFor;
import static com.weltario.bianpao.TestSupport.launch;
import static com.weltario.bianpao.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The incense settings popup and the float word (弹字) screen. */
@RunWith(RobolectricTestRunner.class)
public class XiangSettingTest {
    /**
     * Passed to both the Rx setup and openQiFu, so the page's timers run on time the test
     * controls.
     */
    private final TestScheduler clock = new TestScheduler();
    private final UserDataCacheManager cache = UserDataCacheManager.getInstance();
    /**
     * Kept beside main so tests can pause, stop, restart and resume the page, and so tearDown can
     * close it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        QiFuTest.setUpRx(clock);
        main = (controller = openQiFu(clock)).get();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so the page opened in setUp is always
        // closed.
        QiFuTest.close(controller);
    }

    /**
     * Opens the popup from the page's settings icon; its views are found through the activity, and
     * the finish button's presence proves it is showing.
     */
    private View openSettings() {
        main.findViewById(R.id.act_xiang_iv_setting).performClick();
        idle();
        View finish = main.findViewById(R.id.dialog_xiang_setting_controller_finish);
        assertNotNull(finish);
        return finish;
    }

    @Test
    public void switchAndMinutesAreSavedAtOnceShownOnReopenAndOnlyFinishCloses() {
        openSettings();
        Switch auto = main.findViewById(R.id.dialog_xiang_setting_controller_audio);
        SeekBar minutes = main.findViewById(R.id.dialog_xiang_setting_controller_sbTime);
        // Defaults are a switch that is off, a bar running 0 to 30 and set at 3, and a label of
        // 3分钟 that matches the bar.
        assertFalse(auto.isChecked());
        assertEquals(30, minutes.getMax());
        assertEquals(3, minutes.getProgress());
        assertEquals("3分钟", text(main, R.id.dialog_xiang_setting_controller_tvTime));

        // Both changes reach the cache at once, while the popup is still open, and the label
        // follows the bar's progress.
        auto.performClick();
        assertTrue(cache.getXiangAutoSwitch());
        minutes.setProgress(12);
        assertEquals(12, cache.getXiangTime());
        assertEquals("12分钟", text(main, R.id.dialog_xiang_setting_controller_tvTime));

        // A full back press, key down then up, must neither close the popup nor finish the page.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ViewGroup content = main.findViewById(android.R.id.content);
        // The last child of the content frame is taken as the popup's layer; a down and an up at
        // its point (1, 1) imitate a tap outside the panel.
        View layer = content.getChildAt(content.getChildCount() - 1);
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertFalse(main.isFinishing());
        assertNotNull("back and outside taps keep it", main.findViewById(R.id.dialog_xiang_setting_controller_finish));

        main.findViewById(R.id.dialog_xiang_setting_controller_finish).performClick();
        // The popup is removed only after its 360 ms dismiss animation has run on the looper.
        idleFor(360);
        assertNull(main.findViewById(R.id.dialog_xiang_setting_controller_finish));

        // Reopening loads the saved switch and minutes back into the controls.
        openSettings();
        assertTrue(((Switch) main.findViewById(R.id.dialog_xiang_setting_controller_audio)).isChecked());
        assertEquals(12, ((SeekBar) main.findViewById(R.id.dialog_xiang_setting_controller_sbTime)).getProgress());
        assertEquals("12分钟", text(main, R.id.dialog_xiang_setting_controller_tvTime));
        // The danmaku row opens the custom danmaku list screen.
        main.findViewById(R.id.dialog_xiang_setting_llCustomerTanMu).performClick();
        nextStarted(CustomerTanMuActivity.class);
    }

    @Test
    public void floatWordIsEditedClearedSavedAndShownOnReturn() {
        // The float word on the page before any edit.
        TextView word = main.findViewById(R.id.act_xiang_tvGongDe);
        assertEquals("快乐+1", word.getText().toString());
        openSettings();
        main.findViewById(R.id.dialog_xiang_setting_llCustomerTanZi).performClick();
        // Robolectric only records a started intent, so it is launched by hand; the page is then
        // paused and stopped, as the system does when it is covered.
        CustomerTanZiActivity tanZi = launch(CustomerTanZiActivity.class, nextStarted(CustomerTanZiActivity.class));
        controller.pause().stop();
        EditText field = tanZi.findViewById(R.id.act_customer_tan_zi_et_content);
        View clear = tanZi.findViewById(R.id.act_customer_tan_zi_iv_clear);
        // The editor opens holding the current word, so the clear button is showing.
        assertEquals("快乐+1", field.getText().toString());
        assertEquals(View.VISIBLE, clear.getVisibility());

        // Clearing empties the field and hides the button; setting text shows the button again
        // without idling the looper.
        clear.performClick();
        idle();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        field.setText("平安+1");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Save stores the word in the cache and finishes the editor.
        tanZi.findViewById(R.id.act_customer_tan_zi_tvSave).performClick();
        assertTrue(tanZi.isFinishing());
        assertEquals("平安+1", cache.getTanZi());

        // On resume, the page reads the saved word into its label.
        controller.restart().resume();
        idle();
        assertEquals("平安+1", word.getText().toString());
    }
}
