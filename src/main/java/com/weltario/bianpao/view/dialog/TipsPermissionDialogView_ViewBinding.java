/*
 * ButterKnife binding for TipsPermissionDialogView, created by its ButterKnife.bind(this). It
 * connects the cancel, commit, agreement and privacy views to the dialog's onClick and undoes that
 * in unbind.
 */
package com.weltario.bianpao.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

public class TipsPermissionDialogView_ViewBinding implements Unbinder {
  private TipsPermissionDialogView target;

  private View view7f090221;

  private View view7f090222;

  private View view7f090220;

  private View view7f090223;

  @UiThread
  public TipsPermissionDialogView_ViewBinding(TipsPermissionDialogView target) {
    // The dialog serves as its own view root.
    this(target, target);
  }

  @UiThread
  public TipsPermissionDialogView_ViewBinding(final TipsPermissionDialogView target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not in the inflated layout, so a layout missing any of the
    // four views fails when the dialog is bound.
    view = Utils.findRequiredView(source, R.id.layout_tips_permission_dialog_cancel, "method 'onClick'");
    view7f090221 = view;
    // Debounced, so a quick second tap is dropped before reaching onClick, which dispatches by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tips_permission_dialog_commit, "method 'onClick'");
    view7f090222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tips_permission_dialog_tvXieYi, "method 'onClick'");
    view7f090220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tips_permission_dialog_tvYinSi, "method 'onClick'");
    view7f090223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsPermissionDialogView target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are cleared and the view references dropped, so the bound views no longer point at
    // the dialog.
    view7f090221.setOnClickListener(null);
    view7f090221 = null;
    view7f090222.setOnClickListener(null);
    view7f090222 = null;
    view7f090220.setOnClickListener(null);
    view7f090220 = null;
    view7f090223.setOnClickListener(null);
    view7f090223 = null;
  }
}
