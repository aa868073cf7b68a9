/*
 * Binds MineFragment to the views of its layout and sends clicks on fourteen of them to the
 * fragment's single onViewClicked method. The constructor looks up each view under the given root
 * view. It assigns nine of them to fragment fields and attaches a debouncing click listener to
 * each clickable view, keeping those views in private fields. unbind undoes this: it nulls the
 * fragment's fields, detaches every listener and drops the held views. It can run only once per
 * binding.
 */
package com.weltario.bianpao.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.bianpao.R;
import com.weltario.lib.view.CircleImageView;

/**
 * Holds the bound fragment plus one reference per click view, so the listeners attached in the
 * constructor can later be detached in unbind.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null here is how a second unbind call is detected and rejected.
   */
  private MineFragment target;

  /**
   * The first three click views match fragment fields (ivHeadImg, llReward, llZfbRed). The other
   * eleven are held only here, and without these references their listeners could not be detached.
   */
  private View headImgClickView;
  private View rewardClickView;
  private View zfbRedClickView;
  private View settingClickView;
  private View feelbackClickView;
  private View nameClickView;
  private View wxGongzhonghaoClickView;
  private View aboutClickView;
  private View yundongClickView;
  private View songzhufuClickView;
  private View musicClickView;
  private View shixiangClickView;
  private View jizhangClickView;
  private View tanMuClickView;

  /**
   * source is the root of the inflated layout. Every lookup is a required one, so an id absent
   * from that layout makes binding fail at once with an exception quoting the description string,
   * rather than leaving a null field.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.frag_mine_srl_view, "field 'mSrlView'", SmartRefreshLayout.class);
    // One local is reused for each lookup that also needs a click listener.
    View view;
    // Found once and used twice: castView checks the type for the field, and the same instance
    // then receives the listener.
    view = Utils.findRequiredView(source, R.id.frag_mine_iv_headImg, "field 'ivHeadImg' and method 'onViewClicked'");
    target.ivHeadImg = Utils.castView(view, R.id.frag_mine_iv_headImg, "field 'ivHeadImg'", CircleImageView.class);
    headImgClickView = view;
    // Every listener passes the clicked view to the one onViewClicked method, which tells the
    // sources apart by id. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views: they are assigned to fields and get no listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.frag_mine_tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_reward, "field 'llReward' and method 'onViewClicked'");
    target.llReward = Utils.castView(view, R.id.frag_mine_ll_reward, "field 'llReward'", LinearLayout.class);
    rewardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_zfbred, "field 'llZfbRed' and method 'onViewClicked'");
    target.llZfbRed = Utils.castView(view, R.id.frag_mine_ll_zfbred, "field 'llZfbRed'", LinearLayout.class);
    zfbRedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHuangGuan = Utils.findRequiredViewAsType(source, R.id.frag_mine_iv_huangGuan, "field 'ivHuangGuan'", ImageView.class);
    target.llMinapp = Utils.findRequiredViewAsType(source, R.id.frag_mine_minapp, "field 'llMinapp'", LinearLayout.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.frag_mine_fl_ad, "field 'flAd'", FrameLayout.class);
    // From here on the views are click sources only, so the description names just the method and
    // nothing is assigned on the fragment.
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_setting, "method 'onViewClicked'");
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_feelback, "method 'onViewClicked'");
    feelbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_name, "method 'onViewClicked'");
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_wxgongzhonghao, "method 'onViewClicked'");
    wxGongzhonghaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_abount, "method 'onViewClicked'");
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_yundong, "method 'onViewClicked'");
    yundongClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_songzhufu, "method 'onViewClicked'");
    songzhufuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_music, "method 'onViewClicked'");
    musicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_shixiang, "method 'onViewClicked'");
    shixiangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_jizhang, "method 'onViewClicked'");
    jizhangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_mine_ll_tanMu, "method 'onViewClicked'");
    tanMuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the fragment's view fields and every listener, so the views no longer reach the
   * fragment; a second call throws.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails the check above even if a later step
    // threw.
    this.target = null;

    // Only the nine fields assigned in the constructor are cleared; the fragment's other state is
    // left as it is.
    target.mSrlView = null;
    target.ivHeadImg = null;
    target.tvName = null;
    target.tvAccount = null;
    target.llReward = null;
    target.llZfbRed = null;
    target.ivHuangGuan = null;
    target.llMinapp = null;
    target.flAd = null;

    // Each anonymous listener captured the constructor's target, so leaving it attached would keep
    // the fragment reachable from the view.
    headImgClickView.setOnClickListener(null);
    headImgClickView = null;
    rewardClickView.setOnClickListener(null);
    rewardClickView = null;
    zfbRedClickView.setOnClickListener(null);
    zfbRedClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    feelbackClickView.setOnClickListener(null);
    feelbackClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    wxGongzhonghaoClickView.setOnClickListener(null);
    wxGongzhonghaoClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    yundongClickView.setOnClickListener(null);
    yundongClickView = null;
    songzhufuClickView.setOnClickListener(null);
    songzhufuClickView = null;
    musicClickView.setOnClickListener(null);
    musicClickView = null;
    shixiangClickView.setOnClickListener(null);
    shixiangClickView = null;
    jizhangClickView.setOnClickListener(null);
    jizhangClickView = null;
    tanMuClickView.setOnClickListener(null);
    tanMuClickView = null;
  }
}
