/*
 * Shows the About screen: initData fills the version and description text and replaces the name
 * label with the COMMON_APP_NAME metadata string when it is present. onViewClicked routes four
 * taps: back closes the screen, privacy and agreement open their pages in WebYXActivity, and the
 * last hands a web address to any app that handles ACTION_VIEW. The views are bound through Butter
 * Knife before these callbacks run.
 */
package com.weltario.bianpao.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weltario.bianpao.R;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.lib.activity.BaseActivity;

/**
 * 用户关于页面
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.act_about_tv_version)
    TextView tvVersion;
    @BindView(R.id.act_about_tv_name)
    TextView tvName;
    @BindView(R.id.act_about_tv_content)
    TextView tvContent;

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, AboutActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void initData() {
        tvVersion.setText("v2.6.0");
        tvContent.setText("多种浪漫烟花，让您手机上也能欣赏烟花；多种响亮的鞭炮，带您重温喜庆的味道");
        String appName = "";
        ActivityInfo info;
        try {
            // Reads the metadata declared on this activity's manifest entry. Any exception here,
            // including a null metaData bundle, is swallowed, so appName stays empty.
            info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            appName = info.metaData.getString("COMMON_APP_NAME");
            info.metaData.getInt("COMMON_APP_ICON");
        } catch (Exception e) {
        }
        // With an empty or absent name, the label keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(appName)) {
            tvName.setText(appName);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_user_about;
    }

    @OnClick({R.id.act_about_iv_back, R.id.act_about_tv_yinsi,
            R.id.act_about_tv_xieyi, R.id.act_about_tv_icp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_about_iv_back://返回
                finish();
                break;
            case R.id.act_about_tv_yinsi://隐私政策
                WebYXActivity.startActivity(mContext, "隐私策略",
                        "http://www.app-site.example/app/bianpaoprivacy.html");
                break;
            case R.id.act_about_tv_xieyi://用户协议
                WebYXActivity.startActivity(mContext, "用户协议",
                        "http://www.app-site.example/app/bianpaouserAgreement.html");
                break;
            case R.id.act_about_tv_icp:
                Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                // This page goes to an external handler through the system, not to the in-app
                // WebYXActivity used for the two pages above.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
        }
    }
}
