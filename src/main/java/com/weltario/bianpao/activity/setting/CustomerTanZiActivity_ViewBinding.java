/*
 * Wires CustomerTanZiActivity's views to its fields and click handler, and undoes that wiring in
 * unbind. The constructor looks up the content EditText and three clickable views under the source
 * root. The clear, back and save views all call target.onViewClicked, which tells them apart by
 * view id. Each clickable view is kept in a field so that unbind can remove its listener.
 */
package com.weltario.bianpao.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

/**
 * 用户设置-自定义弹字
 */
public class CustomerTanZiActivity_ViewBinding implements Unbinder {
  private CustomerTanZiActivity target;

  private View ivClearView;

  private View ivBackView;

  private View tvSaveView;

  public CustomerTanZiActivity_ViewBinding(CustomerTanZiActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerTanZiActivity_ViewBinding(final CustomerTanZiActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, so the layout
    // and the fields must stay in step.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.act_customer_tan_zi_et_content, "field 'etContent'", EditText.class);
    // The clear view is both a field and a click target, which is why its error description names
    // both.
    view = Utils.findRequiredView(source, R.id.act_customer_tan_zi_iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.act_customer_tan_zi_iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // The debouncing listener filters rapid repeated taps, so one quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_customer_tan_zi_iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_customer_tan_zi_tvSave, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerTanZiActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.ivClear = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
