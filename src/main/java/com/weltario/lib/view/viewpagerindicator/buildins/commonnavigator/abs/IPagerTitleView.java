package com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.abs;

/**
 * 指示器标题(须是 View)
 */
public interface IPagerTitleView {

    void onSelected();

    void onDeselected();

    /**
     * 滚动时离开的标题, leavePercent 从 0 到 1
     */
    void onLeave(float leavePercent);

    /**
     * 滚动时进入的标题, enterPercent 从 0 到 1
     */
    void onEnter(float enterPercent);
}
