/*
 * Robolectric tests of the firecracker grid in MainActivity and of BianPaoActivity, with native
 * graphics so pixels can be read. Tapping a grid item goes through the storage-permission
 * explanation, the system permission request and a download dialog backed by FileDownloader. It
 * ends by starting BianPaoActivity with a serialised BianPaoItem whose local paths point at the
 * downloaded files. FileDownloader's service runs in this process, so the helpers start it by hand
 * and idle the looper while waiting. The ignite test replaces the Rx schedulers, tearDown resets
 * them, and setUp starts every test from TestSupport.startClean.
 */
package com.weltario.bianpao;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.bianpao.BianPaoActivity;
import com.weltario.bianpao.bean.BianPaoItem;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.utils.CommonBizUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static com.weltario.bianpao.TestSupport.idle;
import static com.weltario.bianpao.TestSupport.idleFor;
import static com.weltario.bianpao.TestSupport.launch;
import static com.weltario.bianpao.TestSupport.nextStarted;
import static com.weltario.bianpao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BianPaoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A clean start keeps state from an earlier test from changing which dialog appears.
        TestSupport.startClean();
    }

    @After
    public void tearDown() {
        // Removes the scheduler handlers set by the ignite test; without this, later tests would
        // run their Rx timers on that test's frozen clock.
        RxJavaPlugins.reset();
    }

    @Test
    public void gridItemAsksForStorageThenDownloadsAndOpensWithTheLocalFiles() {
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        RecyclerView grid = main.findViewById(R.id.frag_bianpao_list_rvBianPao);
        assertEquals(30, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // The second tap falls inside the 1 s guard, so only item 3's dialog appears, and item 3
        // is the one later opened.
        tapItem(grid, 3);
        tapItem(grid, 4);
        assertEquals("a second tap within 1 s is ignored", 1, popups(main));
        TextView tip = main.findViewById(R.id.layout_double_tip_dialog_content);
        assertTrue(tip.getText().toString().contains("存储权限"));

        main.findViewById(R.id.layout_double_tip_dialog_commit).performClick();
        // Denial shows a toast and leaves the explanation dialog up, so its commit button can be
        // tapped again.
        answerPermission(main, false);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("存储相关权限"));
        assertTrue("denial leaves the dialog", main.findViewById(R.id.layout_double_tip_dialog_commit).isShown());

        main.findViewById(R.id.layout_double_tip_dialog_commit).performClick();
        answerPermission(main, true);
        // Once permission is granted, the explanation dialog is gone and the download runs;
        // startedItem then waits for BianPaoActivity while driving the download service.
        assertNull(main.findViewById(R.id.layout_double_tip_dialog_commit));

        BianPaoItem item = startedItem();
        assertEquals(3, item.id);
        assertCached(item, cache(3));
        // After 360 ms of looper time, no popup may remain in the content view.
        idleFor(360);
        assertEquals(0, popups(main));
    }

    @Test
    public void cancelAndErrorOpenNothingAndACachedItemOpensWithoutDialog() throws Exception {
        // Granted up front, so a tap goes straight to the download dialog with no explanation.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        RecyclerView grid = main.findViewById(R.id.frag_bianpao_list_rvBianPao);
        // The download waits for the download service (as at the app's start), so it is still running at the cancel.
        FileDownloader.getImpl().unBindService();
        assertFalse(FileDownloader.getImpl().isServiceConnected());

        tapItem(grid, 5);
        assertNull("granted: no explanation", main.findViewById(R.id.layout_double_tip_dialog_commit));
        main.findViewById(R.id.layout_download_resourse_dialog_tv_cancel).performClick();
        idleFor(360);
        assertEquals(0, popups(main));
        for (int i = 0; i < 200; i++) { // about 2 s, in which an uncancelled download ends
            runDownloads(1);
            Thread.sleep(10);
        }
        // Neither file of the cancelled item may exist.
        assertFalse("the cancelled download stops", new File(cache(5) + "fire.png").exists() || new File(cache(5) + "bg.jpg").exists());
        assertNoBianPaoStarted();

        // A new MainActivity retries the same item; this time the download completes and item 5
        // opens with its cached files.
        MainActivity again = launch(MainActivity.class, new Intent(app, MainActivity.class));
        RecyclerView list = again.findViewById(R.id.frag_bianpao_list_rvBianPao);
        tapItem(list, 5);
        assertEquals("tried again: the dialog downloads", 1, popups(again));
        assertCached(startedItem(), cache(5));
        idleFor(360);
        // The real-time sleep clears the 1 s tap guard before the next tap, as does the sleep
        // inside the offline block.
        Thread.sleep(1000);
        tapItem(list, 5);
        assertEquals("cached: no dialog", 0, popups(again));
        assertCached((BianPaoItem) nextStarted(BianPaoActivity.class).getSerializableExtra("item"), cache(5));

        // With the network off, item 6 shows its download dialog, which closes by itself on the
        // error; then comes a toast with the failure text, and nothing is opened.
        TestSupport.offline(() -> {
            Thread.sleep(1000);
            tapItem(list, 6);
            assertEquals(1, popups(again));
            waitWithDownloads("download error", () -> popups(again) == 0);
        });
        assertEquals("资源下载失败，请检查网络再重试", ShadowToast.getTextOfLatestToast());
        assertNoBianPaoStarted();
    }

    @Test
    public void theThirtyTilesOpenBianPaoWithTheirType() {
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        // Tiles are found by resource name, frag_bianpao_ivFire_all0 to frag_bianpao_ivFire_all29;
        // tapping tile i must start BianPaoActivity with type extra i, and -1 means the extra is
        // missing.
        for (int i = 0; i < 30; i++) {
            View tile = main.findViewById(main.getResources().getIdentifier("frag_bianpao_ivFire_all" + i, "id", main.getPackageName()));
            assertTrue(tile.isShown());
            tile.performClick();
            idle();
            assertEquals(i, nextStarted(BianPaoActivity.class).getIntExtra("type", -1));
        }
    }

    @Test
    public void igniteBurnsTheFuseThenLoopsTheSoundAndExplodesAndTapAgainResets() throws Exception {
        // Every media source is reported as 1000 ms long, so the sound can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BianPaoItem item = CommonBizUtils.getBianPaoData().get(2);
        // An 8x8 opaque-green PNG is written under the name 2bg.jpg and set as the local
        // background, so a green centre pixel later proves the local file was drawn.
        File local = new File(app.getExternalCacheDir(), "2bg.jpg");
        Bitmap green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF00FF00);
        try (FileOutputStream out = new FileOutputStream(local)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        item.localBgUrl = local.getPath();
        Intent[] started = new Intent[1];
        // This ContextWrapper's startActivity only records the intent, so
        // BianPaoActivity.startActivity builds the real intent and the test then launches it.
        BianPaoActivity.startActivity(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        }, item);
        BianPaoActivity act = launch(BianPaoActivity.class, started[0]);

        ViewGroup danmaku = act.findViewById(R.id.act_bianpao_dmView);
        // The first three danmaku texts must appear in this order, and three more must be added in
        // the next round, which the wait label puts about 2 s later.
        waitFor("first danmaku", () -> danmaku.getChildCount() >= 3);
        assertEquals(Arrays.asList("恭喜发财", "身体健康", "万事如意"), titles(danmaku).subList(0, 3));
        int shown = danmaku.getChildCount();
        waitFor("danmaku 2 s later", () -> danmaku.getChildCount() == shown + 3);

        ImageView bg = act.findViewById(R.id.act_bianpao_ivbg);
        ImageView fire = act.findViewById(R.id.act_bianpao_ivBianPao);
        // Expected firecracker colour: the low 24 bits of the path's String hash with alpha forced
        // to 0xFF, compared with the centre pixel of the image loaded from its URL.
        int urlColor = 0xFF000000 | ("/bg_image/bianpao/fire2.png".hashCode() & 0xffffff);
        waitFor("local background", () -> centre(bg) == 0xFF00FF00);
        waitFor("firecracker from its URL", () -> centre(fire) == urlColor);

        ImageView fuse = act.findViewById(R.id.act_bianpao_ivYinXian);
        View burst = act.findViewById(R.id.act_bianpao_flBaoZha);
        // Ids of the burst images, in the order in which their drawables must appear.
        int[] order = {R.id.act_bianpao_ivBaoZha7, R.id.act_bianpao_ivBaoZha, R.id.act_bianpao_ivBaoZha8,
                R.id.act_bianpao_ivBaoZha5, R.id.act_bianpao_ivBaoZha1, R.id.act_bianpao_ivBaoZha2, R.id.act_bianpao_ivBaoZha3,
                R.id.act_bianpao_ivBaoZha10, R.id.act_bianpao_ivBaoZha6, R.id.act_bianpao_ivBaoZha9};
        // The fuse and burst timers run on a test clock: on real threads, timers 20 ms apart may swap.
        TestScheduler clock = new TestScheduler();
        // Computation timers use the test clock and io work runs inline, so each 10 ms advance
        // below fires its timers in a fixed order.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        act.findViewById(R.id.act_bianpao_ivDianHuo).performClick();
        idle();
        // Right after the tap, the fuse shows its lit colour and the burst is still hidden.
        assertEquals(0xFFFF6F00, centre(fuse));
        assertEquals(View.INVISIBLE, burst.getVisibility());
        // seenAt[i] holds the first polling round in which image i had a drawable. Rounds start at
        // 1, so 0 means not seen yet. Each poll advances the clock 10 ms, and the order check
        // allows equal rounds.
        int[] seenAt = new int[order.length];
        int[] round = {0};
        waitFor("the whole burst", () -> {
            clock.advanceTimeBy(10, TimeUnit.MILLISECONDS);
            idle();
            round[0]++;
            boolean all = true;
            for (int i = 0; i < order.length; i++) {
                if (seenAt[i] == 0 && ((ImageView) act.findViewById(order[i])).getDrawable() != null) {
                    seenAt[i] = round[0];
                }
                all &= seenAt[i] != 0;
            }
            return all;
        });
        for (int i = 1; i < order.length; i++) {
            assertTrue("burst order at " + i, seenAt[i - 1] <= seenAt[i]);
        }
        // The looping sound is read from the activity's private field.
        MediaPlayer player = ReflectionHelpers.getField(act, "bgMediaPlayer");
        assertEquals(View.VISIBLE, burst.getVisibility());
        waitFor("ding playing", player::isPlaying);
        assertTrue(player.isLooping());

        // A second tap stops the sound, hides the burst and sets the fuse to its unlit colour.
        act.findViewById(R.id.act_bianpao_ivDianHuo).performClick();
        idle();
        assertFalse(player.isPlaying());
        assertEquals(View.INVISIBLE, burst.getVisibility());
        assertEquals(0xFF795548, centre(fuse));

        // With danmaku switched off, no new child may appear over 2.1 s of real time.
        UserDataCacheManager.getInstance().setTanMuSwitch(false);
        idle();
        int count = danmaku.getChildCount();
        Thread.sleep(2100);
        idle();
        assertEquals("no danmaku when switched off", count, danmaku.getChildCount());

        act.findViewById(R.id.act_bianpao_iv_back).performClick();
        assertTrue(act.isFinishing());
    }

    /** Plays the system's permission screen: answers the request the app made, as the user chose. */
    private void answerPermission(MainActivity main, boolean grant) {
        // Idling first queues the permission request intent before it is read.
        idle();
        Intent request = shadowOf(app).getNextStartedActivity();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // The app must ask for read-external-storage and nothing else.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(names));
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting in the shadow as well makes later permission checks pass, not just this one
            // result.
            shadowOf(app).grantPermissions(names);
        }
        // Delivers the result the way the system's permission screen would, with names and results
        // in the request-permission extras.
        shadowOf(main).receiveResult(request, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
    }

    private static String cache(int id) {
        // A path prefix with no trailing separator: cache(3) + "fire.png" gives
        // .../yshb/bianpao/3fire.png, which is the form assertCached expects.
        return RuntimeEnvironment.getApplication().getExternalCacheDir() + "/yshb/bianpao/" + id;
    }

    private static void assertCached(BianPaoItem item, String prefix) {
        assertEquals(prefix + "fire.png", item.localBianPaoUrl);
        assertEquals(prefix + "bg.jpg", item.localBgUrl);
        // Both files must exist and be non-empty; File.length() returns 0 for a missing file.
        assertTrue(new File(item.localBianPaoUrl).length() > 0 && new File(item.localBgUrl).length() > 0);
    }

    private BianPaoItem startedItem() {
        // Drains started activities until one carries an item extra; the intents before it are
        // consumed and dropped.
        Intent[] next = new Intent[1];
        waitWithDownloads("BianPaoActivity", () -> {
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null && next[0].hasExtra("item");
        });
        // The intent carrying the item must target BianPaoActivity.
        assertEquals(BianPaoActivity.class.getName(), next[0].getComponent().getClassName());
        return (BianPaoItem) next[0].getSerializableExtra("item");
    }

    private void assertNoBianPaoStarted() {
        // Empties the started-activity queue and fails on any BianPaoActivity intent; a missing
        // component becomes the string "null" and never matches.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(BianPaoActivity.class.getName().equals(String.valueOf(i.getComponent() == null ? null : i.getComponent().getClassName())));
        }
    }

    /** FileDownloader runs its service in this process: start it as the system would, and let its timed callbacks run. */
    private void waitWithDownloads(String what, BooleanSupplier done) {
        waitFor(what, () -> {
            runDownloads(1);
            return done.getAsBoolean();
        });
    }

    /**
     * Each round idles 10 ms. If the app asked to start a service, the round then creates
     * FileDownloadService's in-process service and delivers the start command, because Robolectric
     * only queues service starts.
     */
    private void runDownloads(int rounds) {
        for (int r = 0; r < rounds; r++) {
            idleFor(10);
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
            }
        }
    }

    private static void tapItem(RecyclerView grid, int position) {
        // Scrolling first makes a view holder exist at the position, and idling lays it out before
        // the item's parent frame is clicked.
        grid.scrollToPosition(position);
        idle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_bianpao_list_flParent).performClick();
    }

    /**
     * Counts the XPopup popups attached to the content view, which is how the tests tell whether a
     * dialog is open.
     */
    private static int popups(android.app.Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            n += content.getChildAt(i) instanceof com.lxj.xpopup.core.BasePopupView ? 1 : 0;
        }
        return n;
    }

    private static int centre(ImageView view) {
        Drawable d = view.getDrawable();
        // Returns 0 when there is nothing to draw; no expected colour is 0, since each has full
        // alpha.
        if (d == null || d.getIntrinsicWidth() <= 0) {
            return 0;
        }
        // Draws the drawable at its intrinsic size and samples the middle pixel, e.g. (4,4) for an
        // 8x8 image.
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static List<String> titles(ViewGroup danmaku) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < danmaku.getChildCount(); i++) {
            // Reads the text of each danmaku item, in child order.
            list.add(((TextView) danmaku.getChildAt(i).findViewById(R.id.item_tan_mu_tvTitle)).getText().toString());
        }
        return list;
    }
}
