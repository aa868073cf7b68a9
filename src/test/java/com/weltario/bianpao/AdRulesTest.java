/*
 * Robolectric tests of when the app posts its ad-attribution events and when its ad slots load.
 * They work through UserDataCacheManager's singleton, the config values set by
 * TestSupport.initConfig, and launches of MainActivity. Each test starts from fresh preferences
 * and the stub server. The upload flags, install date and reward state that a test sets live in
 * the shared cache, and the test reads them back after the app or AdCommonBizUtils has acted on
 * them.
 */
package com.weltario.bianpao;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.utils.ADCallBack;
import com.weltario.bianpao.utils.ADCallBackUtils;
import com.weltario.bianpao.utils.AdCommonBizUtils;
import com.weltario.bianpao.view.dialog.DownloadTipDialogView;
import com.weltario.bianpao.view.dialog.XiangSettingControllerDialogView;

import io.reactivex.disposables.Disposable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static com.weltario.bianpao.TestSupport.idle;
import static com.weltario.bianpao.TestSupport.launch;
import static com.weltario.bianpao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /**
     * One shared singleton: values set here are what the launched activities read, and the flags
     * it holds are how the tests see which events were posted.
     */
    private final UserDataCacheManager cache = UserDataCacheManager.getInstance();

    @Before
    public void setUp() {
        // Stored state is cleared first, so flags and an install date left by an earlier test can
        // neither satisfy nor block the next one.
        TestSupport.freshPreferences();
        TestSupport.useStubServer();
    }

    /**
     * Formats the local date offset days from now as yyyy-MM-dd; the L suffix keeps the product in
     * long, so day(-1) is 86,400,000 ms before now, i.e. yesterday's date.
     */
    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    @Test
    public void eventsArePostedOnceEachOnALaterDay() {
        // In this setup (both values 0, install date yesterday) the launch posts all four events;
        // the direct calls after it then show that a set flag makes each upload a no-op, since
        // none adds a Disposable to the list.
        TestSupport.initConfig("customerVersionCode", "0", "customerMiniAppVersionCode", "0");
        cache.setInstallDate(day(-1));
        launch(MainActivity.class, new Intent());
        waitFor("all four events", () -> cache.isUploadOppo() && cache.isUploadOppoNextDay()
                && cache.isUploadOppoRegister() && cache.isUploadOppoPay());

        ArrayList<Disposable> requests = new ArrayList<>();
        AdCommonBizUtils.uploadActive(requests);
        AdCommonBizUtils.uploadActiveNextDay(requests);
        AdCommonBizUtils.uploadRegister(requests);
        AdCommonBizUtils.uploadPay(requests);
        assertEquals("flags stop a second post", 0, requests.size());
    }

    @Test
    public void nextDayIsNotPostedOnTheInstallDayOrWithoutOne() {
        // The first call runs with no install date at all, the second with today's date; neither
        // may start a request.
        ArrayList<Disposable> requests = new ArrayList<>();
        AdCommonBizUtils.uploadActiveNextDay(requests);
        cache.setInstallDate(day(0));
        AdCommonBizUtils.uploadActiveNextDay(requests);
        assertEquals(0, requests.size());
    }

    @Test
    public void thresholdsComeFromTheirOwnConfigValues() {
        // Only customerMiniAppVersionCode differs from the first test: the active event still
        // posts, while register and pay stay unflagged.
        TestSupport.initConfig("customerVersionCode", "0", "customerMiniAppVersionCode", "1");
        launch(MainActivity.class, new Intent());
        waitFor("active event", cache::isUploadOppo);
        assertFalse(cache.isUploadOppoRegister() || cache.isUploadOppoPay());
    }

    @Test
    public void adSlotsFindNoFillAndStayEmpty() {
        TestSupport.initConfig("isCanAd", "true", "isCanHAd", "true");
        // Index extra 2 opens MainActivity on the tab that holds the mine ad slot.
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("index", 2));
        FrameLayout mine = main.findViewById(R.id.frag_mine_fl_ad);
        // With ads enabled but nothing to fill them, every slot must end hidden, and the mine slot
        // must also have no children.
        waitFor("mine slot hidden", () -> mine.getVisibility() == View.GONE && mine.getChildCount() == 0);
        FrameLayout yanHua = openYanHua(main);
        View xiang = show(main, new XiangSettingControllerDialogView(main)).findViewById(R.id.dialog_xiang_setting_fl_ad);
        View download = show(main, new DownloadTipDialogView(main, null)).findViewById(R.id.layout_download_resourse_dialog_fl_ad);
        waitFor("slots hidden", () -> yanHua.getVisibility() == View.GONE
                && xiang.getVisibility() == View.GONE && download.getVisibility() == View.GONE);
        ViewGroup content = main.findViewById(android.R.id.content);
        // Starts at 1 to skip the activity's own layout; every later child must be one of the
        // popups shown above, so any other view would be a floating ad.
        for (int i = 1; i < content.getChildCount(); i++) {
            assertTrue("no float ad", content.getChildAt(i) instanceof BasePopupView);
        }

        // A one-element array lets the anonymous callback count closes; the test passes once the
        // interstitial call reports exactly one close even though nothing loads.
        final int[] closed = new int[1];
        ADCallBackUtils.loadCSJInteractionHuaWeiAd(main, "h", "c", 1L, new ADCallBack() {
            public void onClick() {
            }

            public void onClose() {
                closed[0]++;
            }
        }, true);
        waitFor("interaction closed", () -> closed[0] == 1);
    }

    @Test
    public void adsOffOrAMemberRequestNothing() {
        TestSupport.initConfig("isCanAd", "false", "isCanHAd", "false");
        MainActivity main = launch(MainActivity.class, new Intent());
        // With ads off the slot is never hidden, so VISIBLE shows that no load ran.
        assertEquals(View.VISIBLE, openYanHua(main).getVisibility());
        TestSupport.initConfig("isCanAd", "true", "isCanHAd", "true");
        // Ads are switched back on, but the reward flag must still keep the dialog's slot from
        // being hidden; idle() runs pending work first so that a late hide would be caught.
        cache.setReward(true);
        View xiang = show(main, new XiangSettingControllerDialogView(main)).findViewById(R.id.dialog_xiang_setting_fl_ad);
        idle();
        assertEquals(View.VISIBLE, xiang.getVisibility());
    }

    private static BasePopupView show(MainActivity main, BasePopupView popup) {
        // Returns the shown popup so its views can be looked up by id.
        return new XPopup.Builder(main).asCustom(popup).show();
    }

    /** The fireworks page of the first tab, as a user swipes to it. */
    private static FrameLayout openYanHua(MainActivity main) {
        ((View) main.findViewById(R.id.act_main_tab_rb_bianpao)).performClick();
        // Idling after the tab click lets the fragment attach before its pager is looked up; page
        // 1 is the fireworks page, and the second idle lets it create its views.
        idle();
        ViewPager pager = main.findViewById(R.id.frag_index__vp);
        pager.setCurrentItem(1);
        idle();
        return main.findViewById(R.id.frag_yanhua_fl_ad);
    }
}
