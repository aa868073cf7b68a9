/*
 * Lets subclasses implement initView without the saved-state bundle, which is dropped here.
 */
package com.weltario.lib.activity;

import android.os.Bundle;

/**
 * 主页面基类: initView 不带参数。
 */
public abstract class BaseMActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    protected abstract void initView();
}
