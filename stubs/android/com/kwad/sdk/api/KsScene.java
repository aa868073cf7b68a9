// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsScene (the request of one ad position).
package com.kwad.sdk.api;

public class KsScene {
    private KsScene() {
    }

    public static class Builder {
        public Builder(long posId) {
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
