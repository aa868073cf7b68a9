/*
 * Looks up the activity's background, main and bottom image views plus its back button in the view
 * tree, and routes back clicks through a debouncing listener to onViewClicked. unbind nulls these
 * fields and detaches the listener, and it may run only once.
 */
package com.weltario.bianpao.activity.yanhua;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

public class YanHuaFairyFloorActivity_ViewBinding implements Unbinder {
  private YanHuaFairyFloorActivity target;

  private View backView;

  public YanHuaFairyFloorActivity_ViewBinding(YanHuaFairyFloorActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public YanHuaFairyFloorActivity_ViewBinding(final YanHuaFairyFloorActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not an ImageView, so the layout and
    // these fields must match.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.act_yanhua_fairy_floor_ivbg, "field 'ivBg'", ImageView.class);
    target.ivYanHua = Utils.findRequiredViewAsType(source, R.id.act_yanhua_fairy_floor_ivYanHua, "field 'ivYanHua'", ImageView.class);
    target.ivYanHuaBottom = Utils.findRequiredViewAsType(source, R.id.act_yanhua_fairy_floor_ivYanHuaBottom, "field 'ivYanHuaBottom'", ImageView.class);
    backView = Utils.findRequiredView(source, R.id.act_yanhua_fairy_floor_iv_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YanHuaFairyFloorActivity target = this.target;
    // Calling unbind again throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivYanHua = null;
    target.ivYanHuaBottom = null;

    // Detaching the listener removes the back view's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
