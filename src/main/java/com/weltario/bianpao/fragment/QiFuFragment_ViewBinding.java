/*
 * Binds a QiFuFragment's views by id from a source view into the fragment's fields, and sends
 * clicks from five of them to the fragment's single onViewClicked handler. The constructor does
 * every lookup at once. It keeps each clickable view in a private field so unbind can later detach
 * its listener. unbind clears the fragment's view fields and those listeners; a second call
 * throws.
 */
package com.weltario.bianpao.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xujiaji.dmlib2.widget.DMTextureView;
import com.weltario.bianpao.R;

public class QiFuFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private QiFuFragment target;

  /**
   * Clickable views are held here because music, setting and ranking have no fragment field to
   * reach them through at unbind time.
   */
  private View llClickView;

  private View tvToLoginView;

  private View musicView;

  private View settingView;

  private View rankingView;

  /**
   * Every lookup is required: a missing id makes Utils throw with the quoted description, so the
   * layout must contain all these ids.
   */
  public QiFuFragment_ViewBinding(final QiFuFragment target, View source) {
    this.target = target;

    View view;
    target.tvGongDe = Utils.findRequiredViewAsType(source, R.id.act_xiang_tvGongDe, "field 'tvGongDe'", TextView.class);
    target.ivFire = Utils.findRequiredViewAsType(source, R.id.act_xiang_ivFire, "field 'ivFire'", ImageView.class);
    target.ivYan = Utils.findRequiredViewAsType(source, R.id.act_xiang_ivYan, "field 'ivYan'", ImageView.class);
    // llClick is both a field and a click source. It is found untyped first and then cast to
    // LinearLayout for the field, while the raw view gets the listener.
    view = Utils.findRequiredView(source, R.id.act_xiang_llClick, "field 'llClick' and method 'onViewClicked'");
    target.llClick = Utils.castView(view, R.id.act_xiang_llClick, "field 'llClick'", LinearLayout.class);
    llClickView = view;
    // The debouncing listener forwards a fast double tap as one doClick. The shared handler tells
    // sources apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llShao = Utils.findRequiredViewAsType(source, R.id.act_xiang_shao, "field 'llShao'", LinearLayout.class);
    target.vRed = Utils.findRequiredView(source, R.id.act_xiang_vRed, "field 'vRed'");
    view = Utils.findRequiredView(source, R.id.act_xiang_tvToLogin, "field 'tvTologin' and method 'onViewClicked'");
    target.tvTologin = Utils.castView(view, R.id.act_xiang_tvToLogin, "field 'tvTologin'", TextView.class);
    tvToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTodayGongDe = Utils.findRequiredViewAsType(source, R.id.act_xiang_tvTodayGongDe, "field 'tvTodayGongDe'", TextView.class);
    target.tvTotalGongDe = Utils.findRequiredViewAsType(source, R.id.act_xiang_tvTotalGongDe, "field 'tvTotalGongDe'", TextView.class);
    target.dmSurfaceView = Utils.findRequiredViewAsType(source, R.id.act_xiang_dmView, "field 'dmSurfaceView'", DMTextureView.class);
    // music, setting and ranking are only click sources; the fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.act_xiang_iv_music, "method 'onViewClicked'");
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_xiang_iv_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_xiang_iv_ranking, "method 'onViewClicked'");
    rankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    QiFuFragment target = this.target;
    // target is cleared first, so calling unbind again throws instead of touching already-nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGongDe = null;
    target.ivFire = null;
    target.ivYan = null;
    target.llClick = null;
    target.llShao = null;
    target.vRed = null;
    target.tvTologin = null;
    target.tvTodayGongDe = null;
    target.tvTotalGongDe = null;
    target.dmSurfaceView = null;

    // Listeners are removed before each view is dropped, so the views stop referencing the
    // fragment through the anonymous listener classes.
    llClickView.setOnClickListener(null);
    llClickView = null;
    tvToLoginView.setOnClickListener(null);
    tvToLoginView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    rankingView.setOnClickListener(null);
    rankingView = null;
  }
}
