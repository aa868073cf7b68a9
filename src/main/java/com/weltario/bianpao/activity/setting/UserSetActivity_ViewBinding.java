/*
 * Binds UserSetActivity's avatar, ID text and nickname field into the activity's fields, and
 * routes clicks from four views (back, save, cancellation row, logout) to the activity's single
 * onViewClicked. The constructor does all lookups and listener wiring; unbind reverses it once,
 * detaching the listeners and nulling every reference it set.
 */
package com.weltario.bianpao.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;
import com.weltario.lib.view.CircleImageView;

/**
 * 用户信息设置
 */
public class UserSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private UserSetActivity target;

  /**
   * The four clickable views are kept only here, not on the activity, so that unbind can still
   * reach them to remove their listeners.
   */
  private View view7f0900c1;

  private View view7f0900c4;

  private View view7f0900c3;

  private View view7f0900c0;

  public UserSetActivity_ViewBinding(UserSetActivity target) {
    // With no explicit source, views are looked up in the window's decor view, so the whole window
    // content is searched.
    this(target, target.getWindow().getDecorView());
  }

  public UserSetActivity_ViewBinding(final UserSetActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.act_user_set_iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.act_user_set_tv_id, "field 'tvId'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.act_user_set_et_nickname, "field 'etNickname'", EditText.class);
    // Each required lookup throws if the id is absent from the layout, and the quoted text names
    // the member in that error. All four listeners pass the tapped view through, so onViewClicked
    // must branch on it.
    view = Utils.findRequiredView(source, R.id.act_user_set_iv_back, "method 'onViewClicked'");
    view7f0900c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_user_set_tv_save, "method 'onViewClicked'");
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_user_set_ll_cancellation, "method 'onViewClicked'");
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_user_set_btn_logout, "method 'onViewClicked'");
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvId = null;
    target.etNickname = null;

    // Listeners are removed because each anonymous listener captures target and would otherwise
    // keep the activity reachable from its views.
    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
  }
}
