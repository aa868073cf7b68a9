/*
 * Draws a solid bar of a fixed pixel height under each visible row of a RecyclerView.
 * getItemOffsets reserves that height below every item, and onDraw paints into the gap it leaves,
 * so both read the same mHeight. Instances come only from the nested Builder, which turns a colour
 * resource into an ARGB value before build.
 */
package com.weltario.bianpao.view.recy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Line of the given height (px) and colour below every row of a vertical list.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHeight;

    private DividerDecoration(int height, int color) {
        mHeight = height;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so the last row gets a gap too; with the default height of
        // 1, each row is pushed down by 1 px.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bar starts below the child's bottom margin, which is where the reserved inset
            // begins, and it fills that inset exactly. The cast expects RecyclerView layout
            // params.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        /**
         * A height of 1 px is used when setHeight is never called.
         */
        private int mHeight = 1;
        private int mColor;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setColorResource(int colorRes) {
            // The colour is resolved at once through the stored context, and build copies the
            // resolved int.
            mColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(mHeight, mColor);
        }
    }
}
