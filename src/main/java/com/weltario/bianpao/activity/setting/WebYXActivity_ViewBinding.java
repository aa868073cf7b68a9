/*
 * Binds WebYXActivity's title text and WebView into its fields and sends clicks on the back view
 * to onViewClicked; unbind, callable once, removes that listener and clears the references.
 */
package com.weltario.bianpao.activity.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

public class WebYXActivity_ViewBinding implements Unbinder {
  private WebYXActivity target;

  /**
   * Held only so unbind can detach the back view's listener; the activity has no field for this
   * view.
   */
  private View view7f0900a1;

  public WebYXActivity_ViewBinding(WebYXActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebYXActivity_ViewBinding(final WebYXActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.act_web_yx_tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.act_web_yx_webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.act_web_yx_iv_back, "method 'onViewClicked'");
    view7f0900a1 = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been re-enabled on the main thread, so rapid repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebYXActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.webView = null;

    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
  }
}
