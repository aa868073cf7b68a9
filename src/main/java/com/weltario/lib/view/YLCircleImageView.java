/*
 * ImageView that clips its drawing to a path rebuilt on every onDraw. Subclasses change the shape
 * by overriding clipPath, which must append to mClipPath for the current bounds.
 */
package com.weltario.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片: 按 clipPath() 给出的轮廓裁剪图片(默认 8dp 圆角)。
 */
public class YLCircleImageView extends ImageView {

    protected final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public YLCircleImageView(Context context) {
        this(context, null);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void clipPath(RectF rect) {
        // This is 8 dp in pixels, so at density 2.0 the corner radius is 16 px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        mClipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        // The path is reset before clipPath appends to it, so shapes from earlier frames or older
        // sizes do not pile up.
        mClipPath.reset();
        clipPath(mRect);
        // Saving and then restoring to the same count confines the clip to the image drawing.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
