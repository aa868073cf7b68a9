/*
 * Tests BPEnpcryptionRetrofitWrapper calls against the stub server, each waiting on an Observable
 * through TestSupport.await or the local error helper. One test writes a user's merit totals, then
 * reads them back together with paged rankings. The other checks that failed answers reach
 * subscribers as BPRetrofitUtil.APIException. It also checks that a 401 answer logs the cached
 * user out and opens LoginActivity.
 */
package com.weltario.bianpao;

import com.weltario.bianpao.activity.setting.LoginActivity;
import com.weltario.bianpao.bean.gongde.GongDeRankingItem;
import com.weltario.bianpao.bean.gongde.UserGongDeInfo;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.BPRetrofitUtil;
import com.weltario.bianpao.http.req.UpdateUserGongDeRequest;
import com.weltario.bianpao.http.resp.LoginResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import io.reactivex.Observable;

import static com.weltario.bianpao.TestSupport.await;
import static com.weltario.bianpao.TestSupport.login;
import static com.weltario.bianpao.TestSupport.nextStarted;
import static com.weltario.bianpao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's http classes against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private final BPEnpcryptionRetrofitWrapper api = BPEnpcryptionRetrofitWrapper.getInstance();

    @Before
    public void setUp() {
        TestSupport.useStubServer();
    }

    @Test
    public void meritInfoAndRankingPagesComeBackAsTheServerComputedThem() {
        // Logs in with a fresh number; with the values below, the test expects this user at the
        // top of the first ranking page.
        LoginResp me = login("13900000301");
        UpdateUserGongDeRequest request = new UpdateUserGongDeRequest();
        request.todayGongde = 987654;
        // Total is today's value plus 100, i.e. 987754, which is what the server must return.
        request.totalGongde = 987654 + 100;
        await(api.updateUserGongDeInfo(request));

        UserGongDeInfo info = await(api.getUserGongDeInfo());
        assertEquals(987654L, info.todayGongde.longValue());
        assertEquals(987754L, info.totalGongde.longValue());

        // The two calls differ only in their first argument and are checked as consecutive pages
        // of two. Today's merit must descend within and across them, and no user may repeat at the
        // boundary.
        ArrayList<GongDeRankingItem> first = await(api.getGongDeRankingByType("1", "2", "", "1"));
        ArrayList<GongDeRankingItem> second = await(api.getGongDeRankingByType("2", "2", "", "1"));
        assertEquals(2, first.size());
        assertEquals(me.id, first.get(0).userId.longValue());
        assertTrue(first.get(0).todayGongde >= first.get(1).todayGongde);
        assertTrue(first.get(1).todayGongde >= second.get(0).todayGongde);
        assertFalse(second.get(0).userId.equals(first.get(1).userId));

        // A seeded user whose merit dates from an earlier day has none today.
        for (GongDeRankingItem item : await(api.getGongDeRankingByType("1", "100", "", "0"))) {
            // userId is a boxed Long, unboxed for the comparison with 4; returning at the first
            // match passes the test, and leaving the loop fails it.
            if (item.userId == 4) {
                assertEquals(0L, item.todayGongde.longValue());
                assertEquals(20500L, item.totalGongde.longValue());
                return;
            }
        }
        throw new AssertionError("seeded user 4 missing from the total ranking");
    }

    @Test
    public void errorAnswersReachTheCallerAsApiExceptionsWithTheServersMessage() {
        // A code is requested first, so the login fails on the wrong code itself, and the text
        // asserted is the server's message carried in APIException.message.
        await(api.sendCode("13900000302"));
        BPRetrofitUtil.APIException wrong = error(api.login("13900000302", "wrong"));
        assertEquals("验证码错误", wrong.message);

        // Without a valid token the server answers 401: the user is logged out and sent to login.
        UserDataCacheManager.getInstance().saveLoginInfo(login("13900000303"));
        // A real login puts a user in the cache; only the token is then overwritten, so the next
        // call is rejected.
        UserDataCacheManager.getInstance().setToken("no-such-token");
        BPRetrofitUtil.APIException invalid = error(api.getUserInfo());
        assertEquals(BPRetrofitUtil.CODE_TOKEN_INVALID, invalid.code);
        assertFalse(UserDataCacheManager.getInstance().isLogin());
        // Expects LoginActivity to be the next activity started.
        nextStarted(LoginActivity.class);
    }

    private static BPRetrofitUtil.APIException error(Observable<?> call) {
        // The array carries the error out of the subscriber lambda; waitFor polls until it
        // arrives, and the cast throws if the failure is not an APIException.
        final Throwable[] error = new Throwable[1];
        call.subscribe(t -> { }, e -> error[0] = e);
        waitFor("error answer", () -> error[0] != null);
        return (BPRetrofitUtil.APIException) error[0];
    }
}
