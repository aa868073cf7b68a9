/*
 * Circular avatar that replaces the clip shape of YLCircleImageView with the largest circle that
 * fits, centred in the view.
 */
package com.weltario.lib.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆形图片(头像)
 */
public class CircleImageView extends YLCircleImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void clipPath(RectF rect) {
        // The radius is half the shorter side, so a 100 x 60 view clips to a circle of radius 30
        // centred at (50, 30).
        mClipPath.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
    }
}
