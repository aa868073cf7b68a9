/*
 * Shows ads configured on the app's own server, as a banner carousel and an interstitial popup,
 * and reports views and clicks. Both loaders fetch the ad list by position through
 * BPEnpcryptionRetrofitWrapper and add the subscription to the caller's disposable list. A show
 * time stored in UserDataCacheManager throttles the interstitial. It is checked before the request
 * and again when data arrives, and the time is stored just before the popup opens. A banner tap
 * goes through clickAd, which reports the click and opens the ad's page.
 */
package com.weltario.bianpao.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.XPopup;
import com.weltario.bianpao.R;
import com.weltario.bianpao.activity.setting.WebYXActivity;
import com.weltario.bianpao.bean.customerad.CustomerAd;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.resp.ConstantBooleanResp;
import com.weltario.bianpao.view.dialog.ChaPingAdDialogView;
import com.weltario.lib.imageloader.CommonImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Desc: 自有广告（后台配置）：横幅、插屏，展示与点击上报
 */
public class CustomerAdUtils {

  private static final String TAG = "CustomerAdUtils";

  //广告位：横幅
  public static final int AD_POSITION_BANNER = 1;
  //广告位：插屏
  public static final int AD_POSITION_CHAPING = 2;
  //插屏最短间隔 30 分钟
  private static final long CHAPING_INTERVAL = 30 * 60 * 1000L;

  /**
   * 加载横幅广告，没有广告或失败时隐藏
   */
  @SuppressWarnings("unchecked")
  public static void loadBanner(final Banner banner, final Context context, final ArrayList<Disposable> mSubscriptions) {
    mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().getCustomerAd(AD_POSITION_BANNER)
        .subscribe(new Consumer<ArrayList<CustomerAd>>() {
          @Override
          public void accept(ArrayList<CustomerAd> ads) throws Exception {
            // An empty list hides the banner. An exception thrown inside this consumer reaches the
            // error consumer below, which also hides it.
            if (ads.isEmpty()) {
              banner.setVisibility(View.GONE);
              return;
            }
            banner.setVisibility(View.VISIBLE);
            banner.setAdapter(new BannerImageAdapter<CustomerAd>(ads) {
              @Override
              public void onBindView(BannerImageHolder holder, CustomerAd data, int position, int size) {
                // FIT_XY stretches each image to fill the slide; one loading image serves as both
                // placeholder and error image.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                CommonImageLoader.getInstance().load(data.adImg)
                    .error(R.mipmap.icon_bg_loading)
                    .placeholder(R.mipmap.icon_bg_loading)
                    .into(holder.imageView);
              }
            }).setIndicator(new CircleIndicator(context))
                .setOnBannerListener(new OnBannerListener<CustomerAd>() {
                  @Override
                  public void OnBannerClick(CustomerAd data, int position) {
                    clickAd(context, data, mSubscriptions);
                  }
                });
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            Log.e(TAG, "loadBanner failed", throwable);
            banner.setVisibility(View.GONE);
          }
        }));
  }

  /**
   * 加载插屏广告，30 分钟内最多显示一次
   */
  public static void loadChaPing(final Context context, ArrayList<Disposable> mSubscriptions) {
    if (!canShowChaPing()) {
      return;
    }
    mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().getCustomerAd(AD_POSITION_CHAPING)
        .subscribe(new Consumer<ArrayList<CustomerAd>>() {
          @Override
          public void accept(ArrayList<CustomerAd> ads) throws Exception {
            // The throttle is checked again because another load may have shown a popup while this
            // request was in flight. The popup is also skipped when the Activity is already
            // finishing.
            if (ads.isEmpty() || !canShowChaPing()
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
              return;
            }
            // The time is stored before show, so even a popup closed at once blocks further popups
            // for the full interval.
            UserDataCacheManager.getInstance().setChaPingShowTime(System.currentTimeMillis());
            new XPopup.Builder(context).asCustom(new ChaPingAdDialogView(context, ads)).show();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            Log.e(TAG, "loadChaPing failed", throwable);
          }
        }));
  }

  private static boolean canShowChaPing() {
    // Example: with the last show at time T, T + 29 min gives 1,740,000 ms, which is below
    // 1,800,000, so no popup; from T + 30 min it passes.
    return System.currentTimeMillis() - UserDataCacheManager.getInstance().getChaPingShowTime() >= CHAPING_INTERVAL;
  }

  /**
   * 上报展示
   */
  public static void lookAd(CustomerAd ad, ArrayList<Disposable> mSubscriptions) {
    // Without an id there is nothing to report, so the call does nothing.
    if (ad == null || ad.id == null) {
      return;
    }
    mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().lookAd(ad.id).subscribe(EMPTY, LOG_ERROR));
  }

  /**
   * 上报点击并打开广告页面
   */
  public static void clickAd(Context context, CustomerAd ad, ArrayList<Disposable> mSubscriptions) {
    if (ad == null) {
      return;
    }
    // The click is reported only when the ad has an id, but the page still opens without one; an
    // empty adPath opens nothing.
    if (ad.id != null) {
      mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().clickAd(ad.id).subscribe(EMPTY, LOG_ERROR));
    }
    if (!TextUtils.isEmpty(ad.adPath)) {
      WebYXActivity.startActivity(context, ad.title, ad.adPath);
    }
  }

  /**
   * Shared do-nothing success handler for the view and click reports, whose results are not used.
   */
  private static final Consumer<ConstantBooleanResp> EMPTY = new Consumer<ConstantBooleanResp>() {
    @Override
    public void accept(ConstantBooleanResp resp) throws Exception {
    }
  };

  private static final Consumer<Throwable> LOG_ERROR = new Consumer<Throwable>() {
    @Override
    public void accept(Throwable throwable) throws Exception {
      Log.e(TAG, "report ad failed", throwable);
    }
  };
}
