// Stand-in for the Huawei Ads SDK's com.huawei.hms.ads.InterstitialAd: loadAd reports no fill.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        AdParam.postNoAd(adListener);
    }

    public void show(Activity activity) {
    }
}
