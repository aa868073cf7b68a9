/*
 * Exercises the merit ranking screen from end to end: the tab bar and pager, loading each tab when
 * it is first shown, row binding in GongDeRankingRvAdapter, paged loading with pull to refresh,
 * and likes. Tests seed data through the same API singleton the app calls, then compare the screen
 * against fresh server queries, so the expected rows follow the server's real order rather than
 * fixed values. meritUser leaves the last user it creates logged in, and that user is the one who
 * likes. Waits go through settle, idleFor and waitFor, because the refresh layout and the network
 * replies arrive after delays.
 */
package com.weltario.bianpao;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.qifu.GongDeRankingActivity;
import com.weltario.bianpao.activity.setting.LoginActivity;
import com.weltario.bianpao.adpter.GongDeRankingRvAdapter;
import com.weltario.bianpao.bean.gongde.GongDeRankingItem;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.req.UpdateUserGongDeRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.weltario.bianpao.TestSupport.await;
import static com.weltario.bianpao.TestSupport.idle;
import static com.weltario.bianpao.TestSupport.idleFor;
import static com.weltario.bianpao.TestSupport.launch;
import static com.weltario.bianpao.TestSupport.nextStarted;
import static com.weltario.bianpao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merit ranking (tabs, pages, rows) and likes. Phones 1390000 80xx. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    /**
     * One client for seeding and for reading back what the server holds.
     */
    private static final BPEnpcryptionRetrofitWrapper API = BPEnpcryptionRetrofitWrapper.getInstance();

    @Before
    public void setUp() {
        TestSupport.startClean();
    }

    @Test
    public void rankingIconOpensTitledTabsSwitchedByTapAndSwipe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.act_main_tab_rb_qifu)).performClick();
        idle();
        main.findViewById(R.id.act_xiang_iv_ranking).performClick();
        // Tapping the ranking icon must start the ranking screen; the test then runs it from that
        // very intent.
        GongDeRankingActivity act = launch(GongDeRankingActivity.class, nextStarted(GongDeRankingActivity.class));
        assertEquals("快乐指数排行榜", ((TextView) act.findViewById(R.id.act_common_ranking_tv_title)).getText().toString());
        ViewPager vp = act.findViewById(R.id.act_common_ranking_vp);
        TextView today = title(act, 0), total = title(act, 1);
        assertEquals("今日快乐指数", today.getText().toString());
        assertEquals("累计快乐指数", total.getText().toString());
        // The selected tab's title takes the highlight colour, while the other stays white, as
        // checked at the end.
        assertEquals(Color.parseColor("#FFD978"), today.getCurrentTextColor());

        total.performClick();
        idle();
        assertEquals(1, vp.getCurrentItem());
        assertEquals(Color.parseColor("#FFD978"), total.getCurrentTextColor());

        // A fake drag of 60% of the page width towards positive x pulls in the previous page, so
        // from page 1 the pager settles back on page 0 and the title colours follow.
        vp.beginFakeDrag();
        vp.fakeDragBy(vp.getWidth() * 0.6f);
        vp.endFakeDrag();
        settle();
        assertEquals(0, vp.getCurrentItem());
        assertEquals(Color.WHITE, total.getCurrentTextColor());
    }

    @Test
    public void eachTabLoadsItsOwnRankingWhenFirstShown() {
        GongDeRankingActivity act = open();
        RecyclerView today = list(act, 0), total = list(act, 1);
        // Today's list must have more than three rows, since four of them are checked below.
        waitFor("today's rows", () -> today.getAdapter().getItemCount() > 3);
        // The total tab stays empty while today's tab is shown, so each tab fetches only when
        // first shown.
        assertEquals(0, total.getAdapter().getItemCount());
        // The arguments are page "1", size "10", scope country, and a last flag of "1" for today's
        // figures; the total tab's query below passes "0".
        List<GongDeRankingItem> server = await(API.getGongDeRankingByType("1", "10", "country", "1"));
        assertEquals(server.size(), today.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertShows(server.get(i), row(today, i));
            // On today's tab the step field shows each row's todayGongde.
            assertEquals(String.valueOf(server.get(i).todayGongde), text(row(today, i), R.id.item_gongde_ranking_tv_step));
        }

        title(act, 1).performClick();
        settle();
        waitFor("total rows", () -> total.getAdapter().getItemCount() > 0);
        List<GongDeRankingItem> byTotal = await(API.getGongDeRankingByType("1", "10", "country", "0"));
        // On the total tab the same field shows totalGongde instead.
        assertEquals(String.valueOf(byTotal.get(0).totalGongde), text(row(total, 0), R.id.item_gongde_ranking_tv_step));
        assertShows(byTotal.get(1), row(total, 1));
    }

    @Test
    public void rowsShowMedalsNumbersCutNamesAndCrowns() {
        // Binds the adapter directly, without a screen; type "0" below makes the step field show
        // totalGongde, so every row reads 70, not 7.
        GongDeRankingRvAdapter adapter = new GongDeRankingRvAdapter(RuntimeEnvironment.getApplication());
        List<GongDeRankingItem> items = new ArrayList<>();
        // The names test the cut: six characters show whole, seven are cut to five plus "...", and
        // an empty name stays empty; the fourth row has no member tag.
        String[][] rows = {{"六个字的名字", "年费会员"}, {"七个字的好名字", "月费会员"}, {"", "永久会员"}, {"四个字", null}};
        for (String[] r : rows) {
            GongDeRankingItem it = new GongDeRankingItem();
            it.nickName = r[0];
            it.memberTag = r[1];
            it.todayGongde = 7L;
            it.totalGongde = 70L;
            items.add(it);
        }
        adapter.setChangedData("0", items);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        int[] medals = {R.mipmap.icon_ranking_one, R.mipmap.icon_ranking_two, R.mipmap.icon_ranking_three};
        int[] crowns = {R.mipmap.icon_member_huangguan_nian, R.mipmap.icon_member_huangguan_yue, R.mipmap.icon_member_huangguang_yongjiu};
        String[] names = {"六个字的名字", "七个字的好名...", ""};
        for (int i = 0; i < 4; i++) {
            // A new holder for each row, so nothing carries over from the previous bind.
            GongDeRankingRvAdapter.ViewHolder h = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(h, i);
            assertEquals("70", h.tvStep.getText().toString());
            // The number text is set on every row, even when hidden; ranks one to three swap it
            // for a medal image and show a crown, while rank four shows "4" and no crown.
            assertEquals(String.valueOf(i + 1), h.tvNumber.getText().toString());
            assertEquals(i < 3, h.ivNumber.getVisibility() == View.VISIBLE);
            assertEquals(i < 3, h.tvNumber.getVisibility() == View.GONE);
            assertEquals(i < 3, h.ivHuangGuan.getVisibility() == View.VISIBLE);
            if (i < 3) {
                // Robolectric's shadow reports the resource each drawable was made from: medals
                // follow the rank, crowns follow each row's member tag.
                assertEquals(medals[i], shadowOf(h.ivNumber.getDrawable()).getCreatedFromResId());
                assertEquals(crowns[i], shadowOf(h.ivHuangGuan.getDrawable()).getCreatedFromResId());
                assertEquals(names[i], h.tvName.getText().toString());
            }
        }
    }

    @Test
    public void loadMoreAppendsPagesOfTenUntilShortAndRefreshReloadsPageOne() {
        // Creates seven more users through login, then logs out so that the list is read as a
        // guest.
        for (int i = 1; i <= 7; i++) {
            TestSupport.login("139000080" + (10 + i));
        }
        UserDataCacheManager.getInstance().logoutAndClearUserInfo();
        // One oversized page gives the full order to compare against.
        List<GongDeRankingItem> all = await(API.getGongDeRankingByType("1", "1000", "country", "1"));
        GongDeRankingActivity act = open();
        RecyclerView rv = list(act, 0);
        SmartRefreshLayout srl = (SmartRefreshLayout) rv.getParent();
        waitFor("page 1", () -> rv.getAdapter().getItemCount() == 10);
        int pages = 1;
        // autoLoadMore returns false once the list has switched load more off, which ends the
        // loop.
        for (settle(); srl.autoLoadMore(); settle()) {
            // Each pass expects min(all, pages × 10) rows; with 27 users that is 10, then 20, then
            // 27, and the short third page ends it.
            final int expected = Math.min(all.size(), ++pages * 10);
            settle();
            waitFor("page " + pages, () -> rv.getAdapter().getItemCount() == expected);
        }
        // size / 10 + 1 holds in both cases: 27 users take pages 1 to 3, while 30 users need a
        // fourth, empty page before load more stops.
        assertEquals(all.size() / 10 + 1, pages);
        for (int i = 0; i < all.size(); i++) {
            assertShows(all.get(i), row(rv, i));
        }

        // Refresh replaces the rows rather than adding to them: back to ten from the top, with
        // load more switched on again.
        refresh(srl);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertShows(all.get(0), row(rv, 0));
        assertTrue("load more on again", srl.autoLoadMore());
    }

    @Test
    public void likeWhileLoggedOutOpensLogin() {
        GongDeRankingActivity act = open();
        RecyclerView rv = list(act, 0);
        waitFor("rows", () -> rv.getAdapter().getItemCount() > 0);
        String count = text(row(rv, 0), R.id.item_gongde_ranking_tv_likeNumber);
        row(rv, 0).findViewById(R.id.item_gongde_ranking_iv_like).performClick();
        nextStarted(LoginActivity.class);
        // A guest's tap opens login and leaves the count unchanged.
        assertEquals(count, text(row(rv, 0), R.id.item_gongde_ranking_tv_likeNumber));
    }

    @Test
    public void likeCountsOnceMarksTheRowAndTellsTheServer() throws InterruptedException {
        // The second user stays logged in and does the liking; each test gives its pair its own
        // merit values.
        long other = meritUser("13900008031", 1500);
        meritUser("13900008032", 1400);
        GongDeRankingActivity act = open();
        RecyclerView rv = list(act, 0);
        waitFor("rows", () -> rv.getAdapter().getItemCount() > 0);
        int pos = position(other);
        long before = Long.parseLong(text(row(rv, pos), R.id.item_gongde_ranking_tv_likeNumber));
        assertFalse(row(rv, pos).findViewById(R.id.item_gongde_ranking_iv_like).isSelected());

        row(rv, pos).findViewById(R.id.item_gongde_ranking_iv_like).performClick();
        waitFor("liked", () -> row(rv, pos).findViewById(R.id.item_gongde_ranking_iv_like).isSelected());
        // A like raises the count by one and marks both the icon and the count as selected.
        assertEquals(String.valueOf(before + 1), text(row(rv, pos), R.id.item_gongde_ranking_tv_likeNumber));
        assertTrue(row(rv, pos).findViewById(R.id.item_gongde_ranking_tv_likeNumber).isSelected());
        assertTrue(await(API.getMineTodayLikeList()).stream().anyMatch(t -> t.targetId == other));
        // Liking someone else leaves the liker's own todayLikeCount at 0.
        assertEquals(0, UserDataCacheManager.getInstance().getUserInfo().todayLikeCount);

        row(rv, pos).findViewById(R.id.item_gongde_ranking_tv_likeNumber).performClick();
        // Tapping the count of an already liked row is followed by about 300 ms of idling (30
        // rounds of 10 ms) so any reply can arrive; no toast and an unchanged count show the tap
        // did nothing.
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(null, ShadowToast.getLatestToast());
        assertEquals(String.valueOf(before + 1), text(row(rv, pos), R.id.item_gongde_ranking_tv_likeNumber));
    }

    @Test
    public void likesComeBackAfterRefreshAndLikingYourselfRaisesYourCount() {
        long other = meritUser("13900008041", 1300);
        long me = meritUser("13900008042", 1200);
        // The like is placed through the API before the screen opens, so its selected mark has to
        // come from the server's data when the list loads.
        await(API.doTodayStepRankLikeOrCancel(String.valueOf(other)));
        GongDeRankingActivity act = open();
        RecyclerView rv = list(act, 0);
        waitFor("rows", () -> rv.getAdapter().getItemCount() > 0);
        assertTrue(row(rv, position(other)).findViewById(R.id.item_gongde_ranking_iv_like).isSelected());

        int mine = position(me);
        // Liking your own row is allowed and raises your own todayLikeCount to 1.
        row(rv, mine).findViewById(R.id.item_gongde_ranking_tv_likeNumber).performClick();
        waitFor("own like", () -> row(rv, mine).findViewById(R.id.item_gongde_ranking_iv_like).isSelected());
        assertEquals(1, UserDataCacheManager.getInstance().getUserInfo().todayLikeCount);

        // After a reload both likes are still marked, and your own count reads 1.
        refresh((SmartRefreshLayout) rv.getParent());
        assertTrue(row(rv, position(other)).findViewById(R.id.item_gongde_ranking_iv_like).isSelected());
        assertTrue(row(rv, position(me)).findViewById(R.id.item_gongde_ranking_iv_like).isSelected());
        assertEquals("1", text(row(rv, position(me)), R.id.item_gongde_ranking_tv_likeNumber));
    }

    @Test
    public void likeTheServerRefusesShowsItsMessageAndLeavesTheRow() {
        long other = meritUser("13900008051", 1100);
        meritUser("13900008052", 1000);
        GongDeRankingActivity act = open();
        RecyclerView rv = list(act, 0);
        waitFor("rows", () -> rv.getAdapter().getItemCount() > 0);
        int pos = position(other);
        // The count is read before the API like, so the screen still shows the old state while the
        // server already holds a like, and the tap below is then refused.
        String count = text(row(rv, pos), R.id.item_gongde_ranking_tv_likeNumber);
        await(API.doTodayStepRankLikeOrCancel(String.valueOf(other)));

        row(rv, pos).findViewById(R.id.item_gongde_ranking_iv_like).performClick();
        waitFor("toast", () -> ShadowToast.getLatestToast() != null);
        // The toast carries the server's refusal text, and the row stays unliked with its old
        // count.
        assertEquals("今天已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertFalse(row(rv, pos).findViewById(R.id.item_gongde_ranking_iv_like).isSelected());
        assertEquals(count, text(row(rv, pos), R.id.item_gongde_ranking_tv_likeNumber));
    }

    /** Logs a new user in, gives them today's merit (so that they stand on page 1), stays logged in. */
    private static long meritUser(String phone, int merit) {
        // The returned id is what ranking rows carry as userId.
        long id = TestSupport.login(phone).id;
        UpdateUserGongDeRequest req = new UpdateUserGongDeRequest();
        req.todayGongde = merit;
        req.totalGongde = merit;
        await(API.updateUserGongDeInfo(req));
        return id;
    }

    private static GongDeRankingActivity open() {
        GongDeRankingActivity act = Robolectric.buildActivity(GongDeRankingActivity.class).setup().get();
        settle();
        return act;
    }

    /** Runs the clock on: the refresh layout starts its refresh after a delay and an animation. */
    private static void settle() {
        // One second of looper time on every call.
        idleFor(1000);
    }

    /** Pulls the list down and waits until the reload has come back and the header closed. */
    private static void refresh(SmartRefreshLayout srl) {
        settle();
        // autoRefresh returns false when no refresh can start; the assert makes that fail at once
        // instead of waiting.
        assertTrue(srl.autoRefresh());
        // The condition settles the clock on every poll, because the header only closes as that
        // clock advances.
        waitFor("refresh", () -> {
            settle();
            return srl.getState() == RefreshState.None;
        });
    }

    private static TextView title(GongDeRankingActivity act, int i) {
        ViewGroup v = act.findViewById(R.id.act_common_ranking_vpIndicator);
        // Descends through first children until it reaches the group whose children are the title
        // TextViews; index i then picks the tab.
        while (!(v.getChildAt(0) instanceof TextView)) {
            v = (ViewGroup) v.getChildAt(0);
        }
        return (TextView) v.getChildAt(i);
    }

    /** The tab's list. */
    private static RecyclerView list(GongDeRankingActivity act, int tab) {
        // Fragments are taken in the order the manager holds them, which matches the tab order
        // here; getView is non-null only while the fragment's view exists.
        return act.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.fragment_sport_ranking_more_rv);
    }

    /** Where the server puts the user on today's first page (the screen shows the same order). */
    private static int position(long userId) {
        // Asks the server afresh on every call, so merit set since the screen opened is taken into
        // account.
        List<GongDeRankingItem> items = await(API.getGongDeRankingByType("1", "10", "country", "1"));
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).userId == userId) {
                return i;
            }
        }
        throw new AssertionError("user " + userId + " not on page 1");
    }

    private static void assertShows(GongDeRankingItem expected, View row) {
        String shown = text(row, R.id.item_gongde_ranking_tv_name);
        // A shown name may end in "..." after a cut; stripping it and checking for a prefix
        // accepts both whole and cut names, and the shown text becomes the failure message.
        assertTrue(shown, expected.nickName.startsWith(shown.replace("...", "")));
    }

    /** The laid-out row at an adapter position, scrolled into view. */
    private static View row(RecyclerView rv, int pos) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled to and given time first.
        rv.scrollToPosition(pos);
        idleFor(100);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
