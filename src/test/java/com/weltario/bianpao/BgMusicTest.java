/*
 * Checks the background-music list started from the 祈福 page and the MediaPlayer that follows a
 * pick. Rx timing runs on a TestScheduler set up by QiFuTest, so playback starts only when
 * seconds() advances it. Robolectric's shadow player is given the one track URL, and each player
 * it creates is recorded in a list. The test reads data source, looping and state from that list.
 * setUp opens the 祈福 page for each test, and tearDown closes it.
 */
package com.weltario.bianpao;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.qifu.BgMusicListActivity;

import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static com.weltario.bianpao.QiFuTest.openQiFu;
import static com.weltario.bianpao.QiFuTest.seconds;
import static com.weltario.bianpao.TestSupport.launch;
import static com.weltario.bianpao.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Background music picked from its list and played on the 祈福 page. */
@RunWith(RobolectricTestRunner.class)
public class BgMusicTest {
    private static final String TRACK1 = "http://media.example/bg_image/muyu/audio/古琴佛曲.m4a";
    private final TestScheduler clock = new TestScheduler();
    /**
     * Every MediaPlayer created during the test, in creation order, filled by the shadow's create
     * listener.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        QiFuTest.setUpRx(clock);
        // Registers TRACK1 with the shadow player as 60,000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TRACK1), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        controller = openQiFu(clock);
    }

    @After
    public void tearDown() {
        QiFuTest.close(controller);
    }

    /** Taps the music icon of the 祈福 page and opens the list it starts; checks which row is ticked. */
    private BgMusicListActivity openList(int checkedRow) {
        // The music icon starts BgMusicListActivity; its intent is taken from the started queue
        // and launched by hand.
        controller.get().findViewById(R.id.act_xiang_iv_music).performClick();
        Intent intent = nextStarted(BgMusicListActivity.class);
        BgMusicListActivity list = launch(BgMusicListActivity.class, intent);
        RecyclerView rv = list.findViewById(R.id.act_gongde_music_list_rvList);
        assertEquals(5, rv.getAdapter().getItemCount());
        // Only row checkedRow may be ticked: openList(0) expects the first row before any pick,
        // and openList(1) expects the track picked earlier.
        for (int i = 0; i < 5; i++) {
            assertEquals("row " + i, i == checkedRow, ((CheckBox) row(list, i).findViewById(R.id.item_chan_music_list_cb)).isChecked());
        }
        return list;
    }

    private static android.view.View row(BgMusicListActivity list, int i) {
        RecyclerView rv = list.findViewById(R.id.act_gongde_music_list_rvList);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Shadow of the most recently created player; it throws an index error if none was created.
     */
    private ShadowMediaPlayer lastPlayer() {
        return Shadow.extract(players.get(players.size() - 1));
    }

    @Test
    public void pickedTrackIsCheckedPostedAndPlayedLoopingOnTheQiFuPage() {
        BgMusicListActivity list = openList(0);
        assertEquals("禅音1", ((TextView) row(list, 1).findViewById(R.id.item_chan_music_list_title)).getText().toString());
        // The row-2 view is captured before the first click.
        android.view.View second = row(list, 2);
        row(list, 1).performClick();
        second.performClick(); // within 1 s: dropped
        // The first pick alone finishes the list; after idle, the ticks show that row 1 was kept
        // and row 2 ignored.
        assertTrue(list.isFinishing());
        TestSupport.idle();
        assertFalse(((CheckBox) row(list, 2).findViewById(R.id.item_chan_music_list_cb)).isChecked());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.item_chan_music_list_cb)).isChecked());
        // Advancing the test clock one second lets the delayed play run: exactly one player, on
        // TRACK1, looping and playing.
        seconds(clock, 1);
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(TRACK1), lastPlayer().getDataSource());
        assertTrue(players.get(0).isLooping());
        assertTrue(players.get(0).isPlaying());

        // the list shows the track now playing; 无 stops it and plays nothing
        row(openList(1), 0).performClick();
        TestSupport.idle();
        seconds(clock, 1);
        // Picking row 0 releases the first player to END; a second player is still created, and it
        // must not be playing.
        assertEquals(ShadowMediaPlayer.State.END, Shadow.<ShadowMediaPlayer>extract(players.get(0)).getState());
        assertEquals(2, players.size());
        assertFalse(players.get(1).isPlaying());
    }
}
