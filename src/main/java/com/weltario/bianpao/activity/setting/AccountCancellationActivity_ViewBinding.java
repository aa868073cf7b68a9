/*
 * Connects AccountCancellationActivity to its layout for Butter Knife. It assigns the agreement
 * CheckBox and the submit Button fields and forwards clicks on submit and back to onViewClicked.
 * unbind detaches the listeners and clears every reference it set.
 */
package com.weltario.bianpao.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

/**
 * 注销账户
 */
public class AccountCancellationActivity_ViewBinding implements Unbinder {
  private AccountCancellationActivity target;

  private View view7f09003c;

  private View view7f09003e;

  public AccountCancellationActivity_ViewBinding(AccountCancellationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountCancellationActivity_ViewBinding(final AccountCancellationActivity target,
      View source) {
    // Held until unbind, which sets it to null to mark the bindings as cleared.
    this.target = target;

    View view;
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.act_account_cancellation_cb_agree, "field 'checkBox'", CheckBox.class);
    // The submit view is looked up once and serves both as the submitBtn field and as a click
    // source. castView fails if that view is not a Button.
    view = Utils.findRequiredView(source, R.id.act_account_cancellation_btn_submit, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.act_account_cancellation_btn_submit, "field 'submitBtn'", Button.class);
    view7f09003c = view;
    // Debouncing keeps a quick double tap from opening two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_account_cancellation_iv_back, "method 'onViewClicked'");
    view7f09003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountCancellationActivity target = this.target;
    // Calling unbind twice throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.submitBtn = null;

    view7f09003c.setOnClickListener(null);
    view7f09003c = null;
    view7f09003e.setOnClickListener(null);
    view7f09003e = null;
  }
}
