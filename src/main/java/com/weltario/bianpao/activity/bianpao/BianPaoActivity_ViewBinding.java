/*
 * Connects BianPaoActivity's annotated fields and click handler to the views of an inflated
 * hierarchy and undoes that connection on unbind. The constructor looks up each id in the source
 * view and assigns the matching field. It routes clicks on ivDianHuo and the back button to
 * onViewClicked. unbind nulls every field and detaches both listeners. It can run only once per
 * instance.
 */
package com.weltario.bianpao.activity.bianpao;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xujiaji.dmlib2.widget.DMTextureView;
import com.weltario.bianpao.R;

public class BianPaoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private BianPaoActivity target;

  /**
   * Kept only so unbind can remove the listener it set on this view.
   */
  private View ivDianHuoView;

  private View ivBackView;

  /**
   * Uses the window's decor view as the root, so every id must exist in the activity's content.
   */
  public BianPaoActivity_ViewBinding(BianPaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BianPaoActivity_ViewBinding(final BianPaoActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or the view is not of the stated type.
    // A layout change therefore fails here, not later at first use.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.act_bianpao_ivbg, "field 'ivBg'", ImageView.class);
    target.ivYinXian = Utils.findRequiredViewAsType(source, R.id.act_bianpao_ivYinXian, "field 'ivYinXian'", ImageView.class);
    target.ivBianPao = Utils.findRequiredViewAsType(source, R.id.act_bianpao_ivBianPao, "field 'ivBianPao'", ImageView.class);
    View view;
    // This view backs both a field and the click method, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.act_bianpao_ivDianHuo, "field 'ivDianHuo' and method 'onViewClicked'");
    target.ivDianHuo = Utils.castView(view, R.id.act_bianpao_ivDianHuo, "field 'ivDianHuo'", ImageView.class);
    ivDianHuoView = view;
    // The debouncing listener drops a click that comes before its previous click has been
    // released. This way a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flBaoZha = Utils.findRequiredViewAsType(source, R.id.act_bianpao_flBaoZha, "field 'flBaoZha'", FrameLayout.class);
    target.ivBaoZha = Utils.findRequiredViewAsType(source, R.id.act_bianpao_ivBaoZha, "field 'ivBaoZha'", ImageView.class);
    target.ivBaoZha1 = Utils.findRequiredViewAsType(source, R.id.act_bianpao_ivBaoZha1, "field 'ivBaoZha1'", ImageView.class);
    target.ivBaoZha3 = Utils.findRequiredViewAsType(source, R.id.act_bianpao_ivBaoZha3, "field 'ivBaoZha3'", ImageView.class);
    target.ivBaoZha10 = Utils.findRequiredViewAsType(source, R.id.act_bianpao_ivBaoZha10, "field 'ivBaoZha10'", ImageView.class);
    target.ivBaoZha5 = Utils.findRequiredViewAsType(source, R.id.act_bianpao_ivBaoZha5, "field 'ivBaoZha5'", ImageView.class);
    target.ivBaoZha6 = Utils.findRequiredViewAsType(source, R.id.act_bianpao_ivBaoZha6, "field 'ivBaoZha6'", ImageView.class);
    target.ivBaoZha7 = Utils.findRequiredViewAsType(source, R.id.act_bianpao_ivBaoZha7, "field 'ivBaoZha7'", ImageView.class);
    target.ivBaoZha8 = Utils.findRequiredViewAsType(source, R.id.act_bianpao_ivBaoZha8, "field 'ivBaoZha8'", ImageView.class);
    target.ivBaoZha2 = Utils.findRequiredViewAsType(source, R.id.act_bianpao_ivBaoZha2, "field 'ivBaoZha2'", ImageView.class);
    target.ivBaoZha9 = Utils.findRequiredViewAsType(source, R.id.act_bianpao_ivBaoZha9, "field 'ivBaoZha9'", ImageView.class);
    target.dmSurfaceView = Utils.findRequiredViewAsType(source, R.id.act_bianpao_dmView, "field 'dmSurfaceView'", DMTextureView.class);
    // The back view has only a method binding, so no field on target receives it.
    view = Utils.findRequiredView(source, R.id.act_bianpao_iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BianPaoActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.ivBg = null;
    target.ivYinXian = null;
    target.ivBianPao = null;
    target.ivDianHuo = null;
    target.flBaoZha = null;
    target.ivBaoZha = null;
    target.ivBaoZha1 = null;
    target.ivBaoZha3 = null;
    target.ivBaoZha10 = null;
    target.ivBaoZha5 = null;
    target.ivBaoZha6 = null;
    target.ivBaoZha7 = null;
    target.ivBaoZha8 = null;
    target.ivBaoZha2 = null;
    target.ivBaoZha9 = null;
    target.dmSurfaceView = null;

    // Removing the listeners releases their references to the target activity.
    ivDianHuoView.setOnClickListener(null);
    ivDianHuoView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
