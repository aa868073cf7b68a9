/*
 * Feedback screen: the user types text and submits it to the server through the encryption
 * retrofit wrapper. Back finishes the screen. Submit trims and checks the text, shows a loading
 * dialog, and on success shows a toast and closes. On error it hides the dialog and shows the
 * server's message or the exception message. The request's disposable is added to mSubscriptions,
 * held by BaseActivity.
 */
package com.weltario.bianpao.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.weltario.bianpao.R;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.BPRetrofitUtil;
import com.weltario.bianpao.http.resp.ConstantBooleanResp;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.bianpao.view.view.CustomerToast;
import com.weltario.lib.activity.BaseActivity;

import io.reactivex.functions.Consumer;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.act_feedback_et_content)
    EditText etContent;

    /**
     * Static launcher with no extras, so the screen always opens with an empty input.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, FeedbackActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.act_feedback_iv_back, R.id.act_feedback_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_feedback_iv_back:
                finish();
                break;
            case R.id.act_feedback_btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Trims first, so input made only of spaces counts as empty and is rejected before any
        // request is made.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CustomerToast.showToast(mContext, "请输入反馈内容", false);
            return;
        }
        showLoadDialog();
        mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().feedback(content)
                .subscribe(new Consumer<ConstantBooleanResp>() {
                    @Override
                    public void accept(ConstantBooleanResp resp) throws Exception {
                        // The dialog is hidden on both the success and error paths, so it never
                        // stays up after the request ends.
                        hideLoadDialog();
                        CustomerToast.showToast(mContext, "提交成功", true);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideLoadDialog();
                        // APIException carries the server's message field, which is shown in
                        // preference to getMessage for errors the server reports.
                        if (e instanceof BPRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((BPRetrofitUtil.APIException) e).message, false);
                        } else {
                            CustomerToast.showToast(mContext, e.getMessage(), false);
                        }
                    }
                }));
    }
}
