/*
 * Robolectric test of the index tab's two titled pages: tapping a title or swiping the ViewPager
 * changes the page, and the indicator's text colour and underline follow it. NATIVE graphics mode
 * makes strip.draw write real pixels, and selected reads them on the bottom row under each title.
 * frames draws the whole window again and again while the clock advances, so scroll animations
 * finish before anything is read. swipe feeds touch events through the activity, as a finger on
 * the screen would.
 */
package com.weltario.bianpao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.lib.view.viewpagerindicator.ViewPagerIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static com.weltario.bianpao.TestSupport.idleFor;
import static com.weltario.bianpao.TestSupport.launch;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexTest {

    /**
     * The colour carried by both the selected title's text and the line under it; compared as an
     * exact ARGB int.
     */
    private static final int SELECTED = 0xFFFFD978;

    @Test
    public void titlesSwitchThePagesByTapAndSwipeAndTheLineFollows() {
        TestSupport.freshPreferences();
        TestSupport.useStubServer();
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewPager pager = main.findViewById(R.id.frag_index__vp);
        ViewPagerIndicator strip = main.findViewById(R.id.frag_index_vpIndicator);
        List<TextView> titles = new ArrayList<>();
        // The walk is depth-first, so the titles come out in layout order and index i matches
        // pager page i.
        collectTitles(strip, titles);
        assertEquals(2, titles.size());
        assertEquals("喜庆鞭炮", titles.get(0).getText().toString());
        assertEquals("浪漫烟花", titles.get(1).getText().toString());
        // The first page's fragment view holds the firecracker list.
        assertEquals(R.id.frag_bianpao_list_rvBianPao, pageOf(pager, 0).findViewById(R.id.frag_bianpao_list_rvBianPao).getId());
        assertEquals(0, selected(main, strip, titles));

        // A tap on the second title moves the pager to item 1.
        titles.get(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, selected(main, strip, titles));

        swipe(main, pager, 0.1f, 0.9f);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, selected(main, strip, titles));
        swipe(main, pager, 0.9f, 0.1f);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, selected(main, strip, titles));
    }

    /** The title that has the selected colour and the line under it; fails when they differ. */
    private static int selected(MainActivity main, ViewPagerIndicator strip, List<TextView> titles) {
        // Frames run first so the pager's scroll and the line's movement have settled before the
        // pixels are read.
        frames(main);
        Bitmap bitmap = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(bitmap));
        // Both start at -1; if no title matches, both stay -1 and the equality check passes,
        // leaving the caller's index assertion to fail.
        int line = -1;
        int coloured = -1;
        for (int i = 0; i < titles.size(); i++) {
            TextView title = titles.get(i);
            // Reads the bottom row of the strip at each title's horizontal centre, where the
            // underline is drawn.
            if (bitmap.getPixel((title.getLeft() + title.getRight()) / 2, strip.getHeight() - 1) == SELECTED) {
                line = i;
            }
            if (title.getCurrentTextColor() == SELECTED) {
                coloured = i;
            }
        }
        assertEquals("line under the selected title", coloured, line);
        return line;
    }

    /** Plays the display's part: frames drawn while the clock runs, so that scrolls settle. */
    private static void frames(MainActivity main) {
        // 40 frames of 16 ms each advance the clock by 640 ms, drawing each frame as a display
        // would.
        for (int i = 0; i < 40; i++) {
            Bitmap frame = Bitmap.createBitmap(main.getWindow().getDecorView().getWidth(), main.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
            main.getWindow().getDecorView().draw(new Canvas(frame));
            idleFor(16);
        }
    }

    private static View pageOf(ViewPager pager, int position) {
        // Reaches a page's view through the pager's FragmentPagerAdapter by position.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static void collectTitles(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTitles(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** A finger drawn across the pager, delivered through the window as the system does. */
    private static void swipe(MainActivity main, View pager, float fromX, float toX) {
        int[] at = new int[2];
        // Window coordinates, because the activity's dispatchTouchEvent receives events in window
        // space.
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f;
        float w = pager.getWidth();
        // Every event shares the down time t; ten moves follow 10 ms apart and the up comes at t +
        // 110.
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + w * fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i sits i tenths of the way along; for 0.1 to 0.9, move 5 is at half the width.
            main.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, at[0] + w * (fromX + (toX - fromX) * i / 10f), y, 0));
        }
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, at[0] + w * toX, y, 0));
    }
}
