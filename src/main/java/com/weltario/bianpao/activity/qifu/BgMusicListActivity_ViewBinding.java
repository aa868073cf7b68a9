/*
 * Binds BgMusicListActivity to its layout. The constructor looks up the required list view and
 * back button in source, which defaults to the window's decor view. It stores the list in the
 * activity's recyclerView field and sends back-button clicks through a debouncing listener to
 * onViewClicked. unbind releases all of these.
 */
package com.weltario.bianpao.activity.qifu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

public class BgMusicListActivity_ViewBinding implements Unbinder {
  private BgMusicListActivity target;

  /**
   * Held so unbind can detach the click listener from the back button.
   */
  private View view7f09006b;

  public BgMusicListActivity_ViewBinding(BgMusicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BgMusicListActivity_ViewBinding(final BgMusicListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_gongde_music_list_rvList, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.act_gongde_music_list_ivBack, "method 'onViewClicked'");
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BgMusicListActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
  }
}
