/*
 * Binds CustomerTanMuActivity's count label, input box, list and switch from its layout for Butter
 * Knife. It sends clicks on the back and save views to onViewClicked. unbind clears those fields,
 * listeners and held views, and throws if it was already called.
 */
package com.weltario.bianpao.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

/**
 * 用户设置-自定义弹幕
 */
public class CustomerTanMuActivity_ViewBinding implements Unbinder {
  private CustomerTanMuActivity target;

  private View view7f090055;

  private View view7f090059;

  public CustomerTanMuActivity_ViewBinding(CustomerTanMuActivity target) {
    // Searches the activity's decor view, so the content layout must already be in place for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerTanMuActivity_ViewBinding(final CustomerTanMuActivity target, View source) {
    this.target = target;

    View view;
    target.tvHasTanMu = Utils.findRequiredViewAsType(source, R.id.act_customer_tan_mu_tvHas, "field 'tvHasTanMu'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.act_customer_tan_mu_et_content, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_customer_tan_mu_rvList, "field 'recyclerView'", RecyclerView.class);
    // Fails at bind time if the id is missing or the view is not a Switch, rather than later in
    // initView.
    target.switchTanMu = Utils.findRequiredViewAsType(source, R.id.act_customer_tan_mu_tipsTanMu, "field 'switchTanMu'", Switch.class);
    view = Utils.findRequiredView(source, R.id.act_customer_tan_mu_iv_back, "method 'onViewClicked'");
    view7f090055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_customer_tan_mu_tvSave, "method 'onViewClicked'");
    view7f090059 = view;
    // Rapid repeated taps on save are filtered, so each accepted tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerTanMuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHasTanMu = null;
    target.etContent = null;
    // Clearing recyclerView drops only the activity's reference; the adapter stays attached to the
    // view.
    target.recyclerView = null;
    target.switchTanMu = null;

    view7f090055.setOnClickListener(null);
    view7f090055 = null;
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
  }
}
