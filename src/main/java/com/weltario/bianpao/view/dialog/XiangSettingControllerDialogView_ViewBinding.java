/*
 * Connects XiangSettingControllerDialogView's fields and click handling to views under a source
 * view, and undoes this in unbind. The constructor looks up four required views by id and assigns
 * them to the target's fields. It then gives the finish button and the two custom rows a
 * debouncing click listener that passes the clicked view to target.onClick. The clicked views are
 * kept so unbind can remove their listeners. unbind also nulls the target's fields and may run
 * only once.
 */
package com.weltario.bianpao.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

/**
 * Binds the ad container, audio switch, time label and seek bar; three click targets route to
 * target.onClick.
 */
public class XiangSettingControllerDialogView_ViewBinding implements Unbinder {
  private XiangSettingControllerDialogView target;

  private View finishView;

  private View llCustomerTanMuView;

  private View llCustomerTanZiView;

  @UiThread
  public XiangSettingControllerDialogView_ViewBinding(XiangSettingControllerDialogView target) {
    // The one-argument form searches for views inside the target itself.
    this(target, target);
  }

  @UiThread
  public XiangSettingControllerDialogView_ViewBinding(final XiangSettingControllerDialogView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in the message.
    target.flAd = Utils.findRequiredViewAsType(source, R.id.dialog_xiang_setting_fl_ad, "field 'flAd'", FrameLayout.class);
    target.switchAudio = Utils.findRequiredViewAsType(source, R.id.dialog_xiang_setting_controller_audio, "field 'switchAudio'", Switch.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.dialog_xiang_setting_controller_tvTime, "field 'tvTime'", TextView.class);
    target.sbTime = Utils.findRequiredViewAsType(source, R.id.dialog_xiang_setting_controller_sbTime, "field 'sbTime'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.dialog_xiang_setting_controller_finish, "method 'onClick'");
    finishView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_xiang_setting_llCustomerTanMu, "method 'onClick'");
    llCustomerTanMuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_xiang_setting_llCustomerTanZi, "method 'onClick'");
    llCustomerTanZiView = view;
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
    XiangSettingControllerDialogView target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAd = null;
    target.switchAudio = null;
    target.tvTime = null;
    target.sbTime = null;

    // Removing the listeners stops these views from keeping a reference to the target.
    finishView.setOnClickListener(null);
    finishView = null;
    llCustomerTanMuView.setOnClickListener(null);
    llCustomerTanMuView = null;
    llCustomerTanZiView.setOnClickListener(null);
    llCustomerTanZiView = null;
  }
}
