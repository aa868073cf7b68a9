/*
 * Binds the activity's three image views and its back button from the view tree, and routes back
 * clicks through a debouncing listener to onViewClicked. unbind clears the bindings and may be
 * called only once.
 */
package com.weltario.bianpao.activity.yanhua;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

public class YanHuaActivity_ViewBinding implements Unbinder {
  private YanHuaActivity target;

  private View backView;

  public YanHuaActivity_ViewBinding(YanHuaActivity target) {
    // Searches the window's decor view for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public YanHuaActivity_ViewBinding(final YanHuaActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the layout and
    // the fields must stay in step.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.act_yanhua_ivbg, "field 'ivBg'", ImageView.class);
    target.ivYanHua = Utils.findRequiredViewAsType(source, R.id.act_yanhua_ivYanHua, "field 'ivYanHua'", ImageView.class);
    target.ivYanHuaUp = Utils.findRequiredViewAsType(source, R.id.act_yanhua_ivYanHuaUp, "field 'ivYanHuaUp'", ImageView.class);
    backView = Utils.findRequiredView(source, R.id.act_yanhua_iv_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YanHuaActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivYanHua = null;
    target.ivYanHuaUp = null;

    // Removing the listener drops the view's link back to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
