/*
 * Runs the account deletion screen. Ticking the agreement box enables the submit button, submit
 * opens a confirmation dialog, and confirming sends the cancellation request in the background. On
 * success the loading dialog is hidden and UserDataCacheManager logs the user out. On failure the
 * server message, or else the throwable's own message, is shown as a toast. The subscription is
 * added to mSubscriptions from BaseActivity.
 */
package com.weltario.bianpao.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.weltario.bianpao.R;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.BPRetrofitUtil;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.bianpao.view.dialog.DoubleTipsDialogView;
import com.weltario.bianpao.view.view.CustomerToast;
import com.weltario.lib.activity.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 注销账户
 */
public class AccountCancellationActivity extends BaseActivity {
    @BindView(R.id.act_account_cancellation_cb_agree)
    CheckBox checkBox;
    @BindView(R.id.act_account_cancellation_btn_submit)
    Button submitBtn;

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, AccountCancellationActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_account_cancellation;
    }

    @OnClick({R.id.act_account_cancellation_btn_submit, R.id.act_account_cancellation_iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_account_cancellation_btn_submit:
                cancellation();
                break;
            case R.id.act_account_cancellation_iv_back:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        // Keeps submit enabled exactly while the box is checked. Before the first change, the
        // button keeps whatever enabled state the layout gives it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                submitBtn.setEnabled(isChecked);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Only builds and shows the dialog. Nothing is sent until its submit callback fires, and the
     * cancel callback does nothing.
     */
    private void cancellation() {
        DoubleTipsDialogView dialogView = new DoubleTipsDialogView(mContext, "您确定要注销账号？");
        dialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
            @Override
            public void onClickSubmit() {
                // Both result callbacks hide this dialog first, so it closes whether the request
                // succeeds or fails.
                showLoadDialog();
                // The request runs on the io scheduler and both callbacks run on the main thread,
                // where touching the dialog and showing toasts is allowed.
                mSubscriptions.add(BPEnpcryptionRetrofitWrapper
                        .getInstance()
                        .cancellation()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object result) throws Exception {
                                hideLoadDialog();
                                // The reply body is ignored: any successful emission counts as a
                                // completed cancellation and triggers logout.
                                UserDataCacheManager.getInstance().logout(mContext);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                hideLoadDialog();
                                // APIException carries a message field that is read directly. Any
                                // other error, such as a network failure, falls back to
                                // getMessage, which may be null.
                                if (e instanceof BPRetrofitUtil.APIException) {
                                    CustomerToast.showToast(mContext, ((BPRetrofitUtil.APIException) e).message, false);
                                } else {
                                    CustomerToast.showToast(mContext,
                                            e.getMessage(), false);
                                }
                            }
                        }));
            }

            @Override
            public void onClickCancel() {

            }
        });
        // XPopup displays the custom view built above, with its listener already attached.
        new XPopup.Builder(mContext)
                .asCustom(dialogView)
                .show();
    }
}
