/*
 * Binds GongDeRankingActivity to its layout. The constructor looks up the tab strip, pager, title
 * text and back button in source, which defaults to the window's decor view. It stores the first
 * three in the activity's fields and routes back-button clicks through a debouncing listener to
 * onViewClicked. unbind clears those fields and detaches the click listener, and it may run only
 * once.
 */
package com.weltario.bianpao.activity.qifu;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;
import com.weltario.lib.view.viewpagerindicator.ViewPagerIndicator;

public class GongDeRankingActivity_ViewBinding implements Unbinder {
  private GongDeRankingActivity target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  private View view7f090050;

  public GongDeRankingActivity_ViewBinding(GongDeRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GongDeRankingActivity_ViewBinding(final GongDeRankingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed, so the layout must contain these ids with matching view
    // types for binding to succeed.
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.act_common_ranking_vpIndicator, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_common_ranking_vp, "field 'mViewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.act_common_ranking_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_common_ranking_iv_back, "method 'onViewClicked'");
    view7f090050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GongDeRankingActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of running the cleanup
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerIndicator = null;
    target.mViewPager = null;
    target.tvTitle = null;

    view7f090050.setOnClickListener(null);
    view7f090050 = null;
  }
}
