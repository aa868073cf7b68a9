// Stand-in for the DMLib2 danmaku library's com.xujiaji.dmlib2.widget.DMTextureView and its
// controller: each added view runs across the area from right to left, on one of several rows.
package com.xujiaji.dmlib2.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DMTextureView extends FrameLayout {
    private final Controller mController = new Controller();

    public DMTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Controller getController() {
        return mController;
    }

    public class Controller {
        private boolean isPaused = false;
        private boolean isTicking = false;
        private long mLastTick;
        private int mNextRow = 0;

        /** Moves every view left by the time since the last frame, about 120 dp per second. */
        private final Runnable mTick = new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                float dx = (now - mLastTick) * 0.12f * getResources().getDisplayMetrics().density;
                mLastTick = now;
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    View child = getChildAt(i);
                    child.setTranslationX(child.getTranslationX() - dx);
                    if (child.getTranslationX() + child.getMeasuredWidth() < 0) {
                        removeViewAt(i);
                    }
                }
                isTicking = getChildCount() > 0;
                if (isTicking) {
                    postDelayed(this, 16);
                }
            }
        };

        public void add(View view) {
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int rowHeight = Math.max(1, view.getMeasuredHeight());
            int rows = Math.max(1, getHeight() / rowHeight);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (mNextRow++ % rows) * rowHeight;
            view.setTranslationX(getWidth());
            addView(view, params);
            if (!isPaused && !isTicking) {
                startTicking();
            }
        }

        private void startTicking() {
            isTicking = true;
            mLastTick = SystemClock.uptimeMillis();
            postDelayed(mTick, 16);
        }

        public void pause() {
            isPaused = true;
            isTicking = false;
            removeCallbacks(mTick);
        }

        public void resume() {
            isPaused = false;
            if (!isTicking && getChildCount() > 0) {
                startTicking();
            }
        }

        public void destroy() {
            pause();
            removeAllViews();
        }
    }
}
