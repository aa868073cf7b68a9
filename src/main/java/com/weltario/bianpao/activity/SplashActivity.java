/*
 * Startup screen that gates the app on privacy consent, then fetches the init config, then either
 * shows a splash ad or goes straight to MainActivity. Control runs initData, then the optional
 * consent dialog, then loadInitConfig, then goOn, then loadSplashAd or goToMainActivity. The order
 * matters because goOn's ad check reads the config that loadInitConfig has just stored. Every ad
 * failure and the ad close end in goToMainActivity, which guards against running twice.
 */
package com.weltario.bianpao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lxj.xpopup.XPopup;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.R;
import com.weltario.bianpao.bean.ConfigureItem;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.config.UIUtils;
import com.weltario.bianpao.config.manager.AdSplashManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.bianpao.view.dialog.TipsPermissionDialogView;
import com.weltario.lib.activity.BaseActivity;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 启动页：首次启动先同意隐私协议，再拉取初始化配置、按配置展示开屏广告，最后进入主页。
 */
public class SplashActivity extends BaseActivity {
    /**
     * Container that receives the rendered splash ad view.
     */
    @BindView(R.id.activity_two_splash_container_csj)
    FrameLayout mSplashContainer;

    private AdSplashManager mAdSplashManager;

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    protected void initData() {
        // The consent flag is persisted, so the dialog appears only until the user agrees once.
        if (UserDataCacheManager.getInstance().getKeyYinSi()) {
            loadInitConfig();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * 隐私协议弹窗：同意后记住并继续，取消则退出
     */
    private void showPermissionDialog() {
        TipsPermissionDialogView dialogView = new TipsPermissionDialogView(mContext);
        dialogView.setOnClickSubmitListener(new TipsPermissionDialogView.SubmitListener() {
            @Override
            public void onClickSubmit() {
                // Consent is saved before continuing, so a later launch skips the dialog.
                UserDataCacheManager.getInstance().setKeyYinSi(true);
                loadInitConfig();
            }

            @Override
            public void onClickCancel() {
                // Cancelling closes the splash without loading config, so the app goes no further.
                finish();
            }
        });
        new XPopup.Builder(mContext)
                .asCustom(dialogView)
                .show();
    }

    /**
     * 拉取初始化配置，失败时沿用缓存配置
     */
    private void loadInitConfig() {
        mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().getInitConfig()
                .subscribe(new Consumer<ArrayList<ConfigureItem>>() {
                    @Override
                    public void accept(ArrayList<ConfigureItem> list) throws Exception {
                        // Stores the fresh list before goOn, because goOn's ad check reads it
                        // right away.
                        UserDataCacheManager.getInstance().setInitConfig(list);
                        goOn();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure nothing is stored, and goOn works with whatever config list
                        // UserDataCacheManager already holds.
                        goOn();
                    }
                }));
    }

    private void goOn() {
        // 记录首次安装日期
        if (UserDataCacheManager.getInstance().getInstallDate().isEmpty()) {
            UserDataCacheManager.getInstance().setInstallDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
        // Passing true makes members skip the splash ad.
        if (MApp.getInstance().isCanAd(true)) {
            loadSplashAd();
        } else {
            goToMainActivity();
        }
    }

    /**
     * 开屏Ad，拉取或渲染失败直接进入主页
     */
    private void loadSplashAd() {
        mAdSplashManager = new AdSplashManager(this, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // A load failure goes straight on, so the user is not left on the splash screen.
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                View splashView = ad.getSplashView();
                // Detaches the view from any previous parent first, because a view that has a
                // parent cannot be added to another container.
                UIUtils.removeFromParent(splashView);
                // Clears any earlier ad view, so only one is shown.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(splashView);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // A render failure also goes straight to the main screen.
                goToMainActivity();
            }
        }, new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdClose(CSJSplashAd ad, int type) {
                // Closing the ad, for any close type, is the normal route to the main screen after
                // an ad was shown.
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
     * 进入主页并关闭启动页（只执行一次）
     */
    private void goToMainActivity() {
        // After the first call, finish() makes isFinishing true, so a later callback such as a
        // close after a render failure returns here instead of starting MainActivity again.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }
}
