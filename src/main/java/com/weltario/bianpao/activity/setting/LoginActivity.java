/*
 * Phone login in two requests: the user enters a phone number, the app asks the server to send a
 * code, then a dialog collects the code and login sends the phone and code together. The phone is
 * captured into a field once, when the code is requested, so login uses that number even if the
 * input is edited afterwards. Both requests share errorConsumer, which hides the loading dialog
 * and shows the server's message or the exception message. On success the phone flag is saved, and
 * CommonBizUtils stores the login response and moves on to the main screen.
 */
package com.weltario.bianpao.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.weltario.bianpao.R;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.BPRetrofitUtil;
import com.weltario.bianpao.http.resp.ConstantBooleanResp;
import com.weltario.bianpao.http.resp.LoginResp;
import com.weltario.bianpao.utils.CommonBizUtils;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.bianpao.view.dialog.CodeDialogView;
import com.weltario.bianpao.view.view.CustomerToast;
import com.weltario.lib.activity.BaseActivity;

import io.reactivex.functions.Consumer;

/**
 * 手机号验证码登录
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.act_login_et_phone)
    EditText etPhone;

    /**
     * Set only after the eleven-digit check passes; sendCode and login both read it.
     */
    private String phone;

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.act_login_iv_back, R.id.act_login_btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_login_iv_back:
                finish();
                break;
            case R.id.act_login_btn_code://获取验证码
                phone = etPhone.getText().toString().trim();
                // matches requires the whole string to be exactly eleven digits. Ten or twelve
                // digits, a leading plus sign or an inner space all fail.
                if (!phone.matches("\\d{11}")) {
                    CustomerToast.showToast(mContext, "请输入正确的手机号", false);
                    return;
                }
                sendCode();
                break;
        }
    }

    private void sendCode() {
        showLoadDialog();
        mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().sendCode(phone)
                .subscribe(new Consumer<ConstantBooleanResp>() {
                    @Override
                    public void accept(ConstantBooleanResp resp) throws Exception {
                        hideLoadDialog();
                        // The code dialog opens only after the server accepts the send request. On
                        // failure errorConsumer runs and no dialog appears.
                        showCodeDialog();
                    }
                }, errorConsumer));
    }

    private void showCodeDialog() {
        CodeDialogView codeDialogView = new CodeDialogView(mContext);
        codeDialogView.setOnClickSubmitListener(new CodeDialogView.SubmitListener() {
            @Override
            public void onClickSubmit(String value) {
                // The value is passed on unchecked, and the server decides whether the code is
                // right.
                login(value);
            }

            // Cancel does nothing, and the code button stays available to request again.
            @Override
            public void onClickCancel() {
            }
        });
        new XPopup.Builder(mContext)
                .asCustom(codeDialogView)
                .show();
    }

    private void login(String code) {
        showLoadDialog();
        mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().login(phone, code)
                .subscribe(new Consumer<LoginResp>() {
                    @Override
                    public void accept(LoginResp loginResp) throws Exception {
                        hideLoadDialog();
                        // The flag is stored before CommonBizUtils saves the user info and
                        // navigates away.
                        UserDataCacheManager.getInstance().setPhone(true);
                        CommonBizUtils.saveUserInfoAndToMainAct(mContext, loginResp);
                    }
                }, errorConsumer));
    }

    /**
     * A field initializer, so it exists before any request is made; sendCode and login both use
     * it.
     */
    private final Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
            hideLoadDialog();
            if (e instanceof BPRetrofitUtil.APIException) {
                CustomerToast.showToast(mContext, ((BPRetrofitUtil.APIException) e).message, false);
            } else {
                CustomerToast.showToast(mContext, e.getMessage(), false);
            }
        }
    };
}
