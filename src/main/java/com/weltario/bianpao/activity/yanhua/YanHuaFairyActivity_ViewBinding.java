package com.weltario.bianpao.activity.yanhua;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

/**
 * Binds the background, the fairy image and the back button of YanHuaFairyActivity. unbind clears
 * each of them.
 */
public class YanHuaFairyActivity_ViewBinding implements Unbinder {
  private YanHuaFairyActivity target;

  private View backView;

  public YanHuaFairyActivity_ViewBinding(YanHuaFairyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YanHuaFairyActivity_ViewBinding(final YanHuaFairyActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view is not an ImageView.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.act_yanhua_fairy_ivbg, "field 'ivBg'", ImageView.class);
    target.ivYanHua = Utils.findRequiredViewAsType(source, R.id.act_yanhua_fairy_ivYanHua, "field 'ivYanHua'", ImageView.class);
    backView = Utils.findRequiredView(source, R.id.act_yanhua_fairy_iv_back, "method 'onViewClicked'");
    // Debounced so a rapid double tap finishes the activity once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YanHuaFairyActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivYanHua = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
