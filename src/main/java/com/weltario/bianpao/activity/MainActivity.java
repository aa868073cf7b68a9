/*
 * Hosts a three-page pager that can't be swiped, whose pages follow a radio-button tab bar, and
 * ties ads, usage counting and a membership prompt to the activity lifecycle. initView builds the
 * pages and picks the starting tab from the "index" extra. When logged in, it fetches member and
 * GongDe info. It also starts a once-per-second counter that adds to today's play time. initData
 * registers a screen-on receiver that onDestroy removes. On each resume, onResume compares cached
 * numbers with thresholds to send upload calls, then either schedules a delayed ad or, past 1800
 * counted seconds, shows a membership dialog that isShowMemberTips keeps to one at a time.
 */
package com.weltario.bianpao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.R;
import com.weltario.bianpao.activity.setting.MemberActivity;
import com.weltario.bianpao.bean.UserMemberInfo;
import com.weltario.bianpao.bean.gongde.UserGongDeInfo;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.config.ADFloatUtils;
import com.weltario.bianpao.fragment.IndexFragment;
import com.weltario.bianpao.fragment.MineFragment;
import com.weltario.bianpao.fragment.QiFuFragment;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.BPRetrofitUtil;
import com.weltario.bianpao.utils.ADCallBack;
import com.weltario.bianpao.utils.ADCallBackUtils;
import com.weltario.bianpao.utils.AdCommonBizUtils;
import com.weltario.bianpao.utils.CommonBizUtils;
import com.weltario.bianpao.utils.CustomerAdUtils;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.bianpao.view.dialog.TipsMemberDialogView;
import com.weltario.bianpao.view.view.CustomerToast;
import com.weltario.lib.activity.BaseMActivity;
import com.weltario.lib.view.NoScrollViewPager;
import com.weltario.lib.view.viwpager.MainViewPagerAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页
 */
public class MainActivity extends BaseMActivity {

    /**
     * Log tag for the lifecycle messages in onResume, onPause and onStop.
     */
    private static final String TAG = "MainActivity1";

    /**
     * Filled in by MainActivity_ViewBinding. Page indexes follow the order of mFragmentList.
     */
    @BindView(R.id.act_main_vp)
    NoScrollViewPager mViewPager;
    @BindView(R.id.act_main_tab_rg)
    RadioGroup mRadioGroup;

    /**
     * The tab buttons are checked by showTab, which fires the group listener that moves the pager.
     */
    @BindView(R.id.act_main_tab_rb_mine)
    RadioButton mRbMine;
    @BindView(R.id.act_main_tab_rb_bianpao)
    RadioButton mBianPao;

    @BindView(R.id.act_main_tab_rb_qifu)
    RadioButton mQiFu;


    private MainViewPagerAdapter mMainViewPagerAdapter;
    /**
     * Fixed page order: IndexFragment is 0, QiFuFragment is 1 and MineFragment is 2. The tab
     * switch and showTab rely on these indexes.
     */
    private List<Fragment> mFragmentList;

    private static final int REQUEST_SIGN_IN_LOGIN = 1002;

    private final boolean showWm = true;
    /**
     * Time in milliseconds of the last accepted back press. Starting at 0 lets the first press
     * always pass the 2000 ms check.
     */
    private Long lastClick = 0L;
    /**
     * Current tab index, written by the tab listener and by showTab.
     */
    private int position = 0;
    /**
     * Counts the resumes that took the ad branch of onResume.
     */
    private int showNumber = 0;
    /**
     * True while a membership dialog is on screen. It is shared by onResume and getMemberInfo so
     * that only one dialog is stacked, and either dialog button resets it.
     */
    private boolean isShowMemberTips = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The receiver is registered here and unregistered in onDestroy, so its lifetime matches
        // this activity.
        registerReceiver(receiver, filter);

        //上报次留
        AdCommonBizUtils.uploadActiveNextDay(mSubscriptions);
    }

    /**
     * Time of the last accepted screen-on event. Starting at 0 lets the first one qualify.
     */
    private long lastSplashTime = 0;
    /**
     * On screen-on, when ads are allowed, opens SplashRepeatActivity at most once per minute.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!MApp.getInstance().isCanAd(true)) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // With 1000 * 60 = 60000 ms, screen-on events at t and t+30 s give one launch, and
                // a third at t+61 s gives another. The stamp is set before the front-activity
                // check, so a skipped launch still starts a new 60-second window.
                if (System.currentTimeMillis() - lastSplashTime > 1000 * 60) {
                    lastSplashTime = System.currentTimeMillis();
                    // Skips the launch when no activity is current or a splash screen is already
                    // in front, so splashes never stack.
                    if (MApp.getInstance().getCurActivity() != null &&
                            !(MApp.getInstance().getCurActivity() instanceof SplashActivity) &&
                            !(MApp.getInstance().getCurActivity() instanceof SplashRepeatActivity)) {
                        mContext.startActivity(new Intent(mContext, SplashRepeatActivity.class));
                        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
                    }
                }
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void initView() {

        FStatusBarUtil.setTransparentForImageView(this, null);
        RxBus.get().register(this);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new IndexFragment());
        mFragmentList.add(new QiFuFragment());
        mFragmentList.add(new MineFragment());
        // Builds the pages, hooks up the tab bar, chooses the first tab and starts the play-time
        // counter. showTab must run after the listener is set, or checking a button would not move
        // the pager.
        mMainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mMainViewPagerAdapter);
        // Keeps one page on each side of the current page alive. From the middle page, all three
        // stay loaded.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id leaves position unchanged, so the pager is simply set to the same
                // page again.
                switch (checkedId) {
                    case R.id.act_main_tab_rb_bianpao:
                        position = 0;
                        break;
                    case R.id.act_main_tab_rb_qifu:
                        position = 1;
                        break;
                    case R.id.act_main_tab_rb_mine:
                        position = 2;
                        break;
                }
                if (mViewPager != null) {
                    // Passing false jumps to the page without a scroll animation.
                    mViewPager.setCurrentItem(position, false);
                }
                // Any tab other than the first loads an interstitial. This also runs when showTab
                // checks button 1 or 2, so starting on those tabs triggers a load too.
                if (position != 0 && MApp.getInstance().isCanAd(true)) {
                    CustomerAdUtils.loadChaPing(mContext, mSubscriptions);
                }
            }
        });
        // -1 is the default when the extra is absent, and it shows page 0 without checking any
        // button.
        int index = getIntent().getIntExtra("index", -1);
        showTab(index);
        // When logged in, the floating-ad decision is deferred to getMemberInfo(true), which shows
        // it only for non-members. Logged-out users get it right away if ads are allowed.
        if (UserDataCacheManager.getInstance().isLogin()) {
            getMemberInfo(true);
            getUserGongDeInfo();
        } else if (MApp.getInstance().isCanAd(true)) {
            ADFloatUtils.showFloadAd(mContext);
        }

        // interval starts at 0 and emits every 1000 ms, so the first second is counted at once.
        // Each tick adds 1 on the main thread, so 1800 ticks is 30 minutes. The subscription sits
        // in mSubscriptions with the other calls.
        mSubscriptions.add(
                Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                // The value is read and written in the same call, adding one
                                // second to the cached total.
                                UserDataCacheManager.getInstance().setTodayPlayTime(UserDataCacheManager.getInstance().getTodayPlayTime() + 1);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
    }

    /**
     * Stores the fetched GongDe info on MApp. On failure it hides any load dialog and shows a
     * toast.
     */
    private void getUserGongDeInfo() {
        mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().getUserGongDeInfo()
                .subscribe(new Consumer<UserGongDeInfo>() {
                               @Override
                               public void accept(UserGongDeInfo userGongDeInfo) throws Exception {
                                   MApp.getInstance().setUserGongDeInfou(userGongDeInfo);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideLoadDialog();
                                   // For APIException the toast uses its message field. For any
                                   // other error it uses getMessage().
                                   if (throwable instanceof BPRetrofitUtil.APIException) {
                                       BPRetrofitUtil.APIException exception = (BPRetrofitUtil.APIException) throwable;
                                       CustomerToast.showToast(mContext, exception.message, false);
                                   } else {
                                       CustomerToast.showToast(mContext, throwable.getMessage(), false);
                                   }
                               }
                           }
                ));
    }


    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_main;
    }

    /**
     * With index 2, position becomes 2, the pager goes to page 2 and mRbMine is checked. The
     * listener then sets position 2 again and may load an interstitial. An index other than -1 and
     * 0 to 2 checks no button.
     */
    private void showTab(int index) {
        if (index == -1) {
            position = 0;
            mViewPager.setCurrentItem(0);
        } else {
            position = index;
            mViewPager.setCurrentItem(index);
            switch (index) {
                case 0:
                    mBianPao.setChecked(true);
                    break;
                case 1:
                    mQiFu.setChecked(true);
                    break;
                case 2:
                    mRbMine.setChecked(true);
                    break;
            }
        }
    }

    @OnClick({})
    public void onViewClicked(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the RxBus registration from initView and the receiver from initData.
        // Unregistering a receiver that was never registered would throw.
        RxBus.get().unregister(this);
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first threshold comes from getCustomerVersionCode. "250" gives 250. A string that
        // won't parse is caught and leaves the fallback of 100.
        String ecpmb = MApp.getInstance().getCustomerVersionCode();
        int temp = 100;
        try {
            temp = Integer.parseInt(ecpmb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("ttttt", "getAdECPM: " + MApp.getInstance().getAdECPM());
        Log.d("ttttt", "ecpmb: " + temp);
        // The activation upload is sent when getAdECPM() reaches the threshold. It is checked
        // again on every resume.
        if (MApp.getInstance().getAdECPM() >= temp) {
            //上报激活
            AdCommonBizUtils.uploadActive(mSubscriptions);
        }

        // The second threshold has no fallback. If the string fails to parse, including null, the
        // exception skips both uploads.
        String ecpmb2 = MApp.getInstance().getCustomerMiniAppVersionCode();

        try {
            int temp2 = Integer.parseInt(ecpmb2);
            if (MApp.getInstance().getAdECPM2() >= temp2) {
                //上报注册
                AdCommonBizUtils.uploadRegister(mSubscriptions);
                //上报付费
                AdCommonBizUtils.uploadPay(mSubscriptions);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.d(TAG, "onResume");
        // 1800 counted seconds is 30 minutes of counter ticks. Below that, the ad branch runs
        // instead.
        if (UserDataCacheManager.getInstance().getTodayPlayTime() > 1800) {
            // A logged-in user with no reward flag gets a non-initial member fetch. Whether a
            // dialog appears is decided in its callback.
            if (UserDataCacheManager.getInstance().isLogin()) {
                if (!UserDataCacheManager.getInstance().isReward()) {
                    getMemberInfo(false);
                }
            } else {
                // The early return ends onResume while a dialog is already open. A second dialog
                // is never stacked.
                if (isShowMemberTips) {
                    return;
                }
                isShowMemberTips = true;
                TipsMemberDialogView tipDialogView = new TipsMemberDialogView(mContext);
                tipDialogView.setOnClickSubmitListener(new TipsMemberDialogView.SubmitListener() {
                    @Override
                    public void onClickSubmit() {
                        isShowMemberTips = false;
                        // MemberActivity opens only when this login check passes. Otherwise the
                        // dialog just closes.
                        if (!CommonBizUtils.isLogin(mContext)) {
                            return;
                        }
                        MemberActivity.startAct(mContext);
                    }

                    @Override
                    public void onClickCancel() {
                        isShowMemberTips = false;
                        // Cancelling ends the whole process with System.exit(0).
                        System.exit(0);
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(tipDialogView)
                        .show();
            }
        } else {
            // Under the time limit, an ad is scheduled and showNumber counts the visit.
            showAd();
            showNumber++;
        }
    }

    /**
     * Waits 1500 ms off the main thread, then loads an interaction ad on the main thread with
     * fixed ids. Its click and close callbacks do nothing.
     */
    private void showAd() {
        mSubscriptions.add(
                Observable.timer(1500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {

                            @Override
                            public void onNext(Long aLong) {
                                ADCallBackUtils.loadCSJInteractionHuaWeiAd(mContext, "i5lb3lzc60", "102597295", 11812000103L, new ADCallBack() {
                                    @Override
                                    public void onClick() {

                                    }

                                    @Override
                                    public void onClose() {

                                    }
                                }, true);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * isInit is true only from initView. A non-empty memberTag marks the user as rewarded and
     * skips both the floating ad and the dialog. Failures are ignored, which leaves the reward
     * flag and cached info as they were.
     */
    private void getMemberInfo(boolean isInit) {
        mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().getMemberInfo()
                .subscribe(new Consumer<UserMemberInfo>() {
                               @Override
                               public void accept(UserMemberInfo userMemberInfo) throws Exception {
                                   MApp.getInstance().setUserMemberInfo(userMemberInfo);
                                   if (!TextUtils.isEmpty(userMemberInfo.memberTag)) {
                                       UserDataCacheManager.getInstance().setReward(true);
                                   } else {
                                       // The floating ad is shown only on the first fetch, so
                                       // later resumes don't show it again.
                                       if (isInit) {
                                           //首次显示浮层广告
                                           if (MApp.getInstance().isCanAd(true)) {
                                               ADFloatUtils.showFloadAd(mContext);
                                           }
                                       }
                                       UserDataCacheManager.getInstance().setReward(false);
                                       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                       Date today = new Date();
                                       // This path is reached only for logged-in users, so unlike
                                       // onResume's dialog, submit opens MemberActivity without a
                                       // login check.
                                       if (UserDataCacheManager.getInstance().getTodayPlayTime() > 1800) {
                                           // Same guard as in onResume. An open dialog suppresses
                                           // a new one.
                                           if (isShowMemberTips) {
                                               return;
                                           }
                                           isShowMemberTips = true;
                                           TipsMemberDialogView tipDialogView = new TipsMemberDialogView(mContext);
                                           tipDialogView.setOnClickSubmitListener(new TipsMemberDialogView.SubmitListener() {
                                               @Override
                                               public void onClickSubmit() {
                                                   isShowMemberTips = false;
                                                   MemberActivity.startAct(mContext);
                                               }

                                               @Override
                                               public void onClickCancel() {
                                                   isShowMemberTips = false;
                                                   System.exit(0);
                                               }
                                           });
                                           new XPopup.Builder(mContext)
                                                   .asCustom(tipDialogView)
                                                   .show();
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           }
                ));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    /**
     * Presses within 2000 ms of the last accepted one are ignored. For example, presses at 10000,
     * 11500 and 12100 ms accept the first and third, because an ignored press doesn't update
     * lastClick.
     */
    @Override
    public void onBackPressed() {
        //防误触
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClick < 2000) {
            return;
        }
        lastClick = System.currentTimeMillis();
        // Sends the user to the home screen instead of finishing, so this activity stays alive.
        doHomeKey(mContext);
    }

    private void doHomeKey(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from any Context passed in, not only an
        // Activity.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(home);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
