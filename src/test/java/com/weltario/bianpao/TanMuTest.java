/*
 * Drives the custom danmaku screen and the 祈福 page under Robolectric. Each change is checked in
 * three places at once: the list rows, the list in UserDataCacheManager, and the count label. The
 * first test walks the list from its three defaults up to a cap of five and down to a floor of
 * one, then reopens the screen to see the list kept. The second test seeds the cache with two
 * entries and turns the switch off from the list screen while the page is stopped. It then steps
 * Rx time with the TestScheduler and looper time with idleFor to watch entries stop and start.
 */
package com.weltario.bianpao;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.setting.CustomerTanMuActivity;
import com.weltario.bianpao.bean.TanMu;
import com.weltario.bianpao.common.UserDataCacheManager;

import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.weltario.bianpao.QiFuTest.openQiFu;
import static com.weltario.bianpao.QiFuTest.seconds;
import static com.weltario.bianpao.TestSupport.idle;
import static com.weltario.bianpao.TestSupport.idleFor;
import static com.weltario.bianpao.TestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The user's danmaku (弹幕) list, its switch, and the 祈福 page's danmaku. */
@RunWith(RobolectricTestRunner.class)
public class TanMuTest {
    /**
     * Rx work scheduled on this TestScheduler runs only when seconds(clock, n) advances it, so
     * page timing is stepped apart from looper time moved by idleFor.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Singleton shared by the tests and the app code; assertions read the saved list and the
     * switch straight from it.
     */
    private final UserDataCacheManager cache = UserDataCacheManager.getInstance();
    private CustomerTanMuActivity screen;

    @Before
    public void setUp() {
        QiFuTest.setUpRx(clock);
    }

    private CustomerTanMuActivity openScreen() {
        return launch(CustomerTanMuActivity.class, new Intent(RuntimeEnvironment.getApplication(), CustomerTanMuActivity.class));
    }

    /**
     * Titles of the rows the RecyclerView has laid out as children, top to bottom; rows not laid
     * out are not counted.
     */
    private List<String> rows() {
        RecyclerView rv = screen.findViewById(R.id.act_customer_tan_mu_rvList);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.item_customer_tan_mu_tvTitle)).getText().toString());
        }
        return titles;
    }

    private static List<String> titles(List<TanMu> tanMus) {
        List<String> titles = new ArrayList<>();
        for (TanMu tanMu : tanMus) {
            titles.add(tanMu.title);
        }
        return titles;
    }

    /**
     * For three entries, the rows and the cached titles must both equal the given list and the
     * label must read 已有弹幕(3).
     */
    private void assertList(String... expected) {
        assertEquals(Arrays.asList(expected), rows());
        assertEquals(Arrays.asList(expected), titles(cache.getTanMus()));
        assertEquals("已有弹幕(" + expected.length + ")", ((TextView) screen.findViewById(R.id.act_customer_tan_mu_tvHas)).getText().toString());
    }

    private void add(String title) {
        ((EditText) screen.findViewById(R.id.act_customer_tan_mu_et_content)).setText(title);
        screen.findViewById(R.id.act_customer_tan_mu_tvSave).performClick();
        // Runs the save click's posted main-thread work before the test asserts on it.
        idle();
    }

    /**
     * Tapping a row deletes it, as the test below shows; the index counts laid-out children from
     * the top.
     */
    private void tapRow(int i) {
        ((RecyclerView) screen.findViewById(R.id.act_customer_tan_mu_rvList)).getChildAt(i).performClick();
        idle();
    }

    @Test
    public void listAddsUpToFiveRefusesEmptyAndDeletesDownToOne() {
        screen = openScreen();
        assertList("恭喜发财", "身体健康", "万事如意");

        // An empty title is refused with a toast, and the list stays at the three defaults.
        add("");
        assertEquals("新增弹幕不能为空！", ShadowToast.getTextOfLatestToast());
        add("平安喜乐");
        // A successful save empties the input field.
        assertEquals("", ((EditText) screen.findViewById(R.id.act_customer_tan_mu_et_content)).getText().toString());
        add("福寿安康");
        assertList("恭喜发财", "身体健康", "万事如意", "平安喜乐", "福寿安康");
        // A sixth entry is refused, since the cap is five.
        add("第六条");
        assertEquals("最多自定义5个弹幕！", ShadowToast.getTextOfLatestToast());
        assertList("恭喜发财", "身体健康", "万事如意", "平安喜乐", "福寿安康");

        tapRow(1);
        assertList("恭喜发财", "万事如意", "平安喜乐", "福寿安康");
        // From 恭喜发财, 万事如意, 平安喜乐, 福寿安康, index 3 removes 福寿安康, then index 0 twice removes 恭喜发财 and
        // 万事如意, leaving 平安喜乐.
        tapRow(3);
        tapRow(0);
        tapRow(0);
        assertList("平安喜乐");
        // Deleting the last entry is refused, so the list never drops below one.
        tapRow(0);
        assertEquals("至少有1个弹幕！", ShadowToast.getTextOfLatestToast());
        assertList("平安喜乐");

        screen.finish();
        // A fresh screen reads the list back, proving the deletions were saved.
        screen = openScreen();
        assertList("平安喜乐");
    }

    @Test
    public void qiFuDanmakuRunsTheSavedListAndStopsWhenSwitchedOff() {
        cache.saveTanMus(Arrays.asList(new TanMu("国泰民安"), new TanMu("阖家欢乐")));
        ActivityController<MainActivity> main = openQiFu(clock);
        try {
            // The page's danmaku view holds one TextView per saved entry, in saved order.
            ViewGroup dm = main.get().findViewById(R.id.act_xiang_dmView);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < dm.getChildCount(); i++) {
                shown.add(((TextView) dm.getChildAt(i)).getText().toString());
            }
            assertEquals(Arrays.asList("国泰民安", "阖家欢乐"), shown);

            // The page is stopped as if covered by the list screen; tapping the switch there
            // writes false into the cache.
            main.pause().stop();
            screen = openScreen();
            screen.findViewById(R.id.act_customer_tan_mu_tipsTanMu).performClick();
            assertFalse(cache.getTanMuSwitch());
            screen.finish();
            main.restart().resume();
            // Four seconds of Rx time with the switch off add no views; the two already running
            // are all that remain.
            seconds(clock, 4);
            assertEquals("none added while off", 2, dm.getChildCount());
            // Ten seconds of looper time let the running views finish crossing and be removed.
            idleFor(10000);
            assertEquals("they ran across after the return", 0, dm.getChildCount());

            // Switching on through the cache alone is enough for two seconds of Rx time to bring
            // both entries back.
            cache.setTanMuSwitch(true);
            seconds(clock, 2);
            assertEquals(2, dm.getChildCount());
        } finally {
            QiFuTest.close(main);
        }
    }
}
