// Stand-in for the CSJ ad SDK's com.bytedance.sdk.openadsdk.CSJAdError (reported on every load here: no fill).
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    CSJAdError() {
    }
}
