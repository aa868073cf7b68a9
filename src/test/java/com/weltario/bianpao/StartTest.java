/*
 * Covers the first start through SplashActivity: the privacy dialog, its two links and cancel
 * button, and arrival at MainActivity's three tabs, plus a later start that skips the dialog.
 * Preferences are wiped and the stub server is used before each test, so every run behaves as a
 * new install unless the test seeds the privacy flag and install date itself. Started activities
 * are read back from Robolectric's record and run with launch where their content is checked.
 */
package com.weltario.bianpao;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.SplashActivity;
import com.weltario.bianpao.activity.setting.WebYXActivity;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.fragment.IndexFragment;
import com.weltario.lib.view.NoScrollViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.weltario.bianpao.TestSupport.idle;
import static com.weltario.bianpao.TestSupport.launch;
import static com.weltario.bianpao.TestSupport.nextStarted;
import static com.weltario.bianpao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.freshPreferences();
        TestSupport.useStubServer();
    }

    @Test
    public void firstStartAgreesToPrivacyAndReachesTheThreeTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog shows up after setup, so the test polls for its commit button.
        waitFor("privacy dialog", () -> splash.findViewById(R.id.layout_tips_permission_dialog_commit) != null);

        splash.findViewById(R.id.layout_tips_permission_dialog_commit).performClick();
        idle();
        // Agreeing stores the privacy flag before the main screen opens.
        assertTrue(UserDataCacheManager.getInstance().getKeyYinSi());

        MainActivity main = launch(MainActivity.class, nextStarted(MainActivity.class));
        assertTrue(splash.isFinishing());
        // The start has also cached the init config and stored today's date, formatted yyyy-MM-dd,
        // as the install date.
        assertTrue("init config cached", MApp.getInstance().isCanAd(true));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), UserDataCacheManager.getInstance().getInstallDate());
        NoScrollViewPager pager = main.findViewById(R.id.act_main_vp);
        assertEquals(0, pager.getCurrentItem());
        // Page 0 holds the index fragment, with its view created and shown.
        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(index.getView());
        assertEquals(View.VISIBLE, index.getView().getVisibility());

        ((RadioButton) main.findViewById(R.id.act_main_tab_rb_qifu)).performClick();
        idle();
        // 祈福 is page 1 of the pager, and the mine tab is page 2.
        assertEquals(1, pager.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.act_main_tab_rb_mine)).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void privacyLinksOpenTheirPagesAndCancelEndsTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("privacy dialog", () -> splash.findViewById(R.id.layout_tips_permission_dialog_commit) != null);

        splash.findViewById(R.id.layout_tips_permission_dialog_tvXieYi).performClick();
        idle();
        Intent agreement = nextStarted(WebYXActivity.class);
        assertEquals("用户协议", agreement.getStringExtra("title"));
        // Only the URL's file name is checked, so the host in front of it may vary.
        assertTrue(agreement.getStringExtra("url"), agreement.getStringExtra("url").endsWith("userAgreement.html"));
        WebYXActivity web = launch(WebYXActivity.class, agreement);
        WebView webView = web.findViewById(R.id.act_web_yx_webView);
        // The web screen must load exactly the URL it was handed.
        assertEquals(agreement.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());

        splash.findViewById(R.id.layout_tips_permission_dialog_tvYinSi).performClick();
        idle();
        Intent privacy = nextStarted(WebYXActivity.class);
        assertEquals("隐私策略", privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("url"), privacy.getStringExtra("url").endsWith("privacy.html"));

        // Cancel finishes the splash, leaves the flag unset and starts no other screen.
        splash.findViewById(R.id.layout_tips_permission_dialog_cancel).performClick();
        idle();
        assertTrue(splash.isFinishing());
        assertFalse(UserDataCacheManager.getInstance().getKeyYinSi());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The failure message shows any intent that was started.
        assertNull(next == null ? null : next.toString(), next);
    }

    @Test
    public void secondStartShowsNoDialogAndKeepsTheInstallDay() {
        // Seeds an earlier agreement and an old install day; this start must show no dialog and
        // keep the day as seeded.
        UserDataCacheManager.getInstance().setKeyYinSi(true);
        UserDataCacheManager.getInstance().setInstallDate("2020-01-01");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(splash.findViewById(R.id.layout_tips_permission_dialog_commit));

        nextStarted(MainActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals("2020-01-01", UserDataCacheManager.getInstance().getInstallDate());
    }
}
