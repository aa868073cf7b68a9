/*
 * FrameLayout that holds at most one CommonNavigator and passes page events on to it. Until
 * setNavigator is called, both relay methods do nothing.
 */
package com.weltario.lib.view.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.CommonNavigator;

/**
 * ViewPager 指示器容器: 显示 CommonNavigator, 并把页面滚动转给它(见 ViewPagerHelper.bind)。
 */
public class ViewPagerIndicator extends FrameLayout {

    private CommonNavigator mNavigator;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        mNavigator = navigator;
        // Old children are removed so that a second setNavigator call replaces the first
        // navigator.
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // init rebuilds the titles from the navigator's adapter, so the adapter and adjust mode
        // must be set before this call.
        navigator.init();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }
}
