/*
 * Looks up three views by id in the given source and stores them on the fragment; unbind, allowed
 * once, nulls them again. No listeners are attached, so no view references are kept in the binder
 * itself.
 */
package com.weltario.bianpao.fragment.qifu;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.bianpao.R;

/**
 * Binds the refresh layout, the ranking list and the empty view of GongDeRankingFragment.
 */
public class GongDeRankingFragment_ViewBinding implements Unbinder {
  private GongDeRankingFragment target;

  public GongDeRankingFragment_ViewBinding(GongDeRankingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so all three
    // ids must exist in the searched layout with those types.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_sport_ranking_more_srl, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.rvRanking = Utils.findRequiredViewAsType(source, R.id.fragment_sport_ranking_more_rv, "field 'rvRanking'", RecyclerView.class);
    target.rlNo = Utils.findRequiredViewAsType(source, R.id.fragment_sport_ranking_more_rlNo, "field 'rlNo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GongDeRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.rvRanking = null;
    target.rlNo = null;
  }
}
