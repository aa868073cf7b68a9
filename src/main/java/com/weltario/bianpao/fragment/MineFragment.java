/*
 * Shows the signed-in user's profile, with avatar, nickname and ID, plus a membership badge, an ad
 * slot and a set of shortcut rows. It registers with RxBus in initData and unregisters in
 * onDestroy, so user-data events reach onUpdateUserInfo while the fragment lives. The first
 * visible lazyLoad installs the pull-to-refresh listener once. Each visible lazyLoad for a
 * logged-in user shows the cached profile at once, then fetches a fresh copy through loadUserInfo,
 * which saves it to UserDataCacheManager and redraws. Clicks go to settings activities, popup
 * dialogs or WeChat mini-program launches, and the launches may first ask for confirmation
 * depending on MApp's ad flags.
 */
package com.weltario.bianpao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.R;
import com.weltario.bianpao.activity.setting.AboutActivity;
import com.weltario.bianpao.activity.setting.CustomerTanMuActivity;
import com.weltario.bianpao.activity.setting.FeedbackActivity;
import com.weltario.bianpao.activity.setting.MemberActivity;
import com.weltario.bianpao.activity.setting.UserSetActivity;
import com.weltario.bianpao.bean.UserInfo;
import com.weltario.bianpao.bean.UserMemberInfo;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.BPRetrofitUtil;
import com.weltario.bianpao.utils.ADCallBackUtils;
import com.weltario.bianpao.utils.CommonBizUtils;
import com.weltario.bianpao.view.dialog.DoubleTipsDialogView;
import com.weltario.bianpao.view.dialog.TipsFocusWxDialogView;
import com.weltario.bianpao.view.dialog.ZFBRedDialogView;
import com.weltario.bianpao.view.view.CustomerToast;
import com.weltario.lib.fragment.BaseFragment;
import com.weltario.lib.imageloader.CommonImageLoader;
import com.weltario.lib.utils.ToastUtil;
import com.weltario.lib.view.CircleImageView;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;

/**
 * Screen body comes from frag_mine. The isInit, isVisible and isLoad flags and mSubscriptions come
 * from BaseFragment and drive when lazyLoad does its work.
 */
public class MineFragment extends BaseFragment {


    /**
     * Filled by showUserData from the avatar URL, or set to the default head image when the URL is
     * empty; clicking it opens user settings after a login check.
     */
    @BindView(R.id.frag_mine_iv_headImg)
    CircleImageView ivHeadImg;
    @BindView(R.id.frag_mine_tv_name)
    TextView tvName;
    @BindView(R.id.frag_mine_tv_account)
    TextView tvAccount;
    /**
     * Crown badge that only showMember makes visible, and only for the five membership tags it
     * knows; no path here hides it again.
     */
    @BindView(R.id.frag_mine_iv_huangGuan)
    ImageView ivHuangGuan;
    /**
     * Pull-to-refresh container. The fetch success, the fetch error and showUserData all call
     * finishRefresh, and the listener does so itself when logged out, so the spinner is always
     * stopped.
     */
    @BindView(R.id.frag_mine_srl_view)
    SmartRefreshLayout mSrlView;
    /**
     * Ad container, shown and filled by lazyLoad only when isCanAd(true) holds, and set to GONE
     * otherwise.
     */
    @BindView(R.id.frag_mine_fl_ad)
    FrameLayout flAd;
    @BindView(R.id.frag_mine_ll_zfbred)
    LinearLayout llZfbRed;
    /**
     * Mini-program shortcut group, visible only when isCanAd(false) holds and WeChat is installed;
     * lazyLoad re-evaluates this on every visible pass.
     */
    @BindView(R.id.frag_mine_minapp)
    LinearLayout llMinapp;
    @BindView(R.id.frag_mine_ll_reward)
    LinearLayout llReward;

    /**
     * Pattern with exactly two decimal places, so 3.5 formats as "3.50" and 2 formats as "2.00".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");


    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.frag_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must pair with the unregister in onDestroy; without this call, USER_DATA_UPDATE posts
        // never reach onUpdateUserInfo.
        RxBus.get().register(this);
    }

    /**
     * Only attaches the refresh listener and loads nothing itself; lazyLoad calls it once, guarded
     * by isLoad.
     */
    private void loadData() {
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When logged in, the refresh waits for loadUserInfo, whose callbacks end it.
                // Otherwise it finishes immediately so the spinner does not hang.
                if (UserDataCacheManager.getInstance().isLogin()) {
                    // 加载用户信息
                    loadUserInfo();
                } else {
                    mSrlView.finishRefresh();
                }
            }
        });
    }


    /**
     * One handler for every clickable row; the switch on the view id chooses between launching a
     * mini-program, opening an activity or showing a popup.
     */
    @OnClick({R.id.frag_mine_iv_headImg, R.id.frag_mine_ll_name, R.id.frag_mine_ll_setting,
            R.id.frag_mine_ll_feelback, R.id.frag_mine_ll_abount, R.id.frag_mine_ll_wxgongzhonghao,
            R.id.frag_mine_ll_zfbred, R.id.frag_mine_ll_reward, R.id.frag_mine_jizhang,
            R.id.frag_mine_music, R.id.frag_mine_yundong, R.id.frag_mine_songzhufu,
            R.id.frag_mine_shixiang, R.id.frag_mine_ll_tanMu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The five mini-program cases share one flow: check that WeChat is installed,
            // optionally confirm, then send a launch request. The cases differ only in
            // req.userName.
            case R.id.frag_mine_jizhang:
                // Checked before anything else, so without WeChat the user only sees the toast and
                // no dialog or request is created.
                if (!MApp.getInstance().getWxapi().isWXAppInstalled()) {

                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                // If either isCanAd(true) or isCanHAd(true) is false, the launch is deferred to
                // the dialog's submit button and the return skips the direct launch below; cancel
                // does nothing.
                if (!MApp.getInstance().isCanAd(true) || !MApp.getInstance().isCanHAd(true)) {
                    DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "您确定打开该小程序？");
                    doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            // A fresh IWXAPI is built with the fixed app id here instead of using
                            // MApp's shared instance, which is only used for the install check.
                            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID_1";
                            // Empty path, so no specific page inside the mini-program is
                            // requested.
                            req.path = "";
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    new XPopup.Builder(getContext())
                            .asCustom(doubleTipsDialogView).show();
                    return;
                }

                // Reached only when both ad flags are true: the mini-program opens with no
                // confirmation.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID_1";
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
                break;
            // Same flow as the case above, targeting the second mini-program id; the numbered
            // locals avoid clashing with the api and req names declared in the first case's scope.
            case R.id.frag_mine_music:
                if (!MApp.getInstance().getWxapi().isWXAppInstalled()) {

                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                if (!MApp.getInstance().isCanAd(true) || !MApp.getInstance().isCanHAd(true)) {
                    DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "您确定打开该小程序？");
                    doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID_2";
                            req.path = "";
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    new XPopup.Builder(getContext())
                            .asCustom(doubleTipsDialogView).show();
                    return;
                }

                IWXAPI api1 = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req1 = new WXLaunchMiniProgram.Req();
                req1.userName = "YOUR_MINI_PROGRAM_ID_2";
                req1.path = "";
                req1.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api1.sendReq(req1);
                break;
            // Same confirm-or-launch flow, targeting the third mini-program id.
            case R.id.frag_mine_yundong:
                if (!MApp.getInstance().getWxapi().isWXAppInstalled()) {

                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                if (!MApp.getInstance().isCanAd(true) || !MApp.getInstance().isCanHAd(true)) {
                    DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "您确定打开该小程序？");
                    doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID_3";
                            req.path = "";
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    new XPopup.Builder(getContext())
                            .asCustom(doubleTipsDialogView).show();
                    return;
                }

                IWXAPI api2 = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req2 = new WXLaunchMiniProgram.Req();
                req2.userName = "YOUR_MINI_PROGRAM_ID_3";
                req2.path = "";
                req2.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api2.sendReq(req2);
                break;
            // Same confirm-or-launch flow, targeting the fourth mini-program id.
            case R.id.frag_mine_songzhufu:
                if (!MApp.getInstance().getWxapi().isWXAppInstalled()) {

                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                if (!MApp.getInstance().isCanAd(true) || !MApp.getInstance().isCanHAd(true)) {
                    DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "您确定打开该小程序？");
                    doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID_4";
                            req.path = "";
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    new XPopup.Builder(getContext())
                            .asCustom(doubleTipsDialogView).show();
                    return;
                }

                IWXAPI api3 = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req3 = new WXLaunchMiniProgram.Req();
                req3.userName = "YOUR_MINI_PROGRAM_ID_4";
                req3.path = "";
                req3.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api3.sendReq(req3);
                break;
            // Same confirm-or-launch flow, targeting the fifth mini-program id.
            case R.id.frag_mine_shixiang:
                if (!MApp.getInstance().getWxapi().isWXAppInstalled()) {

                    ToastUtil.showMidleToast("请先安装微信客户端！");
                    return;
                }
                if (!MApp.getInstance().isCanAd(true) || !MApp.getInstance().isCanHAd(true)) {
                    DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "您确定打开该小程序？");
                    doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                        @Override
                        public void onClickSubmit() {
                            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID_5";
                            req.path = "";
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    new XPopup.Builder(getContext()).asCustom(doubleTipsDialogView).show();
                    return;
                }

                IWXAPI api4 = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req4 = new WXLaunchMiniProgram.Req();
                req4.userName = "YOUR_MINI_PROGRAM_ID_5";
                req4.path = "";
                req4.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api4.sendReq(req4);
                break;
            // The membership screen opens without any login check, unlike the settings and
            // feedback rows.
            case R.id.frag_mine_ll_reward:
                MemberActivity.startAct(mContext);
                break;
            // The avatar and name rows fall through to the same action, both gated by
            // CommonBizUtils.isLogin.
            case R.id.frag_mine_iv_headImg:
            case R.id.frag_mine_ll_name:
                if (CommonBizUtils.isLogin(mContext)) {
                    UserSetActivity.startActivity(mContext);
                }
                break;
            case R.id.frag_mine_ll_zfbred:
                ZFBRedDialogView zfbRedDialogView = new ZFBRedDialogView(mContext);
                // The dialog's exit callback is left empty, so closing it triggers nothing in this
                // fragment.
                zfbRedDialogView.setOnClickListener(new ZFBRedDialogView.ClickListener() {
                    @Override
                    public void exit() {
                    }
                });
                new XPopup.Builder(getContext()).asCustom(zfbRedDialogView).show();
                break;
            // Opens the same UserSetActivity as the avatar and name rows, here through a plain
            // Intent instead of the activity's static starter.
            case R.id.frag_mine_ll_setting:
                if (CommonBizUtils.isLogin(mContext)) {
                    startActivity(new Intent(mContext, UserSetActivity.class));
                }
                break;
            // Feedback requires login; the About and custom danmaku screens below do not.
            case R.id.frag_mine_ll_feelback:
                if (CommonBizUtils.isLogin(mContext)) {
                    FeedbackActivity.startActivity(mContext);
                }
                break;
            case R.id.frag_mine_ll_abount:
                AboutActivity.startActivity(mContext);
                break;
            case R.id.frag_mine_ll_tanMu:
                CustomerTanMuActivity.startActivity(mContext);
                break;
            case R.id.frag_mine_ll_wxgongzhonghao:
                // Shown through a fresh XPopup builder on each click, so repeated taps create new
                // dialog instances.
                TipsFocusWxDialogView tipsFocusWxDialogView = new TipsFocusWxDialogView(mContext);
                new XPopup.Builder(mContext).asCustom(tipsFocusWxDialogView).show();
                break;
        }
    }

    @Override
    protected void lazyLoad() {
        // Work happens only once the view is initialised and the fragment is visible, so views
        // bound by ButterKnife exist before they are touched.
        if (isInit && isVisible) {
            if (MApp.getInstance().isCanAd(true)) {
                flAd.setVisibility(View.VISIBLE);
                ADCallBackUtils.showInfoHuaWeiAD(mContext, flAd, false, true);
            } else {
                flAd.setVisibility(View.GONE);
            }
            // Uses isCanAd(false), not the true variant used for the ad slot, together with the
            // WeChat install check; either one failing hides the whole mini-program group.
            if (!MApp.getInstance().isCanAd(false) || !MApp.getInstance().getWxapi().isWXAppInstalled()) {
                llMinapp.setVisibility(View.GONE);
            } else {
                llMinapp.setVisibility(View.VISIBLE);
            }

            Log.i("ttttttt", "mine");
            // isLoad keeps the refresh listener from being reinstalled on later visible passes,
            // while the login branch below still runs each time.
            if (!isLoad) {
                loadData();
            }
            // Cached data is drawn first so the screen is filled before the network reply arrives,
            // after which loadUserInfo overwrites it. The badge comes from MApp's member info and
            // is not refetched here.
            if (UserDataCacheManager.getInstance().isLogin()) {
                showUserData(UserDataCacheManager.getInstance().getUserInfo());
                loadUserInfo();
                showMember();
            }
            // Set even when logged out, so a later login does not reinstall the listener; only the
            // user data is loaded on later passes.
            isLoad = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Maps memberTag to a crown image. A null member info returns early, and an unknown tag leaves
     * the badge exactly as it was, e.g. still showing an earlier crown.
     */
    private void showMember() {
        UserMemberInfo memberInfo = MApp.getInstance().getUserMemberInfo();
        if (memberInfo == null) {
            return;
        }
        if ("打赏会员".equals(memberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguang_dashang);
        } else if ("体验会员".equals(memberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_tiyan);
        } else if ("月费会员".equals(memberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_yue);
        } else if ("年费会员".equals(memberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguan_nian);
        } else if ("永久会员".equals(memberInfo.memberTag)) {
            ivHuangGuan.setVisibility(View.VISIBLE);
            ivHuangGuan.setImageResource(R.mipmap.icon_member_huangguang_yongjiu);
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The subscription is kept in mSubscriptions from BaseFragment. On success the reply is
        // saved first and then read back from the cache, so the screen shows what the cache holds
        // rather than the raw reply.
        mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().getUserInfo().subscribe(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                mSrlView.finishRefresh();
                UserDataCacheManager.getInstance().saveUserInfo(userInfo);
                showUserData(UserDataCacheManager.getInstance().getUserInfo());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Stops the spinner and hides any loading dialog before reporting. API errors show
                // their own message field, and other failures show the throwable's message.
                mSrlView.finishRefresh();
                hideLoadDialog();
                if (throwable instanceof BPRetrofitUtil.APIException) {
                    CustomerToast.showToast(mContext,
                            ((BPRetrofitUtil.APIException) throwable).message,
                            false);

                } else {
                    CustomerToast.showToast(mContext,
                            throwable.getMessage(),
                            false);
                }
            }
        }));
    }

    /**
     * Delivered on the main thread because showUserData changes views; any USER_DATA_UPDATE post
     * carrying a UserInfo redraws the profile without a network call.
     */
    @Subscribe(tags = {
            @Tag("USER_DATA_UPDATE")
    }, thread = EventThread.MAIN_THREAD)
    public void onUpdateUserInfo(UserInfo userInfo) {
        showUserData(userInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration happens at fragment destroy, not view destroy, which matches the register
        // call in initData.
        RxBus.get().unregister(this);
    }

    private void showUserData(UserInfo userInfo) {

        // Ends the refresh here too, so every display path, cached or fetched, stops the spinner.
        mSrlView.finishRefresh();
        // An empty or null avatar URL goes straight to the default image. Otherwise the loader
        // shows the default while loading and again if loading fails.
        if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
            CommonImageLoader.getInstance().load(userInfo.avatarUrl)
                    .error(R.mipmap.icon_defaut_head)
                    .placeholder(R.mipmap.icon_defaut_head)
                    .into(ivHeadImg);
        } else {
            ivHeadImg.setImageResource(R.mipmap.icon_defaut_head);
        }
        // String.valueOf keeps a null nickname from failing, but it shows the text "null".
        tvName.setText(String.valueOf(userInfo.nickname));
        // The ID is prefixed as-is, e.g. id 1024 shows as "ID: 1024".
        tvAccount.setText("ID: " + userInfo.id);
    }


}
