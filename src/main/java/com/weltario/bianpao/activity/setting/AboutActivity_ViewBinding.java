/*
 * Wires AboutActivity to its layout for Butter Knife. The constructor looks up three TextViews and
 * assigns them to the activity's fields. It then attaches a click listener to each of four views,
 * each forwarding to onViewClicked, and keeps each view so that unbind can detach it. unbind
 * reverses this, clearing the fields, listeners and stored views so none of them keep references
 * to the activity.
 */
package com.weltario.bianpao.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

/**
 * 用户关于页面
 */
public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private AboutActivity target;

  private View view7f09003b;

  private View view7f09003a;

  private View view7f090037;

  private View view7f090035;

  /**
   * Binds against the window's decor view, so the content layout must already be set when this
   * runs.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The quoted
    // text names the field in that error.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.act_about_tv_version, "field 'tvVersion'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.act_about_tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.act_about_tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_about_tv_yinsi, "method 'onViewClicked'");
    view7f09003b = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens
    // only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_about_tv_xieyi, "method 'onViewClicked'");
    view7f09003a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_about_tv_icp, "method 'onViewClicked'");
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_about_iv_back, "method 'onViewClicked'");
    view7f090035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the views that were already set to
    // null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvName = null;
    target.tvContent = null;

    view7f09003b.setOnClickListener(null);
    view7f09003b = null;
    view7f09003a.setOnClickListener(null);
    view7f09003a = null;
    view7f090037.setOnClickListener(null);
    view7f090037 = null;
    view7f090035.setOnClickListener(null);
    view7f090035 = null;
  }
}
