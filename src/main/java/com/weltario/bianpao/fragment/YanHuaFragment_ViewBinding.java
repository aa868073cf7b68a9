/*
 * Binds YanHuaFragment's ad container by id and sends clicks from four tile views to the
 * fragment's onViewClicked, which picks the screen by view id. Each tile view is kept in a field
 * so unbind can detach its listener. unbind clears the fragment's field and the listeners, and
 * throws if called twice.
 */
package com.weltario.bianpao.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

public class YanHuaFragment_ViewBinding implements Unbinder {
  private YanHuaFragment target;

  private View ivYanhua0View;

  private View ivYanhua1View;

  private View ivYanhua2View;

  private View ivYanhua3View;

  /**
   * All five ids are required; a missing one makes Utils throw with the quoted description, so the
   * layout must define each of them.
   */
  public YanHuaFragment_ViewBinding(final YanHuaFragment target, View source) {
    this.target = target;

    View view;
    target.flAd = Utils.findRequiredViewAsType(source, R.id.frag_yanhua_fl_ad, "field 'flAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.frag_yanhua_ivYanhua0, "method 'onViewClicked'");
    ivYanhua0View = view;
    // The debouncing listener forwards a quick double tap as a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_yanhua_ivYanhua1, "method 'onViewClicked'");
    ivYanhua1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_yanhua_ivYanhua2, "method 'onViewClicked'");
    ivYanhua2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_yanhua_ivYanhua3, "method 'onViewClicked'");
    ivYanhua3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    YanHuaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than act on views already set to
    // null.
    this.target = null;

    target.flAd = null;

    // Detaching listeners stops the kept views from referencing the fragment through the anonymous
    // listener classes.
    ivYanhua0View.setOnClickListener(null);
    ivYanhua0View = null;
    ivYanhua1View.setOnClickListener(null);
    ivYanhua1View = null;
    ivYanhua2View.setOnClickListener(null);
    ivYanhua2View = null;
    ivYanhua3View.setOnClickListener(null);
    ivYanhua3View = null;
  }
}
