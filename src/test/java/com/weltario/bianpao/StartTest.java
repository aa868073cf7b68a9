package com.weltario.bianpao;

import android.view.View;
import android.widget.RadioButton;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.SplashActivity;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.fragment.IndexFragment;
import com.weltario.lib.view.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.weltario.bianpao.TestSupport.launch;
import static com.weltario.bianpao.TestSupport.nextStarted;
import static com.weltario.bianpao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAgreesToPrivacyAndReachesTheThreeTabs() {
        TestSupport.useStubServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("privacy dialog", () -> splash.findViewById(R.id.layout_tips_permission_dialog_commit) != null);

        splash.findViewById(R.id.layout_tips_permission_dialog_commit).performClick();
        assertTrue(UserDataCacheManager.getInstance().getKeyYinSi());

        MainActivity main = launch(MainActivity.class, nextStarted(MainActivity.class));
        NoScrollViewPager pager = main.findViewById(R.id.act_main_vp);
        assertEquals(0, pager.getCurrentItem());
        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(index.getView());
        assertEquals(View.VISIBLE, index.getView().getVisibility());

        ((RadioButton) main.findViewById(R.id.act_main_tab_rb_qifu)).performClick();
        assertEquals(1, pager.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.act_main_tab_rb_mine)).performClick();
        assertEquals(2, pager.getCurrentItem());
    }
}
