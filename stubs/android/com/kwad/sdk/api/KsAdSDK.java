// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsAdSDK: never initialised here.
package com.kwad.sdk.api;

public class KsAdSDK {
    /**
     * Null, as the real SDK answers before init: no Kuaishou ad is requested.
     */
    public static KsLoadManager getLoadManager() {
        return null;
    }
}
