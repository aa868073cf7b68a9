/*
 * Loads a splash ad for a given code id and relays each load and render callback to the caller's
 * load listener. After a successful render it first attaches the caller's SplashAdListener to the
 * ad, then reports the render. Both listeners are stored at construction and used without null
 * checks, so neither may be null.
 */
package com.weltario.bianpao.config.manager;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Desc: 穿山甲开屏广告
 */
public class AdSplashManager {
    private static final int TIMEOUT = 3500;
    private final Activity mActivity;
    private final TTAdNative.CSJSplashAdListener mSplashAdLoadListener;
    private final CSJSplashAd.SplashAdListener mSplashAdListener;

    public AdSplashManager(Activity activity, TTAdNative.CSJSplashAdListener splashAdLoadListener,
                           CSJSplashAd.SplashAdListener splashAdListener) {
        mActivity = activity;
        mSplashAdLoadListener = splashAdLoadListener;
        mSplashAdListener = splashAdListener;
    }

    /**
     * 加载开屏广告，渲染成功后挂上展示/点击/关闭回调
     */
    public void loadSplashAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        TTAdSdk.getAdManager().createAdNative(mActivity).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                mSplashAdLoadListener.onSplashLoadSuccess(ad);
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                mSplashAdLoadListener.onSplashLoadFail(error);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // Attaching before forwarding means the listener is already set when the caller
                // reacts to onSplashRenderSuccess, for example by showing the ad.
                ad.setSplashAdListener(mSplashAdListener);
                mSplashAdLoadListener.onSplashRenderSuccess(ad);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                mSplashAdLoadListener.onSplashRenderFail(ad, error);
            }
        }, TIMEOUT);
    }
}
