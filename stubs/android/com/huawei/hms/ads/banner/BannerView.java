// Stand-in for the Huawei Ads SDK's com.huawei.hms.ads.banner.BannerView: loadAd reports no fill.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class BannerView extends FrameLayout {
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

    /**
     * The id is dropped here; the real view requests its ads for this id.
     */
    public void setAdId(String adId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        AdParam.postNoAd(adListener);
    }
}
