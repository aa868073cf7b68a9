// Stand-in for the Huawei Ads SDK's com.huawei.hms.ads.AdParam (the request parameters).
package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdParam {
    private AdParam() {
    }

    /**
     * Reports no fill (the SDK's error code 3, NO_AD) to the listener on the main looper, as the
     * real SDK answers asynchronously. Used by the stand-in ad classes only.
     */
    public static void postNoAd(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailed(3);
            }
        });
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
