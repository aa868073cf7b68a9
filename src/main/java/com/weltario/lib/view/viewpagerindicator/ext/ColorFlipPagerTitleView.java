/*
 * Title whose colour jumps between the inherited normal and selected colours at the midpoint of a
 * swipe.
 */
package com.weltario.lib.view.viewpagerindicator.ext;

import android.content.Context;

import com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 滑动过半时切换颜色的标题
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(float leavePercent) {
        // At exactly 0.5, the leaving title already shows the normal colour and the entering title
        // the selected colour.
        setTextColor(leavePercent >= 0.5f ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(float enterPercent) {
        setTextColor(enterPercent >= 0.5f ? mSelectedColor : mNormalColor);
    }
}
