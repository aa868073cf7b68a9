/*
 * Application subclass that sets up process-wide services at startup and holds shared state that
 * activities reach through the static instance. onCreate stores the instance, sets up the file
 * downloader, and creates and registers the WeChat API. It then follows activity lifecycle
 * callbacks to track the current activity. The ad switches and version codes are read from the
 * init config list held by UserDataCacheManager, so they reflect whatever list was last stored
 * there.
 */
package com.weltario.bianpao;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltario.bianpao.bean.ConfigureItem;
import com.weltario.bianpao.bean.UserMemberInfo;
import com.weltario.bianpao.bean.gongde.UserGongDeInfo;
import com.weltario.bianpao.common.UserDataCacheManager;

/**
 * Desc: 应用入口，持有全局状态（当前页面、微信api、功德与会员信息）
 */
public class MApp extends Application {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Assigned in onCreate, so getInstance returns null until then.
     */
    private static MApp mInstance;

    private IWXAPI wxapi;
    /**
     * The activity most recently created or resumed. It is cleared only when that same activity is
     * destroyed, so it can still point at a paused one.
     */
    private Activity curActivity;
    private UserGongDeInfo userGongDeInfou;
    private UserMemberInfo userMemberInfo;

    public static MApp getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FileDownloader.setup(this);
        // The third argument asks the SDK to check the app signature when talking to WeChat.
        wxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // Registers under the same id, which later sendReq calls such as the payment in
        // MemberActivity go through.
        wxapi.registerApp(WX_APP_ID);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                curActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Created and resumed both update the field, so after navigating back the resumed
                // activity becomes current again.
                curActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compares by identity, so destroying an older activity does not clear a newer
                // current one.
                if (curActivity == activity) {
                    curActivity = null;
                }
            }
        });
    }

    public Activity getCurActivity() {
        return curActivity;
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    /**
     * 广告开关（初始化配置 isCanAd），checkMember 为 true 时会员不显示广告
     */
    public boolean isCanAd(boolean checkMember) {
        // The member check runs first: when checkMember is true and the user is rewarded, this
        // returns false whatever the config says.
        if (checkMember && UserDataCacheManager.getInstance().isReward()) {
            return false;
        }
        // Only the exact string "true" turns ads on. A missing key gives "", which means false.
        return "true".equals(getConfig("isCanAd"));
    }

    /**
     * 高级广告开关（初始化配置 isCanHAd），checkMember 为 true 时会员不显示广告
     */
    public boolean isCanHAd(boolean checkMember) {
        if (checkMember && UserDataCacheManager.getInstance().isReward()) {
            return false;
        }
        return "true".equals(getConfig("isCanHAd"));
    }

    public String getCustomerVersionCode() {
        return getConfig("customerVersionCode");
    }

    public String getCustomerMiniAppVersionCode() {
        return getConfig("customerMiniAppVersionCode");
    }

    /**
     * 已展示广告上报的ECPM，当前广告不上报，始终为0
     */
    public int getAdECPM() {
        return 0;
    }

    public int getAdECPM2() {
        return 0;
    }

    public UserGongDeInfo getUserGongDeInfou() {
        return userGongDeInfou;
    }

    public void setUserGongDeInfou(UserGongDeInfo userGongDeInfou) {
        this.userGongDeInfou = userGongDeInfou;
    }

    public UserMemberInfo getUserMemberInfo() {
        return userMemberInfo;
    }

    public void setUserMemberInfo(UserMemberInfo userMemberInfo) {
        this.userMemberInfo = userMemberInfo;
    }

    /**
     * 读取初始化配置项，没有时返回空字符串
     */
    private String getConfig(String key) {
        // Linear scan: if keys repeat, the first match wins.
        for (ConfigureItem item : UserDataCacheManager.getInstance().getInitConfig()) {
            if (key.equals(item.key)) {
                // A null value becomes "", so callers can compare strings without null checks.
                return item.value == null ? "" : item.value;
            }
        }
        return "";
    }
}
