/*
 * Shows one full-screen splash ad and then closes itself, so whatever screen started it comes back
 * into view. After the ad gate in MApp allows ads, it asks AdSplashManager for a CSJ splash ad. If
 * that fails to load or render, it falls back to a Kuaishou splash ad. If the Kuaishou loader is
 * absent, errors or cannot show, it falls back to a GDT splash ad. Each network adds its view to
 * mSplashContainer, and each one's close, end, skip or no-ad callback calls finish().
 */
package com.weltario.bianpao.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.R;
import com.weltario.bianpao.config.UIUtils;
import com.weltario.bianpao.config.manager.AdSplashManager;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.lib.activity.BaseActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class SplashRepeatActivity extends BaseActivity {
    private static final String TAG = "SplashTwoActivity";
    @BindView(R.id.activity_two_splash_container_csj)
    FrameLayout mSplashContainer;
    /**
     * Final and true, so both CSJ failure callbacks always go on to the Kuaishou fallback.
     */
    private final boolean mForceLoadBottom = true;
    /**
     * Every live entry is disposed in onDestroy, and the list is then emptied.
     */
    protected ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    private AdSplashManager mAdSplashManager;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the display awake while the splash ad is on screen, whichever network supplies it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    protected void initData() {
        loadAdWithCallback();
    }
    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_splash;
    }

    /**
     * Called once from initData. When the ad gate refuses, the activity finishes at once and no
     * network is contacted.
     */
    private void loadAdWithCallback() {
        showpbStep();
        if (MApp.getInstance().isCanAd(true)){
            delayLoadAd();
        }else {
            goToMainActivity();
        }
    }
    private void showpbStep(){

    }


    /**
     * 开屏Ad
     */
    private void loadSplashAdGroMore() {
        // The first listener reports loading and rendering, and the second reports what happens
        // once the ad is shown. Only the close event of the second listener moves the flow on.
        mAdSplashManager = new AdSplashManager(this, new TTAdNative.CSJSplashAdListener() {
            @Override  //拉取广告失败
            public void onSplashLoadFail(CSJAdError error) {
                // A CSJ load failure hands over to the Kuaishou request instead of closing the
                // page.
                if (mForceLoadBottom) {
                    requestSplashScreenKSAdOne();
                }
            }
            @Override //广告渲染成功，广告的view在这个方法里面添加到FrameLayout
            public void onSplashRenderSuccess(CSJSplashAd ad) {

                View splashView = ad.getSplashView();
                // A View that still has a parent cannot be added elsewhere; Android throws
                // IllegalStateException. So the view is detached first, then the container is
                // cleared so it holds only this ad.
                UIUtils.removeFromParent(splashView);
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(splashView);
            }

            @Override//拉取广告成功
            public void onSplashLoadSuccess(CSJSplashAd ad) {

            }

            @Override //广告渲染失败
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {

                if (mForceLoadBottom) {
                    requestSplashScreenKSAdOne();
                }
            }

        }, new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdClose(CSJSplashAd ad, int type) {
                // Closing the CSJ ad is what ends this path.
                goToMainActivity();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
            }

            @Override
            public void onSplashAdShow(CSJSplashAd ad) {

            }
        });
        mAdSplashManager.loadSplashAd("YOUR_CSJ_SPLASH_AD_ID");

    }

    /**
     * 关闭当前页面，回到主页面
     */
    private void goToMainActivity() {
        finish();
    }

    private void delayLoadAd() {
        // Checks the ad gate a second time, just before the CSJ load is started.
        if (MApp.getInstance().isCanAd(true)){
            loadSplashAdGroMore();
        }else {
            goToMainActivity();
        }
    }



    /**
     * 第一加载快手
     */
    public void requestSplashScreenKSAdOne() {
        SplashAdExtraData mSplashAdExtraData = new SplashAdExtraData();
        mSplashAdExtraData.setDisableShakeStatus(true);
        // 快手开屏广告位ID
        long posIdKS = 0L;
        // Builds the Kuaishou request from the position id above.
        KsScene scene = new KsScene.Builder(posIdKS).build();
        // If the Kuaishou SDK gives no load manager, the request is skipped and GDT is tried
        // straight away.
        if (KsAdSDK.getLoadManager() == null) {
            requestSplashScreenGDTAdTwo();
        } else {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.e(TAG, "load feed ks ad error : " + code + ", " + msg);
                    // A Kuaishou load error moves on to GDT.
                    requestSplashScreenGDTAdTwo();
                }

                @Override
                public void onRequestResult(int adNumber) {
                    // Only logs how many ads were filled; showing the ad happens in
                    // onSplashScreenAdLoad.
                    Log.e(TAG, "load feed ks ad error :" + "开屏⼴告⼴告请求填充 " + adNumber);
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd phoneScreenAd) {
                    // The listener passed here drives the rest of this path. A show error falls
                    // through to GDT, and both the ad ending and the user skipping it close the
                    // page.
                    View splashView = phoneScreenAd.getView(mContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdShowError(int code, String extra) {
                            requestSplashScreenGDTAdTwo();
                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdShowEnd() {

                            goToMainActivity();
                        }

                        @Override
                        public void onAdShowStart() {

                        }

                        @Override
                        public void onSkippedAd() {

                            goToMainActivity();
                        }
                    });
                    // Match-parent sizing makes the Kuaishou view fill the whole container.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    splashView.setLayoutParams(layoutParams);

                    mSplashContainer.addView(splashView);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes only entries that are non-null and not yet disposed, so running this over a
        // partly disposed list is harmless.
        if (mSubscriptions != null) {
            for (Disposable disposable : mSubscriptions) {
                if (null != disposable && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mSubscriptions.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed so a key press cannot leave the splash early; every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    // 开屏 广点通
    public void requestSplashScreenGDTAdTwo() {
        // 广点通开屏广告位ID
        SplashAD splashADFullScreen = new SplashAD(mContext,
                "YOUR_GDT_SPLASH_POS_ID"
                , new SplashADListener() {
            @Override
            public void onADDismissed() {
                // Dismissing the GDT ad ends this path.
                goToMainActivity();
            }

            @Override
            public void onNoAD(AdError adError) {
                // GDT is the last fallback, so having no ad here closes the page rather than
                // trying another network.
                Log.d(TAG, "全屏视频⼴告请求失败" + adError.getErrorCode() + adError.getErrorMsg());
                goToMainActivity();
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long expireTimestamp) {

            }
        }, 0);
        // Clears any Kuaishou view left behind when its show failed, before GDT draws into the
        // same container.
        mSplashContainer.removeAllViews();
        splashADFullScreen.showAd(mSplashContainer);

    }


    private String getToken() {
        return null;
    }
}
