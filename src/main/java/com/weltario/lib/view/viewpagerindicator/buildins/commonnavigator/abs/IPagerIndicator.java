/*
 * Callbacks from CommonNavigator: the title views arrive once per init, and scroll progress
 * arrives on every pager scroll.
 */
package com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * 标题下方的指示(须是 View, 与标题栏重叠、坐标相同)
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPositionDataProvide(List<View> titleViews);
}
