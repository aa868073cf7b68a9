/*
 * ButterKnife binding for TipsMemberDialogView, created by its ButterKnife.bind(this). It finds
 * the cancel, commit and agreement-link views, which must all exist in the layout, and gives each
 * a debounced listener that forwards to the dialog's onClick.
 */
package com.weltario.bianpao.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

public class TipsMemberDialogView_ViewBinding implements Unbinder {
  private TipsMemberDialogView target;

  private View view7f090210;

  private View view7f090212;

  private View view7f090215;

  @UiThread
  public TipsMemberDialogView_ViewBinding(TipsMemberDialogView target) {
    // Uses the dialog as its own view root.
    this(target, target);
  }

  @UiThread
  public TipsMemberDialogView_ViewBinding(final TipsMemberDialogView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_member_tip_cancel, "method 'onClick'");
    view7f090210 = view;
    // The same debounced forwarding is applied to each view; onClick tells them apart by id, and a
    // second tap arriving before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_member_tip_commit, "method 'onClick'");
    view7f090212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_member_tip_tvXieYi, "method 'onClick'");
    view7f090215 = view;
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
    TipsMemberDialogView target = this.target;
    // Calling unbind a second time throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops its reference to the dialog; this binding has no fields on the
    // dialog to clear.
    view7f090210.setOnClickListener(null);
    view7f090210 = null;
    view7f090212.setOnClickListener(null);
    view7f090212 = null;
    view7f090215.setOnClickListener(null);
    view7f090215 = null;
  }
}
