/*
 * Forwards a ViewPager's scroll and selection callbacks to a ViewPagerIndicator through one
 * listener. Changes in scroll state are ignored.
 */
package com.weltario.lib.view.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * 绑定指示器与 ViewPager: 页面滚动/选中时更新指示器。
 */
public class ViewPagerHelper {

    public static void bind(final ViewPagerIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Syncs the indicator with the pager's current page at bind time, because no selection
        // callback fires until the page changes.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
