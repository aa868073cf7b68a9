/*
 * Fills IndexFragment's three annotated view fields with views looked up by id in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.weltario.bianpao.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.weltario.bianpao.R;
import com.weltario.lib.view.viewpagerindicator.ViewPagerIndicator;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.frag_index_vpIndicator, "field 'mViewPagerIndicator'", ViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.frag_index__vp, "field 'mViewPager'", ViewPager.class);
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // Unbinding works only once, because the next line clears target and any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPagerIndicator = null;
    target.mViewPager = null;
    target.adBanner = null;
  }
}
