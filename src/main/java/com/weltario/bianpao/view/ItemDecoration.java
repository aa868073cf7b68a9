/*
 * Converts the dp gaps to pixels once in the constructor and gives every item half of each gap on
 * all sides, so two neighbours together show the full gap. onDraw then paints those margins in the
 * colour behind the items.
 */
package com.weltario.bianpao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around each item: horizontal and vertical gaps in dp, half on each side, filled with
 * the given colour.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHalfH;
    private final int mHalfV;

    public ItemDecoration(Context context, int color, int horizontalDp, int verticalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 8 dp at density 2.5 gives 20 px, halved to 10 px per side. The cast truncates,
        // so 3 dp at density 1.5 gives 2 px per side, not 2.25.
        mHalfH = (int) (horizontalDp * density / 2);
        mHalfV = (int) (verticalDp * density / 2);
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mHalfH, mHalfV, mHalfH, mHalfV);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect bounds = new Rect();
        // For each child, four rectangles fill the decorated bounds outside it. Full-height strips
        // on the left and right, plus top and bottom strips between them, paint the corners only
        // once.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, mPaint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, mPaint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, mPaint);
        }
    }
}
