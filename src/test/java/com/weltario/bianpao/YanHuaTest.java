/*
 * Tests the fireworks part of the app: the four tiles on the main screen, the rocket-and-burst
 * show of YanHuaActivity for types 0 and 1, and the two fairy scenes. Sound is observed through
 * Robolectric's ShadowMediaPlayer. Setup registers each asset's data source and length and
 * collects every player the app creates, in order, so the newest one tells which sound is on.
 * Images are read either from an ImageView's drawable or from the Glide request tagged on the
 * view. The show tests pause the Choreographer and step the main looper in 10 ms frames until a
 * sound and a view state appear.
 */
package com.weltario.bianpao;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.yanhua.YanHuaActivity;
import com.weltario.bianpao.activity.yanhua.YanHuaFairyActivity;
import com.weltario.bianpao.activity.yanhua.YanHuaFairyFloorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.BooleanSupplier;

import static com.weltario.bianpao.TestSupport.launch;
import static com.weltario.bianpao.TestSupport.nextStarted;
import static com.weltario.bianpao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fireworks (YanHuaFragment tiles, the rocket/burst show, the two fairy scenes). */
@RunWith(RobolectricTestRunner.class)
public class YanHuaTest {

    /**
     * Every shadow player the app creates, oldest first, filled by the create listener set in
     * sounds().
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Maps each asset name to the data source that a player of that asset must carry, compared
     * with equals.
     */
    private final Map<String, DataSource> sources = new HashMap<>();

    /** Asset descriptors differ per open: key them by their offset in the apk, as the app passes them. */
    @Before
    public void sounds() throws Exception {
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        for (String name : new String[]{"up.mp3", "bomb.mp3", "fairy.mp3", "fairy_floor.mp3"}) {
            try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(name)) {
                sources.put(name, DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()));
            }
            // up.mp3 is given 3000 ms and the other three 1000 ms, each with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(sources.get(name), new MediaInfo(name.equals("up.mp3") ? 3000 : 1000, 0));
        }
        // Records every player as it is created, so tests can find the newest one and check the
        // state of all of them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The image resource a view shows: set directly, or the model of the Glide request that targets it. */
    private static int res(View view) {
        // Glide keeps its request on the view under this tag; without it, the image was set
        // directly and Robolectric records the resource the drawable came from.
        Object glide = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (glide == null) return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
        // The request's text carries its model; for a resource load, text such as [model=123,
        // yields 123, and text without the pattern fails with that text as the message.
        Matcher m = Pattern.compile("\\[model=(\\d+),").matcher(glide.toString());
        assertTrue(glide.toString(), m.find());
        return Integer.parseInt(m.group(1));
    }

    private ShadowMediaPlayer last() {
        // Newest player; callers must first make sure the list is not empty.
        return players.get(players.size() - 1);
    }

    private boolean playing(String asset) {
        // Only the newest player counts: an asset is playing when that player carries the asset's
        // source and is started.
        return !players.isEmpty() && last().getDataSource().equals(sources.get(asset)) && last().getState() == State.STARTED;
    }

    /** Lets the show run in 10 ms frames (the rocket animates, so frames wait for the clock) until the state holds. */
    private static void runUntil(String what, BooleanSupplier condition) {
        // At most 1000 steps of 10 ms, about 10 s of looper time; the condition is checked before
        // each step and once more for the final assertion.
        for (int t = 0; t < 10_000 && !condition.getAsBoolean(); t += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private static TextView findText(View view, String text) {
        // Depth-first search for the first TextView whose text equals the string; contentEquals
        // compares any CharSequence, styled text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps as a user does, after the last tap's debounce has been let go. */
    private static void tap(View view) {
        // Idling first runs any pending re-enable message from the previous tap; performClick
        // returns true only if a click listener took the tap.
        TestSupport.idle();
        assertTrue(view.performClick());
    }

    /**
     * Builds the screen with the int extra type, takes it through setup to a resumed, visible
     * state, then runs the posted work.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, int kind) {
        ActivityController<T> controller = Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), type).putExtra("type", kind)).setup();
        TestSupport.idle();
        return controller;
    }

    /** Taps back; the finishing screen is then destroyed as the system would. */
    private static void back(ActivityController<? extends Activity> controller, int backId) {
        tap(controller.get().findViewById(backId));
        assertTrue(controller.get().isFinishing());
        // Robolectric does not move a finishing activity through its lifecycle, so the test
        // pauses, stops and destroys it.
        controller.pause().stop().destroy();
        TestSupport.idle(); // lets ButterKnife's (static) debounce go before the next test
    }

    @Test
    public void theFourTilesOpenTheirScreens() {
        // The backend is up before the main screen launches.
        TestSupport.useStubServer();
        Activity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The fireworks tab is found by its title and tapped, then the test waits until the fourth
        // tile is shown.
        waitFor("fireworks title", () -> findText(main.getWindow().getDecorView(), "浪漫烟花") != null);
        findText(main.getWindow().getDecorView(), "浪漫烟花").performClick();
        waitFor("fireworks tiles", () -> main.findViewById(R.id.frag_yanhua_ivYanhua3) != null
                && main.findViewById(R.id.frag_yanhua_ivYanhua3).isShown());

        tap(main.findViewById(R.id.frag_yanhua_ivYanhua0));
        // The first two tiles open YanHuaActivity with type 0 and type 1; the other two open the
        // fairy scenes.
        assertEquals(0, nextStarted(YanHuaActivity.class).getIntExtra("type", -1));
        tap(main.findViewById(R.id.frag_yanhua_ivYanhua1));
        assertEquals(1, nextStarted(YanHuaActivity.class).getIntExtra("type", -1));
        tap(main.findViewById(R.id.frag_yanhua_ivYanhua2));
        nextStarted(YanHuaFairyActivity.class);
        tap(main.findViewById(R.id.frag_yanhua_ivYanhua3));
        nextStarted(YanHuaFairyFloorActivity.class);
    }

    /** Rocket with up.mp3, burst with bomb.mp3, again; type 0 bursts alternate; back stops the loop. */
    @Test
    public void fireworksRoundsLoopUntilBack() {
        // With the Choreographer paused, animation frames run only as the looper clock moves, so
        // runUntil's 10 ms steps drive the rocket.
        ShadowChoreographer.setPaused(true);
        ActivityController<YanHuaActivity> screen = open(YanHuaActivity.class, 0);
        YanHuaActivity act = screen.get();
        View burst = act.findViewById(R.id.act_yanhua_ivYanHua);
        View rocket = act.findViewById(R.id.act_yanhua_ivYanHuaUp);
        assertEquals(R.mipmap.other_bg0, res(act.findViewById(R.id.act_yanhua_ivbg)));
        // Type 0 alternates its bursts: three rounds expect icon_yanhua, icon_yanhua_three, then
        // icon_yanhua.
        int[] bursts = {R.mipmap.icon_yanhua, R.mipmap.icon_yanhua_three, R.mipmap.icon_yanhua};
        for (int want : bursts) {
            // In each round the rocket shows with up.mp3 while the burst is hidden; then bomb.mp3
            // starts, with the burst shown and the rocket hidden.
            runUntil("rocket", () -> playing("up.mp3") && rocket.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, burst.getVisibility());
            assertEquals(R.mipmap.icon_fire_up0, res(rocket));
            runUntil("burst", () -> playing("bomb.mp3"));
            assertEquals(View.VISIBLE, burst.getVisibility());
            assertEquals(View.GONE, rocket.getVisibility());
            assertEquals(want, res(burst));
        }
        back(screen, R.id.act_yanhua_iv_back);
        // After back, ten seconds of looper time must create no new player, and every player made
        // during the show must have reached END.
        int created = players.size();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("no round after back", created, players.size());
        for (ShadowMediaPlayer p : players) assertEquals(State.END, p.getState());
    }

    /** Type 1: other_bg1 and bursts four, two, three by time % 3. */
    @Test
    public void typeOneCyclesThreeBursts() {
        ShadowChoreographer.setPaused(true);
        YanHuaActivity act = open(YanHuaActivity.class, 1).get();
        assertEquals(R.mipmap.other_bg1, res(act.findViewById(R.id.act_yanhua_ivbg)));
        // Four rounds expect four, two, three, then four again, so the cycle length is three.
        int[] bursts = {R.mipmap.icon_yanhua_four, R.mipmap.icon_yanhua_two, R.mipmap.icon_yanhua_three, R.mipmap.icon_yanhua_four};
        for (int want : bursts) {
            runUntil("rocket", () -> playing("up.mp3"));
            runUntil("burst", () -> playing("bomb.mp3"));
            assertEquals(want, res(act.findViewById(R.id.act_yanhua_ivYanHua)));
        }
    }

    /** Both fairy scenes: other_bg2, their image, their sound looping until back. */
    @Test
    public void fairyScenesLoopTheirSoundUntilBack() {
        // Columns: screen class, sound asset, scene image, background view, image view, back
        // button.
        Object[][] scenes = {
                {YanHuaFairyActivity.class, "fairy.mp3", R.drawable.img_fairy, R.id.act_yanhua_fairy_ivbg, R.id.act_yanhua_fairy_ivYanHua, R.id.act_yanhua_fairy_iv_back},
                {YanHuaFairyFloorActivity.class, "fairy_floor.mp3", R.drawable.img_fairy_floor, R.id.act_yanhua_fairy_floor_ivbg, R.id.act_yanhua_fairy_floor_ivYanHua, R.id.act_yanhua_fairy_floor_iv_back}};
        for (Object[] s : scenes) {
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) s[0];
            // Both scenes are opened with type 0.
            ActivityController<? extends Activity> screen = open(type, 0);
            Activity act = screen.get();
            assertEquals(R.mipmap.other_bg2, res(act.findViewById((int) s[3])));
            assertEquals((int) s[2], res(act.findViewById((int) s[4])));
            // The newest player must carry this scene's sound.
            ShadowMediaPlayer player = last();
            assertEquals(sources.get((String) s[1]), player.getDataSource());
            // Five seconds is five lengths of the 1000 ms sound, so a player still STARTED after
            // that is looping, not finished.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            assertEquals("still playing after several lengths", State.STARTED, player.getState());

            back(screen, (int) s[5]);
            // Back ends the scene's player.
            assertEquals(State.END, player.getState());
        }
    }
}
