/*
 * Robolectric tests of the account screens, run against a stub backend with fresh preferences and
 * taps enabled before each test. They cover account cancellation with its agreement checkbox and
 * two-step confirmation, the server error shown for an expired token, and feedback stored on the
 * stub server. They also cover the about screen and the links it opens, and a membership order
 * that goes to an external payment app. Helpers such as login, launch, waitFor, await and
 * nextStarted come from TestSupport, and tap and text come from MineTest.
 */
package com.weltario.bianpao;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltario.bianpao.activity.SplashActivity;
import com.weltario.bianpao.activity.setting.*;
import com.weltario.bianpao.bean.UserInfo;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.weltario.bianpao.MineTest.tap;
import static com.weltario.bianpao.MineTest.text;
import static com.weltario.bianpao.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The stub backend for this test, queried for the feedback and orders it received.
     */
    private backend.StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test gets a new stub server and empty preferences, so logins and orders from other
        // tests do not carry over.
        server = useStubServer();
        freshPreferences();
        enableTaps();
    }

    @Test
    public void cancellationNeedsAgreementAndConfirmDeletesTheAccount() {
        // The returned user id is compared after cancelling and again after deletion.
        UserInfo user = login("13900090030");
        AccountCancellationActivity act = launch(AccountCancellationActivity.class, new Intent());
        Button submit = act.findViewById(R.id.act_account_cancellation_btn_submit);
        // Submit starts disabled and follows the checkbox: checking enables it and unchecking
        // disables it. The third click leaves it checked for the rest of the test.
        assertFalse(submit.isEnabled());
        act.findViewById(R.id.act_account_cancellation_cb_agree).performClick();
        assertTrue(submit.isEnabled());
        act.findViewById(R.id.act_account_cancellation_cb_agree).performClick();
        assertFalse(submit.isEnabled());
        act.findViewById(R.id.act_account_cancellation_cb_agree).performClick();

        tap(act, R.id.act_account_cancellation_btn_submit);
        // Cancel in the confirmation dialog must close it without touching the account. After
        // idling, the dialog view is gone and the server still returns the same user id.
        tap(act, R.id.layout_double_tip_dialog_cancel);
        idleFor(360);
        assertNull(act.findViewById(R.id.layout_double_tip_dialog_cancel));
        assertEquals(user.id, await(BPEnpcryptionRetrofitWrapper.getInstance().getUserInfo()).id);

        tap(act, R.id.act_account_cancellation_btn_submit);
        // Confirming deletes the account: the app goes back to SplashActivity, the local login is
        // cleared, and logging in again with the same number yields a new id.
        tap(act, R.id.layout_double_tip_dialog_commit);
        nextStarted(SplashActivity.class);
        assertFalse(UserDataCacheManager.getInstance().isLogin());
        assertNotEquals(user.id, login("13900090030").id);
    }

    @Test
    public void cancellationShowsTheServersError() {
        login("13900090031");
        // Replacing the token makes the server reject the cancellation, so the test expects the
        // server's message as a toast and then the login screen.
        UserDataCacheManager.getInstance().setToken("expired");
        AccountCancellationActivity act = launch(AccountCancellationActivity.class, new Intent());
        act.findViewById(R.id.act_account_cancellation_cb_agree).performClick();
        tap(act, R.id.act_account_cancellation_btn_submit);
        tap(act, R.id.layout_double_tip_dialog_commit);
        waitFor("error toast", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        nextStarted(LoginActivity.class);
    }

    @Test
    public void feedbackIsStoredByTheServer() {
        UserInfo user = login("13900090032");
        // Feedback is opened from the Mine page, so that navigation is checked as well.
        tap(MineTest.openMine(), R.id.frag_mine_ll_feelback);
        FeedbackActivity act = launch(FeedbackActivity.class, nextStarted(FeedbackActivity.class));
        // An empty submission shows a prompt toast and the screen stays open.
        tap(act, R.id.act_feedback_btn_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        ((EditText) act.findViewById(R.id.act_feedback_et_content)).setText("烟花很好看");
        tap(act, R.id.act_feedback_btn_submit);
        waitFor("closed", act::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The stub server records feedback as the user id, a colon and the text, so this entry
        // proves it was sent for the logged-in user.
        assertTrue(server.feedbacks().contains(user.id + ": 烟花很好看"));
    }

    @Test
    public void aboutShowsVersionNameAndOpensItsLinks() {
        AboutActivity act = launch(AboutActivity.class, new Intent());
        // No login is needed; the version, name and description are read from the screen text.
        assertEquals("v2.6.0", text(act, R.id.act_about_tv_version));
        assertEquals("鞭炮烟花", text(act, R.id.act_about_tv_name));
        assertTrue(text(act, R.id.act_about_tv_content).startsWith("多种浪漫烟花"));

        // The privacy and agreement links open WebYXActivity with url and title extras, while
        // act_about_tv_icp starts a plain ACTION_VIEW intent that carries the link as data.
        tap(act, R.id.act_about_tv_yinsi);
        Intent web = nextStarted(WebYXActivity.class);
        assertEquals("http://www.app-site.example/app/bianpaoprivacy.html", web.getStringExtra("url"));
        assertEquals("隐私策略", web.getStringExtra("title"));
        tap(act, R.id.act_about_tv_xieyi);
        web = nextStarted(WebYXActivity.class);
        assertEquals("http://www.app-site.example/app/bianpaouserAgreement.html", web.getStringExtra("url"));
        assertEquals("用户协议", web.getStringExtra("title"));

        tap(act, R.id.act_about_tv_icp);
        Intent icp = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, icp.getAction());
        assertEquals(Uri.parse("https://beian.miit.gov.cn/"), icp.getData());
    }

    @Test
    public void memberOrderIsPaidThroughWeChatAndGrantsNothing() throws Exception {
        UserInfo user = login("13900090033");
        MemberActivity act = launch(MemberActivity.class, new Intent());
        RecyclerView list = act.findViewById(R.id.act_member_rvList);
        // Waits until the adapter holds three options and all three rows are laid out, because
        // getChildAt sees only attached rows.
        waitFor("options", () -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals("年费会员", itemText(list.getChildAt(1), R.id.layout_reward_config_tvTitle));
        assertEquals("￥30.0", itemText(list.getChildAt(1), R.id.layout_reward_config_tvMoney));
        assertEquals("365天免广告", itemText(list.getChildAt(1), R.id.layout_reward_config_tvDes));
        // The second row is checked for its title, price and description, then selected.
        list.getChildAt(1).performClick();

        int before = server.orders().size();
        tap(act, R.id.act_member_btn_pay);
        // Without the payment app installed, pay shows a toast and the server's order count does
        // not change.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.orders().size());

        MineTest.installWeChat();
        // Earlier started intents are cleared, so the next one found is the pay request.
        shadowOf(app).clearNextStartedActivities();
        tap(act, R.id.act_member_btn_pay);
        waitFor("pay request", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = shadowOf(app).getNextStartedActivity();
        List<JsonObject> orders = server.orders();
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(user.id, order.get("userId").getAsLong());
        assertEquals("年费会员", order.get("title").getAsString());
        // The newest order belongs to this user, names the chosen plan and has status 0. Its
        // wxpayinfo is a JSON string that is parsed on its own.
        assertEquals(0, order.get("status").getAsInt());
        JsonObject wx = JsonParser.parseString(order.get("wxpayinfo").getAsString()).getAsJsonObject();
        assertEquals("com.tencent.mm", pay.getComponent().getPackageName());
        // The intent to the payment app carries the prepay id that the server put in the order.
        assertEquals(wx.get("prepayId").getAsString(), pay.getStringExtra("_wxapi_payreq_prepayid"));
        // The member tag stays empty because the order was never paid.
        assertEquals("", await(BPEnpcryptionRetrofitWrapper.getInstance().getMemberInfo()).memberTag);
    }

    /**
     * Reads the text of a TextView inside a list row; it throws ClassCastException if the view is
     * not a TextView.
     */
    private static String itemText(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
