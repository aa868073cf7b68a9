/*
 * Draws one rounded bar along its bottom edge under the titles it was given. The bar moves by
 * interpolating between the title being left and the title being entered. onPageScrolled only
 * stores position and offset and asks for a redraw. onDraw then works out both ends, each through
 * its own interpolator so the leading and trailing edges can move at different rates, and blends
 * colours when more than one is set. Setters other than the title list do not invalidate, so their
 * changes show at the next redraw.
 */
package com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * 选中标题下方的线条, 随页面滚动移动。
 * mode: MODE_MATCH_EDGE 标题全宽, MODE_WRAP_CONTENT 文字宽度, MODE_EXACTLY 固定 lineWidth 居中。
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * Opaque white by default; colours are picked by page index and wrap around.
     */
    private int[] mColors = {0xFFFFFFFF};
    private List<View> mTitleViews;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        // The defaults are 3 dp tall and 10 dp wide, scaled by display density; the width is used
        // only in MODE_EXACTLY.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until titles have been provided.
        if (mTitleViews == null || mTitleViews.isEmpty()) {
            return;
        }
        int last = mTitleViews.size() - 1;
        // Both indices are clamped, so on the last page from and to are equal and the bar stays
        // still.
        int from = Math.min(mPosition, last);
        int to = Math.min(mPosition + 1, last);
        float[] fromBounds = lineBounds(mTitleViews.get(from));
        float[] toBounds = lineBounds(mTitleViews.get(to));
        // Example with linear interpolators: from bounds 0 to 100, to bounds 120 to 220 and offset
        // 0.5 give a bar from 60 to 160.
        float left = fromBounds[0] + (toBounds[0] - fromBounds[0]) * mStartInterpolator.getInterpolation(mPositionOffset);
        float right = fromBounds[1] + (toBounds[1] - fromBounds[1]) * mEndInterpolator.getInterpolation(mPositionOffset);
        // The colour index wraps with modulo, so with three colours page 4 uses colours[1]. With
        // more than one colour, the bar blends toward the next page's colour by the offset.
        int color = mColors[from % mColors.length];
        if (mColors.length > 1) {
            color = (Integer) mArgbEvaluator.evaluate(mPositionOffset, color, mColors[to % mColors.length]);
        }
        mPaint.setColor(color);
        // The bar sits flush with the view's bottom edge and is mLineHeight tall.
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float[] lineBounds(View title) {
        // Returns the left and right ends for one title: a fixed width centred on it, its text
        // width centred on it, or its full span.
        float center = (title.getLeft() + title.getRight()) / 2f;
        float half;
        if (mMode == MODE_EXACTLY) {
            half = mLineWidth / 2;
        } else if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView textView = (TextView) title;
            // Measures the whole text with the title's paint, ignoring padding and ellipsis. An 80
            // px text in a title centred at 200 gives 160 to 240.
            half = textView.getPaint().measureText(textView.getText().toString()) / 2;
        } else {
            // Also used in MODE_WRAP_CONTENT when the title is not a TextView.
            return new float[]{title.getLeft(), title.getRight()};
        }
        return new float[]{center - half, center + half};
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // Null resets the interpolator to linear, so onDraw never calls a null interpolator.
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        // Same null rule as for the start interpolator.
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    public void setColors(int... colors) {
        mColors = colors;
    }
}
