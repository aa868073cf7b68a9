// Stand-in for the CSJ ad SDK's com.bytedance.sdk.openadsdk.AdSlot (the request of one ad position).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private AdSlot() {
    }

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
