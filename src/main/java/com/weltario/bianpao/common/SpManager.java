/*
 * Eagerly created singleton that forwards reads and writes to PreferencesUtil, using the
 * application instance as context.
 */
package com.weltario.bianpao.common;

import com.weltario.bianpao.MApp;
import com.weltario.bianpao.utils.PreferencesUtil;

/**
 * Desc: 键值存储，委托 PreferencesUtil（String、boolean、int、long、float）
 */
public class SpManager {

    private static final SpManager mInstance = new SpManager();

    private SpManager() {
    }

    public static SpManager getInstance() {
        return mInstance;
    }

    /**
     * 读取的类型由默认值决定
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        // The cast is unchecked, so if getValue returns a type other than defValue's, the
        // ClassCastException appears where the caller uses the result.
        return (T) PreferencesUtil.getValue(MApp.getInstance(), key, defValue);
    }

    public void put(String key, Object value) {
        PreferencesUtil.saveValue(MApp.getInstance(), key, value);
    }
}
