/*
 * Builds a row of title views from a CommonNavigatorAdapter and keeps their selection state, and
 * an optional indicator, in step with a pager. setAdapter and setAdjustMode take effect only at
 * the next init, which ViewPagerIndicator.setNavigator calls, and init discards the earlier
 * children. Titles and indicator share one FrameLayout, so the indicator sees the same coordinates
 * as the titles. onPageScrolled drives the in-between states and horizontal scrolling, while
 * onPageSelected sets the final state and stores the index that init applies again.
 */
package com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向标题栏: adjustMode 时标题等分宽度, 否则可横向滚动, 选中标题滚到 scrollPivotX 处。
 */
public class CommonNavigator extends FrameLayout {

    /**
     * Titles in adapter order; an index into this list is the page index used by both callbacks.
     * Each title must also implement IPagerTitleView.
     */
    private final List<View> mTitleViews = new ArrayList<>();
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private HorizontalScrollView mScrollView;
    private boolean mAdjustMode;
    /**
     * The fraction of the scroll view width where the current title's centre is placed; 0.5 keeps
     * it centred. It is read on every scroll.
     */
    private float mScrollPivotX = 0.5f;
    /**
     * The last selected page, kept across init so a rebuilt bar shows the same selection.
     */
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 由 ViewPagerIndicator.setNavigator 调用: 按适配器建立标题与指示。
     */
    public void init() {
        // init can run more than once, so old views and the old scroll view reference are dropped
        // first.
        removeAllViews();
        mTitleViews.clear();
        mScrollView = null;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        LinearLayout titles = new LinearLayout(context);
        // In adjust mode there is no scroll view, so mScrollView stays null and onPageScrolled
        // never scrolls.
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches the content to at least the bar width when the titles
            // together are narrower.
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // The cast requires every adapter title to be a View.
            View title = (View) mAdapter.getTitleView(context, i);
            // Zero width with weight 1 splits the width equally, so four titles in a 400 px bar
            // get 100 px each. Otherwise each title takes its own width.
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            titles.addView(title, lp);
            mTitleViews.add(title);
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator != null) {
            // The indicator is added after the titles so it draws over them, and it gets the title
            // list so it can read their positions.
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mIndicator.onPositionDataProvide(mTitleViews);
        }
        // The stored selection is applied again to the new titles; before any selection this is
        // page 0.
        onPageSelected(mSelected);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mTitleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleViews.get(i);
            // Only the pair being crossed gets fractional calls. Scrolling from page 1 toward page
            // 2 at offset 0.3 sends onLeave(0.3) to title 1 and onEnter(0.3) to title 2, and every
            // other title is set by whether it equals mSelected.
            if (i == position) {
                title.onLeave(positionOffset);
            } else if (i == position + 1) {
                title.onEnter(positionOffset);
            } else if (i == mSelected) {
                title.onSelected();
            } else {
                title.onDeselected();
            }
        }
        if (mScrollView != null && count > 0) {
            // The indices are clamped, so on the last page, where position + 1 is out of range,
            // the same title serves as both ends.
            View from = mTitleViews.get(Math.min(position, count - 1));
            View to = mTitleViews.get(Math.min(position + 1, count - 1));
            float fromX = (from.getLeft() + from.getRight()) / 2f;
            float toX = (to.getLeft() + to.getRight()) / 2f;
            // Scrolls so the interpolated title centre lands at the pivot. With centres at 300 and
            // 500, offset 0.25, width 400 and pivot 0.5, the centre is 350, and the call is
            // scrollTo(150).
            mScrollView.scrollTo((int) (fromX + (toX - fromX) * positionOffset - mScrollView.getWidth() * mScrollPivotX), 0);
        }
    }

    public void onPageSelected(int position) {
        // Only the titles are updated here; the indicator and the scroll position change only
        // through onPageScrolled.
        mSelected = position;
        for (int i = 0; i < mTitleViews.size(); i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleViews.get(i);
            if (i == position) {
                title.onSelected();
            } else {
                title.onDeselected();
            }
        }
    }
}
