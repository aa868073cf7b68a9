/*
 * Robolectric tests of phone login against the stub server and of the user settings screen reached
 * after login. setUp points the app at the stub server, wipes preferences and enables taps before
 * each test. The tests drive the screens with MineTest's tap and text helpers and read the issued
 * code from the stub's smsCodeFor. They then check the result both in UserDataCacheManager and on
 * the server, through the same Retrofit wrapper.
 */
package com.weltario.bianpao;

import android.widget.EditText;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.SplashActivity;
import com.weltario.bianpao.activity.setting.*;
import com.weltario.bianpao.bean.UserInfo;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.weltario.bianpao.MineTest.tap;
import static com.weltario.bianpao.MineTest.text;
import static com.weltario.bianpao.TestSupport.*;
import static org.junit.Assert.*;

/** Login, and the user settings screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The nickname the server gives this user ends in the phone's last four digits, as the later
     * assertion shows.
     */
    private static final String PHONE = "13900090010";

    @Before
    public void setUp() {
        useStubServer();
        freshPreferences();
        enableTaps();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void gatedTapLogsInWithTheServersCode() {
        // While logged out, the feedback row leads to LoginActivity, which launch then builds from
        // that intent.
        tap(MineTest.openMine(), R.id.frag_mine_ll_feelback);
        LoginActivity login = launch(LoginActivity.class, nextStarted(LoginActivity.class));
        // With the phone field empty, the code button only raises a toast.
        tap(login, R.id.act_login_btn_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.act_login_et_phone, PHONE);
        tap(login, R.id.act_login_btn_code);
        waitFor("code dialog", () -> login.findViewById(R.id.layout_code_dialog_commit) != null);
        // Read after the request, so the stub has already issued a code for this phone.
        String code = useStubServer().smsCodeFor(PHONE);
        tap(login, R.id.layout_code_dialog_commit);
        // Committing with the code field empty is refused with a toast before anything is sent.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        // Picks a code that surely differs from the issued one: "0001" when the server issued
        // "0000", otherwise "0000".
        type(login, R.id.layout_tip_dialog_et_content, code.equals("0000") ? "0001" : "0000");
        tap(login, R.id.layout_code_dialog_commit);
        // The message arrives with the server's response, so the test waits for it rather than
        // checking at once.
        waitFor("server message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserDataCacheManager.getInstance().isLogin());
        idleFor(360); // the wrong code's dialog is gone, so the next one found is new

        tap(login, R.id.act_login_btn_code);
        // A new code request opens a new dialog, which the wait finds.
        waitFor("code dialog", () -> login.findViewById(R.id.layout_code_dialog_commit) != null);
        type(login, R.id.layout_tip_dialog_et_content, useStubServer().smsCodeFor(PHONE));
        tap(login, R.id.layout_code_dialog_commit);
        // A correct code starts MainActivity and finishes the login screen.
        nextStarted(MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(UserDataCacheManager.getInstance().isLogin() && UserDataCacheManager.getInstance().isPhoneLogin());
        UserInfo user = UserDataCacheManager.getInstance().getUserInfo();
        assertEquals("用户0010", user.nickname);
        // The cached user id matches the one the server returns.
        assertEquals(user.id, await(BPEnpcryptionRetrofitWrapper.getInstance().getUserInfo()).id);
    }

    @Test
    public void nicknameIsSavedOnServerAndCacheAndShownInMine() {
        UserInfo user = login("13900090020");
        MainActivity main = MineTest.openMine();
        waitFor("mine header", () -> text(main, R.id.frag_mine_tv_name).equals("用户0020"));
        tap(main, R.id.frag_mine_ll_name);
        UserSetActivity set = launch(UserSetActivity.class, nextStarted(UserSetActivity.class));
        assertEquals("ID: " + user.id, text(set, R.id.act_user_set_tv_id));
        assertEquals("用户0020", text(set, R.id.act_user_set_et_nickname));

        ((EditText) set.findViewById(R.id.act_user_set_et_nickname)).setText(" 新昵称 ");
        // The field held " 新昵称 " and both cache and server end up with "新昵称", so the surrounding
        // spaces are removed before saving.
        tap(set, R.id.act_user_set_tv_save);
        // The mine tab, already on screen, updates its name without being reopened.
        waitFor("mine shows new name", () -> text(main, R.id.frag_mine_tv_name).equals("新昵称"));
        assertEquals("新昵称", UserDataCacheManager.getInstance().getUserInfo().nickname);
        assertEquals("新昵称", await(BPEnpcryptionRetrofitWrapper.getInstance().getUserInfo()).nickname);
    }

    @Test
    public void logoutClearsLoginAndReturnsToSplash() {
        login("13900090021");
        tap(MineTest.openMine(), R.id.frag_mine_ll_setting);
        UserSetActivity set = launch(UserSetActivity.class, nextStarted(UserSetActivity.class));
        tap(set, R.id.act_user_set_ll_cancellation);
        // The cancellation row opens its screen but leaves the settings screen running, so the
        // logout button can still be tapped.
        nextStarted(AccountCancellationActivity.class);

        tap(set, R.id.act_user_set_btn_logout);
        nextStarted(SplashActivity.class);
        assertTrue(set.isFinishing());
        assertFalse(UserDataCacheManager.getInstance().isLogin());
        // After logout the token is an empty string, not null, and the cached user is null.
        assertEquals("", UserDataCacheManager.getInstance().getToken());
        assertNull(UserDataCacheManager.getInstance().getUserInfo());
    }
}
