/*
 * Robolectric tests for the customer ads in MainActivity: the banner on the index tab, the
 * interstitial dialog shown over it, and the seen and click counts the backend keeps for each ad.
 * Each test starts from TestSupport.startClean and sets the two ad flags through initConfig before
 * it launches the activity. The helper ad fetches an ad again through the same Retrofit wrapper
 * the app uses, so each count can be compared with a snapshot taken earlier. The helper page
 * returns the banner page that is on screen, so clicks land on a real view. tearDown resets
 * RxJavaPlugins so the delayed io scheduler from the first test cannot reach later tests.
 */
package com.weltario.bianpao;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.setting.WebYXActivity;
import com.weltario.bianpao.bean.customerad.CustomerAd;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.youth.banner.Banner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static com.weltario.bianpao.TestSupport.await;
import static com.weltario.bianpao.TestSupport.idle;
import static com.weltario.bianpao.TestSupport.launch;
import static com.weltario.bianpao.TestSupport.nextStarted;
import static com.weltario.bianpao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomerAdTest {

    @Before
    public void setUp() {
        TestSupport.startClean();
    }

    @After
    public void tearDown() {
        // Removes the io scheduler handler installed in the first test; without this, tests that
        // run later in the same JVM would still see every request delayed by 50 ms.
        RxJavaPlugins.reset();
    }

    @Test
    public void indexShowsBannerAndInterstitialReportsSeenOnceAndClicksOpenTheAd() {
        // Both flags are set before launch, so the activity started next sees ads switched on.
        TestSupport.initConfig("isCanAd", "true", "isCanHAd", "true");
        // Baseline for ad 3 at position 2, taken before the activity exists; the later checks
        // expect exactly +1 or +2 over these counts.
        CustomerAd before = ad(2, 3);
        // Requests leave 50 ms after they are made, as over a network: one disposed at once is never sent.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(task -> io.scheduleDirect(task, 50, TimeUnit.MILLISECONDS)));
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Banner banner = main.findViewById(R.id.ad_banner);
        waitFor("banner ads", () -> banner.getAdapter() != null);
        // The stub backend serves two banner ads, and the banner shows both of them.
        assertEquals(2, banner.getRealCount());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The interstitial is added to the activity's own view tree, so findViewById finds it and
        // returns null once it closes.
        waitFor("interstitial", () -> main.findViewById(R.id.layout_chaping_ad_dialog_ad_banner) != null);
        // Each poll calls ad, which is a fresh backend request, so this waits until the server has
        // counted the view.
        waitFor("seen reported", () -> ad(2, 3).looknumber == before.looknumber + 1);
        Banner chaPing = main.findViewById(R.id.layout_chaping_ad_dialog_ad_banner);
        page(chaPing).performClick();
        // The dialog closes before the click report leaves, as when the network is slow.
        TestSupport.idleFor(360);
        // After 360 ms of looper time the dialog is gone, even though the click report, delayed by
        // the scheduler, may still be on its way.
        assertNull(main.findViewById(R.id.layout_chaping_ad_dialog_ad_banner));
        assertEquals("http://www.app-site.example/ad3.html", nextStarted(WebYXActivity.class).getStringExtra("url"));
        // The report still reaches the server after the dialog that sent it has closed.
        waitFor("click reported", () -> ad(2, 3).clicknumber == before.clicknumber + 1);
        // The seen count is still baseline + 1, so the dialog reported being shown only once
        // during its life.
        assertEquals("seen once", before.looknumber + 1, (long) ad(2, 3).looknumber);

        // Baseline for banner ad 1 at position 1, taken before its page is clicked.
        CustomerAd first = ad(1, 1);
        idle();
        page(banner).performClick();
        // A banner click opens WebYXActivity with that ad's adPath as the url extra.
        assertEquals(first.adPath, nextStarted(WebYXActivity.class).getStringExtra("url"));
        waitFor("banner click reported", () -> ad(1, 1).clicknumber == first.clicknumber + 1);

        main.findViewById(R.id.act_main_tab_rb_qifu).performClick();
        idle();
        // One more backend round trip and looper pass, so a pending interstitial would have had
        // time to appear before the assertion.
        ad(2, 3);
        idle();
        assertNull("not again within the interval", main.findViewById(R.id.layout_chaping_ad_dialog_ad_banner));
        // Moving the last show time 31 minutes back puts it past the interval, so the next tab
        // switch may show the interstitial again.
        UserDataCacheManager.getInstance().setChaPingShowTime(System.currentTimeMillis() - 31 * 60 * 1000L);
        main.findViewById(R.id.act_main_tab_rb_mine).performClick();
        waitFor("interstitial after the interval", () -> main.findViewById(R.id.layout_chaping_ad_dialog_ad_banner) != null);
        page(main.findViewById(R.id.layout_chaping_ad_dialog_ad_banner)).performClick();
        // +2 counts both interstitial clicks, the one before the interval and this one.
        waitFor("click after the interval reported", () -> ad(2, 3).clicknumber == before.clicknumber + 2);
    }

    @Test
    public void noInterstitialWhenAdsAreOffOrForAMember() {
        TestSupport.initConfig("isCanAd", "false", "isCanHAd", "false");
        MainActivity off = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Banner banner = off.findViewById(R.id.ad_banner);
        // With both flags off the banner still gets an adapter; only the interstitial is held
        // back.
        waitFor("banner ads", () -> banner.getAdapter() != null);
        ad(2, 3);
        idle();
        assertNull(off.findViewById(R.id.layout_chaping_ad_dialog_ad_banner));

        TestSupport.initConfig("isCanAd", "true", "isCanHAd", "true");
        UserDataCacheManager.getInstance().setReward(true);
        MainActivity member = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ad(2, 3);
        idle();
        assertNull(member.findViewById(R.id.layout_chaping_ad_dialog_ad_banner));
        assertNull(((Banner) member.findViewById(R.id.ad_banner)).getAdapter());
    }

    /** The ad as the backend now holds it (with its seen and click counts). */
    private static CustomerAd ad(int position, long id) {
        // await blocks on the wrapper's request for that position; the loop then picks the ad by
        // id.
        for (CustomerAd ad : await(BPEnpcryptionRetrofitWrapper.getInstance().getCustomerAd(position))) {
            if (ad.id == id) {
                return ad;
            }
        }
        // Fails the test with the missing id when the backend list has no such ad.
        throw new AssertionError("no ad " + id);
    }

    /** The page the banner shows now. */
    private static View page(Banner banner) {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, which is where
        // the page views live.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitFor("a laid-out page", () -> pages.getChildCount() > 0);
        // The current item is used as the adapter position to find the page view that is on
        // screen.
        View page = pages.getLayoutManager().findViewByPosition(banner.getViewPager2().getCurrentItem());
        // Only a page that is attached and visible is clicked, so the click goes where a user's
        // finger would.
        assertTrue(page.isShown());
        return page;
    }
}
