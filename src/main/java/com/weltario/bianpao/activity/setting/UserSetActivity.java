/*
 * Profile screen: it shows the avatar, id and nickname from the stored user info. From here the
 * user can save a new nickname, open account cancellation or log out. Saving trims and checks the
 * name, sends it to the server, stores the returned user info and posts it on RxBus under
 * "USER_DATA_UPDATE" for other subscribers. The screen stays open after saving; only back closes
 * it.
 */
package com.weltario.bianpao.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.weltario.bianpao.R;
import com.weltario.bianpao.bean.UserInfo;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.BPRetrofitUtil;
import com.weltario.bianpao.utils.CommonBizUtils;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.bianpao.view.view.CustomerToast;
import com.weltario.lib.activity.BaseActivity;
import com.weltario.lib.imageloader.CommonImageLoader;
import com.weltario.lib.view.CircleImageView;

import io.reactivex.functions.Consumer;

/**
 * 用户信息设置
 */
public class UserSetActivity extends BaseActivity {
    @BindView(R.id.act_user_set_iv_head)
    CircleImageView ivHead;
    @BindView(R.id.act_user_set_tv_id)
    TextView tvId;
    @BindView(R.id.act_user_set_et_nickname)
    EditText etNickname;

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, UserSetActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_user_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    protected void initData() {
        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
        // With no stored user info, the views keep their layout defaults and nothing is loaded.
        if (userInfo == null) {
            return;
        }
        // An empty URL skips the loader and keeps the layout's image. Otherwise the default head
        // shows while loading and if loading fails.
        if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
            CommonImageLoader.getInstance().load(userInfo.avatarUrl)
                    .error(R.mipmap.icon_defaut_head)
                    .placeholder(R.mipmap.icon_defaut_head)
                    .into(ivHead);
        }
        etNickname.setText(userInfo.nickname);
        // For example, id 42 shows as "ID: 42".
        tvId.setText("ID: " + userInfo.id);
    }

    @OnClick({R.id.act_user_set_iv_back, R.id.act_user_set_tv_save,
            R.id.act_user_set_ll_cancellation, R.id.act_user_set_btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_user_set_iv_back:
                finish();
                break;
            case R.id.act_user_set_tv_save://修改昵称
                updateNickname();
                break;
            case R.id.act_user_set_ll_cancellation://注销账户
                AccountCancellationActivity.startActivity(mContext);
                break;
            case R.id.act_user_set_btn_logout://退出登录
                // Passes the activity itself to logout; this method does not finish the screen.
                UserDataCacheManager.getInstance().logout(this);
                break;
        }
    }

    private void updateNickname() {
        String nickname = etNickname.getText().toString().trim();
        // After trimming, input made only of spaces counts as empty and is rejected.
        if (TextUtils.isEmpty(nickname)) {
            CustomerToast.showToast(mContext, "昵称不能为空", false);
            return;
        }
        // The keyboard is closed before the loading dialog appears.
        CommonBizUtils.closeSoftInput(etNickname);
        showLoadDialog();
        mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().updateNickname(nickname)
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        hideLoadDialog();
                        // Saves the server's reply rather than the typed text, so the cache holds
                        // what the server returned.
                        UserDataCacheManager.getInstance().saveUserInfo(userInfo);
                        // Posted after saving, so the cache is already updated when the event goes
                        // out.
                        RxBus.get().post("USER_DATA_UPDATE", userInfo);
                        CustomerToast.showToast(mContext, "修改成功", true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideLoadDialog();
                        if (e instanceof BPRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((BPRetrofitUtil.APIException) e).message, false);
                        } else {
                            CustomerToast.showToast(mContext, e.getMessage(), false);
                        }
                    }
                }));
    }
}
