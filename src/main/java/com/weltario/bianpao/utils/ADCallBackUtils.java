/*
 * Loads feed ads into a FrameLayout and shows interstitial ads, through the TTAdSdk and HMS ad
 * SDKs. Both feed methods end in showInContainer or noFill. A filled ad replaces whatever the
 * container held and makes it visible; a failure empties the container and optionally hides it.
 * The interstitial path tries the TTAdSdk slot first and falls back to the HMS interstitial on a
 * load error, an empty result or a render failure. canShow then decides whether a loaded ad is
 * shown or onClose is reported instead.
 */
package com.weltario.bianpao.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.weltario.bianpao.config.UIUtils;

import java.util.List;

/**
 * Desc: 信息流广告和插屏广告
 */
public class ADCallBackUtils {
    private static final String CSJ_INFO_AD_ID = "YOUR_CSJ_INFO_AD_ID";
    private static final String HUAWEI_INFO_AD_ID = "YOUR_HUAWEI_INFO_AD_ID";

    /**
     * 穿山甲信息流广告，加载到flAd中
     *
     * @param clearFirst   请求前先清空flAd
     * @param hideOnNoFill 没有填充时隐藏flAd（无论如何都会清空）
     */
    public static void showInfoCSJAD(Context context, final FrameLayout flAd, boolean clearFirst, final boolean hideOnNoFill) {
        // Without clearFirst, the previous ad stays visible until this request either fills or
        // fails.
        if (clearFirst) flAd.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder().setCodeId(CSJ_INFO_AD_ID).build();
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On error the container is emptied; hideOnNoFill decides whether it also
                // collapses.
                noFill(flAd, hideOnNoFill);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    noFill(flAd, hideOnNoFill);
                    return;
                }
                // Only the first ad in the list is used. Its view is placed in the container
                // before render is called, so it sits there while it renders.
                showInContainer(flAd, ads.get(0).getExpressAdView());
                ads.get(0).render();
            }
        });
    }

    /**
     * 华为信息流广告，参数同showInfoCSJAD
     */
    public static void showInfoHuaWeiAD(Context context, final FrameLayout flAd, boolean clearFirst, final boolean hideOnNoFill) {
        if (clearFirst) flAd.removeAllViews();
        // A new BannerView is made per call and added to flAd only in onAdLoaded, so a failed load
        // adds nothing to the container.
        final BannerView bannerView = new BannerView(context);
        bannerView.setAdId(HUAWEI_INFO_AD_ID);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInContainer(flAd, bannerView);
            }

            @Override
            public void onAdFailed(int errorCode) {
                noFill(flAd, hideOnNoFill);
            }
        });
        bannerView.loadAd(new AdParam.Builder().build());
    }

    /**
     * 插屏广告：先穿山甲，没有填充再华为，都没有填充时回调onClose。
     * 快手(ksPosId)的SDK未初始化，不请求。
     *
     * @param checkFinishing 为true时，页面已经在关闭就不再展示，直接回调onClose
     */
    public static void loadCSJInteractionHuaWeiAd(final Context context, final String huaweiAdId, String csjCodeId, long ksPosId,
                                                  final ADCallBack callBack, final boolean checkFinishing) {
        // The TTAdSdk request uses csjCodeId; huaweiAdId is read only if this path falls back.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(csjCodeId).build();
        TTAdSdk.getAdManager().createAdNative(context).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error falls through to the HMS interstitial, which reports onClose itself
                // if it fails too, so a failed chain still ends in onClose.
                loadHuaWeiInteractionAd(context, huaweiAdId, callBack, checkFinishing);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    loadHuaWeiInteractionAd(context, huaweiAdId, callBack, checkFinishing);
                    return;
                }
                final TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        callBack.onClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure also falls back; the TTAdSdk ad is dropped.
                        loadHuaWeiInteractionAd(context, huaweiAdId, callBack, checkFinishing);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Checked at render time rather than at request time, because the page may
                        // have finished while the ad loaded. canShow already confirmed that
                        // context is an Activity, so the cast holds.
                        if (canShow(context, checkFinishing)) {
                            ad.showInteractionExpressAd((Activity) context);
                        } else {
                            // Reporting onClose here lets the caller continue its flow even though
                            // nothing was shown.
                            callBack.onClose();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        callBack.onClose();
                    }
                });
                // The interaction listener is set before render, so the render success and failure
                // callbacks reach it.
                ad.render();
            }
        });
    }

    /**
     * Last step of the interstitial chain. A failed load, a skipped show and the user closing the
     * ad each end in onClose.
     */
    private static void loadHuaWeiInteractionAd(final Context context, String adId, final ADCallBack callBack,
                                                final boolean checkFinishing) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdId(adId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (canShow(context, checkFinishing)) {
                    interstitialAd.show((Activity) context);
                } else {
                    callBack.onClose();
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                callBack.onClose();
            }

            @Override
            public void onAdClicked() {
                callBack.onClick();
            }

            @Override
            public void onAdClosed() {
                callBack.onClose();
            }
        });
        interstitialAd.loadAd(new AdParam.Builder().build());
    }

    /**
     * True only for an Activity context; when checkFinishing is set, it is also false while that
     * Activity is finishing. Example: an Application context gives false in every case, and a
     * finishing Activity with checkFinishing false gives true.
     */
    private static boolean canShow(Context context, boolean checkFinishing) {
        return context instanceof Activity && !(checkFinishing && ((Activity) context).isFinishing());
    }

    private static void showInContainer(FrameLayout flAd, View adView) {
        // Detaching first matters because ViewGroup.addView throws when the view still has a
        // parent, as when the same ad view is shown again.
        UIUtils.removeFromParent(adView);
        flAd.removeAllViews();
        flAd.addView(adView);
        flAd.setVisibility(View.VISIBLE);
    }

    private static void noFill(FrameLayout flAd, boolean hideOnNoFill) {
        // The container is emptied in every case, so an old ad never survives a failed refresh;
        // hiding is a separate choice.
        flAd.removeAllViews();
        if (hideOnNoFill) flAd.setVisibility(View.GONE);
    }
}
