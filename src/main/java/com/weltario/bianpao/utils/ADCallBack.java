/*
 * Interstitial ad callback: onClick fires on a click, and onClose fires when the ad closes or
 * cannot be shown.
 */
package com.weltario.bianpao.utils;

/**
 * Desc: 插屏广告回调
 */
public interface ADCallBack {
    void onClick();

    void onClose();
}
