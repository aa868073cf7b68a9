/*
 * Binds MemberActivity's list and pay button and routes clicks on the pay and back views to
 * onViewClicked; unbind clears both fields and both listeners. view7f090090 holds the pay button
 * and view7f090091 the back view, so that their listeners can be removed.
 */
package com.weltario.bianpao.activity.setting;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

/**
 * 开通会员（微信支付）
 */
public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  private View view7f090091;

  private View view7f090090;

  public MemberActivity_ViewBinding(MemberActivity target) {
    // The root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_member_rvList, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.act_member_btn_pay, "field 'btnPay' and method 'onViewClicked'");
    // The pay view is both a field and a click target; castView checks that it is a Button.
    target.btnPay = Utils.castView(view, R.id.act_member_btn_pay, "field 'btnPay'", Button.class);
    view7f090090 = view;
    // Debounced, so rapid repeated taps on pay are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_member_iv_back, "method 'onViewClicked'");
    view7f090091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnPay = null;

    view7f090090.setOnClickListener(null);
    view7f090090 = null;
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
  }
}
