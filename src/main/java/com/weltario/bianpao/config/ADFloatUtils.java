/*
 * Requests one native express ad for a fixed code id. When it arrives for a live Activity, the
 * first ad's view is overlaid on the activity's content frame and then rendered. Load errors are
 * ignored.
 */
package com.weltario.bianpao.config;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Desc: 穿山甲浮层广告，显示在页面右下角；没有填充时什么也不显示
 */
public class ADFloatUtils {
    private static final String CSJ_FLOAT_AD_ID = "YOUR_CSJ_FLOAT_AD_ID";

    public static void showFloadAd(final Context context) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(CSJ_FLOAT_AD_ID).build();
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The ad is attached to an Activity's content view, so a non-Activity context or a
                // finishing activity ends here without showing anything.
                if (ads == null || ads.isEmpty() || !(context instanceof Activity)
                        || ((Activity) context).isFinishing()) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                View adView = ad.getExpressAdView();
                // A view can have only one parent; detaching it first keeps addView from throwing
                // if the ad's view is already attached somewhere.
                UIUtils.removeFromParent(adView);
                FrameLayout content = ((Activity) context).findViewById(android.R.id.content);
                content.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
                ad.render();
            }
        });
    }
}
