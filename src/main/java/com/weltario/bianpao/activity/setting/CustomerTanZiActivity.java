/*
 * Edits the single TanZi string. onResume loads the cached value into the input box, and the clear
 * icon shows only while the box has text. Save writes the box's text to UserDataCacheManager and
 * closes the screen, while back closes without saving.
 */
package com.weltario.bianpao.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weltario.bianpao.R;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.lib.activity.BaseActivity;

/**
 * 用户设置-自定义弹字
 */
public class CustomerTanZiActivity extends BaseActivity {
    @BindView(R.id.act_customer_tan_zi_et_content)
    EditText etContent;
    @BindView(R.id.act_customer_tan_zi_iv_clear)
    ImageView ivClear;
    private String name;
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, CustomerTanZiActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_customer_tan_zi;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume puts the cached text back, so unsaved edits are lost when the
        // screen returns to the foreground.
        showUserInfo();
    }
    private void showUserInfo() {
        name = UserDataCacheManager.getInstance().getTanZi();
        // setText fires the watcher added in initView, which sets the clear icon's visibility to
        // match the loaded text.
        etContent.setText(name);
    }
    @OnClick({R.id.act_customer_tan_zi_iv_back,R.id.act_customer_tan_zi_iv_clear,R.id.act_customer_tan_zi_tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_customer_tan_zi_iv_back://返回
            finish();
            break;
            case R.id.act_customer_tan_zi_iv_clear:
                etContent.setText("");
                ivClear.setVisibility(View.GONE);
                break;
            case R.id.act_customer_tan_zi_tvSave:
                name = etContent.getText().toString();
                // Any text is saved, including an empty string, because no check runs before
                // setTanZi.
                UserDataCacheManager.getInstance().setTanZi(name);
                finish();
                break;
        }
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // The watcher must be attached before showUserInfo fills the box, or the clear icon will
        // not match the loaded text.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For "abc", length 3 shows the icon; after clearing, length 0 hides it.
                ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
    }
}
