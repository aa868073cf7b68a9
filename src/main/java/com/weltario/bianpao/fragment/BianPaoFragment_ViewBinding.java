/*
 * Binds BianPaoFragment's firecracker RecyclerView and first tile into fragment fields, then
 * attaches a debouncing click listener to each of the thirty tiles frag_bianpao_ivFire_all0 to
 * all29, every one forwarding the tapped view to the fragment's single onViewClicked. The
 * constructor does its lookups in order and throws on the first missing or mistyped view. The
 * allNView fields keep each tile so unbind can detach its listener. unbind runs once, clearing the
 * fragment's two fields, then removing and forgetting each listener.
 */
package com.weltario.bianpao.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;
import com.weltario.lib.view.YLCircleImageView;

/**
 * Binds the firecracker list and the first tile of BianPaoFragment, and sends the clicks of the
 * 30 tiles all0..all29 to onViewClicked.
 */
public class BianPaoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null value here means the binding
   * is already released.
   */
  private BianPaoFragment target;

  /**
   * Same view object as target.yall0, kept separately because unbind clears the fragment's field
   * before detaching listeners.
   */
  private View all0View;

  /**
   * all1View to all29View exist only in this binder: the fragment has no fields for those tiles,
   * so these references are the only way unbind can reach their listeners.
   */
  private View all1View;

  private View all2View;

  private View all3View;

  private View all4View;

  private View all5View;

  private View all6View;

  private View all7View;

  private View all8View;

  private View all9View;

  private View all10View;

  private View all11View;

  private View all12View;

  private View all13View;

  private View all14View;

  private View all15View;

  private View all16View;

  private View all17View;

  private View all18View;

  private View all19View;

  private View all20View;

  private View all21View;

  private View all22View;

  private View all23View;

  private View all24View;

  private View all25View;

  private View all26View;

  private View all27View;

  private View all28View;

  private View all29View;

  /**
   * source is the view tree to search; each Utils lookup finds a view by id and throws
   * IllegalStateException naming the quoted member when the id is absent.
   */
  public BianPaoFragment_ViewBinding(final BianPaoFragment target, View source) {
    this.target = target;

    View view;
    // The list is only bound to a field; it gets no click listener here.
    target.rvBianPao = Utils.findRequiredViewAsType(source, R.id.frag_bianpao_list_rvBianPao, "field 'rvBianPao'", RecyclerView.class);
    // Tile 0 is looked up once and used twice, as the fragment field yall0 and as a click target,
    // so its description string names both.
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all0, "field 'yall0' and method 'onViewClicked'");
    // castView throws if the found view is not a YLCircleImageView, so the layout must declare
    // that type for this id.
    target.yall0 = Utils.castView(view, R.id.frag_bianpao_ivFire_all0, "field 'yall0'", YLCircleImageView.class);
    all0View = view;
    // ButterKnife's debouncing listeners share one enabled flag, so after any tile fires, further
    // clicks on any debounced view are dropped until the main thread re-enables them; two
    // near-simultaneous taps give one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on unchanged, so onViewClicked can tell the thirty tiles apart
        // only by that view, for example by its id.
        target.onViewClicked(v);
      }
    });
    // From tile 1 on, only the click is bound: these lookups still require the id to exist, but no
    // fragment field receives the view.
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all1, "method 'onViewClicked'");
    all1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all2, "method 'onViewClicked'");
    all2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all3, "method 'onViewClicked'");
    all3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all4, "method 'onViewClicked'");
    all4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all5, "method 'onViewClicked'");
    all5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all6, "method 'onViewClicked'");
    all6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all7, "method 'onViewClicked'");
    all7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all8, "method 'onViewClicked'");
    all8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all9, "method 'onViewClicked'");
    all9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Tiles 10 to 19 follow the same pattern; each id is distinct, so a layout missing any one of
    // them fails binding at that point.
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all10, "method 'onViewClicked'");
    all10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all11, "method 'onViewClicked'");
    all11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all12, "method 'onViewClicked'");
    all12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all13, "method 'onViewClicked'");
    all13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all14, "method 'onViewClicked'");
    all14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all15, "method 'onViewClicked'");
    all15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all16, "method 'onViewClicked'");
    all16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all17, "method 'onViewClicked'");
    all17View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all18, "method 'onViewClicked'");
    all18View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all19, "method 'onViewClicked'");
    all19View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Tiles 20 to 29 likewise; the order of lookups decides which missing id is reported first
    // when several are absent.
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all20, "method 'onViewClicked'");
    all20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all21, "method 'onViewClicked'");
    all21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all22, "method 'onViewClicked'");
    all22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all23, "method 'onViewClicked'");
    all23View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all24, "method 'onViewClicked'");
    all24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all25, "method 'onViewClicked'");
    all25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all26, "method 'onViewClicked'");
    all26View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all27, "method 'onViewClicked'");
    all27View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all28, "method 'onViewClicked'");
    all28View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If this last lookup throws, the 29 listeners set above stay attached, because the
    // constructor never returns a binder on which unbind could be called.
    view = Utils.findRequiredView(source, R.id.frag_bianpao_ivFire_all29, "method 'onViewClicked'");
    all29View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor in a fixed order: release target, clear the fragment's fields, then
   * for each tile remove the listener before dropping the reference.
   */
  @Override
  public void unbind() {
    BianPaoFragment target = this.target;
    // A second call throws here instead of failing later with a NullPointerException on the
    // already-nulled allNView fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so the check above fires on any later call, even though the local copy is still
    // used below.
    this.target = null;

    // After these two lines the fragment holds no reference to either view.
    target.rvBianPao = null;
    target.yall0 = null;

    // Each anonymous listener captures target, so leaving it on the view would keep the fragment
    // reachable through that view; the listener is cleared before the field is nulled because
    // afterwards the view is no longer reachable from here.
    all0View.setOnClickListener(null);
    all0View = null;
    all1View.setOnClickListener(null);
    all1View = null;
    all2View.setOnClickListener(null);
    all2View = null;
    all3View.setOnClickListener(null);
    all3View = null;
    all4View.setOnClickListener(null);
    all4View = null;
    all5View.setOnClickListener(null);
    all5View = null;
    all6View.setOnClickListener(null);
    all6View = null;
    all7View.setOnClickListener(null);
    all7View = null;
    all8View.setOnClickListener(null);
    all8View = null;
    all9View.setOnClickListener(null);
    all9View = null;
    all10View.setOnClickListener(null);
    all10View = null;
    all11View.setOnClickListener(null);
    all11View = null;
    all12View.setOnClickListener(null);
    all12View = null;
    all13View.setOnClickListener(null);
    all13View = null;
    all14View.setOnClickListener(null);
    all14View = null;
    all15View.setOnClickListener(null);
    all15View = null;
    all16View.setOnClickListener(null);
    all16View = null;
    all17View.setOnClickListener(null);
    all17View = null;
    all18View.setOnClickListener(null);
    all18View = null;
    all19View.setOnClickListener(null);
    all19View = null;
    all20View.setOnClickListener(null);
    all20View = null;
    all21View.setOnClickListener(null);
    all21View = null;
    all22View.setOnClickListener(null);
    all22View = null;
    all23View.setOnClickListener(null);
    all23View = null;
    all24View.setOnClickListener(null);
    all24View = null;
    all25View.setOnClickListener(null);
    all25View = null;
    all26View.setOnClickListener(null);
    all26View = null;
    all27View.setOnClickListener(null);
    all27View = null;
    all28View.setOnClickListener(null);
    all28View = null;
    // The last tile; after this the binder itself holds no views.
    all29View.setOnClickListener(null);
    all29View = null;
  }
}
