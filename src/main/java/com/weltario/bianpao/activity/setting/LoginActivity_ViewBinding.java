/*
 * Binds LoginActivity's phone EditText and routes clicks on the back and get-code views to
 * onViewClicked, which chooses the action by view id. unbind removes the listeners and clears the
 * field. view7f090081 holds the back view and view7f090080 the code button.
 */
package com.weltario.bianpao.activity.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

/**
 * 手机号验证码登录
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f090081;

  private View view7f090080;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is missing or the view has the wrong type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.act_login_et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.act_login_iv_back, "method 'onViewClicked'");
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_btn_code, "method 'onViewClicked'");
    view7f090080 = view;
    // Debounced, so rapid repeated taps on the code button are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;

    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
  }
}
