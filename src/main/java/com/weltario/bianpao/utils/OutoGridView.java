/*
 * GridView that measures to its full content height and swallows move events, so it does not
 * scroll by itself and shows all of its rows.
 */
package com.weltario.bianpao.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class OutoGridView extends GridView {
    public OutoGridView(Context context) {
        super(context);
    }

    public OutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode. AT_MOST with this size lets the grid measure every row.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            // 当手指滑动listview item时候，让他无法执行他本来的move事件，于是整个就不会动了
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
