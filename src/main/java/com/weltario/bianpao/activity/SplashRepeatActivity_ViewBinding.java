/*
 * ButterKnife binding for SplashRepeatActivity: it finds the ad container by its id and stores it
 * in mSplashContainer, and unbind later clears both that field and its own reference to the
 * activity.
 */
package com.weltario.bianpao.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

public class SplashRepeatActivity_ViewBinding implements Unbinder {
  private SplashRepeatActivity target;

  public SplashRepeatActivity_ViewBinding(SplashRepeatActivity target) {
    // Uses the window's decor view as the root for the id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SplashRepeatActivity_ViewBinding(SplashRepeatActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a FrameLayout.
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.activity_two_splash_container_csj, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashRepeatActivity target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
  }
}
