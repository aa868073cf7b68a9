/*
 * Gives each screen a fixed startup order and one shared loading dialog. Views are bound after
 * setContentView because ButterKnife looks them up in the inflated layout. Subclasses fill the
 * three abstract hooks and add RxJava disposables to mSubscriptions for teardown. BaseFragment
 * reaches the dialog through its host activity.
 */
package com.weltario.lib.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import butterknife.ButterKnife;
import io.reactivex.disposables.Disposable;

/**
 * 基础Activity: 设置布局, 绑定视图, 然后依次调用 initView 与 initData。
 * mSubscriptions 中的订阅在 onDestroy 时取消。
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;
    protected ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    private ProgressDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getChildContentLayoutRes());
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initData();
    }

    protected abstract int getChildContentLayoutRes();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    public void showLoadDialog() {
        // A dialog shown on a finishing activity would outlive its window, so the call is ignored.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and reused, so repeated calls show the same dialog rather
        // than stacking new ones. Touching outside it does not dismiss it.
        if (mLoadDialog == null) {
            mLoadDialog = new ProgressDialog(this);
            mLoadDialog.setMessage("加载中...");
            mLoadDialog.setCanceledOnTouchOutside(false);
        }
        mLoadDialog.show();
    }

    public void hideLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before teardown so it is not left attached to a destroyed
        // window.
        hideLoadDialog();
        for (Disposable disposable : mSubscriptions) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        // The list is cleared so disposed entries are no longer held.
        mSubscriptions.clear();
        super.onDestroy();
    }
}
