/*
 * ButterKnife binding for TipsFocusWxDialogView, created by the dialog's ButterKnife.bind(this)
 * with the dialog itself as view root. The constructor resolves the poster image into rlPost and
 * wires the cancel, commit, share and download views to the dialog's onClick, and unbind reverses
 * both.
 */
package com.weltario.bianpao.view.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

public class TipsFocusWxDialogView_ViewBinding implements Unbinder {
  private TipsFocusWxDialogView target;

  private View view7f09028f;

  private View view7f090293;

  private View view7f090297;

  private View view7f09028d;

  @UiThread
  public TipsFocusWxDialogView_ViewBinding(TipsFocusWxDialogView target) {
    this(target, target);
  }

  @UiThread
  public TipsFocusWxDialogView_ViewBinding(final TipsFocusWxDialogView target, View source) {
    this.target = target;

    View view;
    // The findRequiredView lookups throw if an id is absent from the inflated layout, so a missing
    // view fails at bind time rather than on the first click.
    target.rlPost = Utils.findRequiredViewAsType(source, R.id.layout_tips_focus_dialog_code, "field 'rlPost'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_tips_focus_dialog_cancel, "method 'onClick'");
    view7f09028f = view;
    // The debounced listener drops a second tap that arrives before the first has been handled,
    // then forwards to onClick, whose switch picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tips_focus_dialog_commit, "method 'onClick'");
    view7f090293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tips_focus_dialog_share, "method 'onClick'");
    view7f090297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tips_focus_dialog_download, "method 'onClick'");
    view7f09028d = view;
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
    TipsFocusWxDialogView target = this.target;
    // Unbinding twice throws; the first call nulls target, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPost = null;

    // Removing each listener drops its reference to the dialog, so the views no longer hold it.
    view7f09028f.setOnClickListener(null);
    view7f09028f = null;
    view7f090293.setOnClickListener(null);
    view7f090293 = null;
    view7f090297.setOnClickListener(null);
    view7f090297 = null;
    view7f09028d.setOnClickListener(null);
    view7f09028d = null;
  }
}
