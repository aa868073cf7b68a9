/*
 * Shows a titled web page in an activity. startActivity packs the title and URL into the launching
 * Intent, initView configures the WebView, and initData reads both extras back, setting the title
 * text and loading the URL. The back button only finishes the activity.
 */
package com.weltario.bianpao.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weltario.bianpao.R;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.lib.activity.BaseActivity;

/**
 * 网页（用户协议、隐私策略等）
 */
public class WebYXActivity extends BaseActivity {
    @BindView(R.id.act_web_yx_tv_title)
    TextView tvTitle;
    @BindView(R.id.act_web_yx_webView)
    WebView webView;

    /**
     * The extra keys "title" and "url" must match the ones read in initData; mContext should be an
     * Activity, since no FLAG_ACTIVITY_NEW_TASK is added, which Android requires when starting
     * from other contexts.
     */
    public static void startActivity(Context mContext, String title, String url) {
        Intent intent = new Intent(mContext, WebYXActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_web_yx;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // JavaScript is switched on so that pages relying on scripts work inside the view.
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.act_web_yx_iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
