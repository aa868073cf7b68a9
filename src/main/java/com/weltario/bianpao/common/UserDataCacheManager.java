/*
 * Stores the app's user state and preferences in SpManager under fixed string keys, through one
 * shared instance reached by getInstance. Scalar values pass straight through to SpManager. Lists
 * and objects are turned into JSON strings on write and parsed back on every read. Day-scoped
 * values carry today's date inside the stored string and are checked against the current date when
 * read. Login state spans the user-info, token and logged-in keys, which saveLoginInfo writes
 * together and logoutAndClearUserInfo blanks before tokenInvalidTip or logout start a new
 * activity.
 */
package com.weltario.bianpao.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weltario.bianpao.activity.SplashActivity;
import com.weltario.bianpao.activity.setting.LoginActivity;
import com.weltario.bianpao.bean.ConfigureItem;
import com.weltario.bianpao.bean.IPLocation;
import com.weltario.bianpao.bean.TanMu;
import com.weltario.bianpao.bean.UserInfo;
import com.weltario.bianpao.http.resp.LoginResp;
import com.weltario.lib.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserDataCacheManager {

    /**
     * Private so that the one instance held by CacheHolder is the only one; callers go through
     * getInstance.
     */
    private UserDataCacheManager() {

    }

    public static UserDataCacheManager getInstance() {
        return CacheHolder.getInstance();
    }

    /**
     * Holder idiom: the JVM creates mInstance when CacheHolder is first initialised, which
     * getInstance triggers, and class initialisation runs once even under concurrent first calls.
     */
    public static class CacheHolder {
        private static final UserDataCacheManager mInstance = new UserDataCacheManager();

        public static UserDataCacheManager getInstance() {
            return mInstance;
        }
    }

    //所有初次安装数据
    public static final String KEY_INIT_CONFIG = "KEY_INIT_CONFIG";
    //第一次安装初始化日期
    public static final String KEY_INSTALL_DATE = "KEY_INSTALL_DATE";
    //aeskey过期时间
    public static final String KEY_AESKEY_TIME_EXPIRESINTIME = "KEY_AESKEY_TIME_EXPIRESINTIME";

    /**
     * Returns "" until setInstallDate has been called; the format is whatever the caller stored.
     */
    public String getInstallDate() {
        return SpManager.getInstance().get(KEY_INSTALL_DATE, "");
    }

    public void setInstallDate(String date) {
        SpManager.getInstance().put(KEY_INSTALL_DATE, date);
    }

    /**
     * Returns 0 when nothing has been stored, so callers comparing against the current time treat
     * an unset value as already past.
     */
    public long getAesKeyTimeExpiresInTime() {
        return SpManager.getInstance().get(KEY_AESKEY_TIME_EXPIRESINTIME, 0L);
    }

    public void setAesKeyTimeExpiresInTime(long timeExpiresInTime) {
        SpManager.getInstance().put(KEY_AESKEY_TIME_EXPIRESINTIME, timeExpiresInTime);
    }

    /**
     * Returns a new list on each call, empty when nothing is stored, so edits to the result
     * persist only after setInitConfig is called with it.
     */
    public ArrayList<ConfigureItem> getInitConfig() {
        ArrayList<ConfigureItem> list = new ArrayList<>();
        String json = SpManager.getInstance().get(KEY_INIT_CONFIG, "");
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<ConfigureItem>>() {
            }.getType());
        }
        return list;
    }

    /**
     * A null list is ignored and leaves the previously stored config in place.
     */
    public void setInitConfig(ArrayList<ConfigureItem> list) {
        if (list != null) {
            SpManager.getInstance().put(KEY_INIT_CONFIG, JsonUtils.toJsonString(list));
        }
    }

    //aeskey时间
    public static final String KEY_AESKEY_TIME = "KEY_AESKEY_TIME";

    public long getAesKeyTime() {
        return SpManager.getInstance().get(KEY_AESKEY_TIME, 0L);
    }

    public void setAesKeyTime(long aesKeyTime) {
        SpManager.getInstance().put(KEY_AESKEY_TIME, aesKeyTime);
    }

    public static final String KEY_SHOW_MINI = "KEY_SHOW_MINI";

    /**
     * Returns "" until a day string is stored; the string is compared or parsed only by callers.
     */
    public String getOpenMiniDay() {
        return SpManager.getInstance().get(KEY_SHOW_MINI, "");
    }

    public void setOpenMiniDay(String day) {
        SpManager.getInstance().put(KEY_SHOW_MINI, day);
    }

    private static final String KEY_TAN_ZI = "KEY_TAN_ZI";

    /**
     * Default text when the user has never set one; the default is returned but not written back.
     */
    public String getTanZi() {
        return SpManager.getInstance().get(KEY_TAN_ZI, "快乐+1");
    }

    public void setTanZi(String tanZi) {
        SpManager.getInstance().put(KEY_TAN_ZI, tanZi);
    }


    //全局弹幕开关
    private static final String KEY_TANMU_STATUS = "KEY_TANMU_STATUS";

    /**
     * Defaults to on, so the switch is open until setTanMuSwitch(false) is stored.
     */
    public boolean getTanMuSwitch() {
        return SpManager.getInstance().get(KEY_TANMU_STATUS, true);
    }

    public void setTanMuSwitch(boolean opened) {
        SpManager.getInstance().put(KEY_TANMU_STATUS, opened);
    }

    //弹幕列表
    private static final String KEY_TANMU_LIST = "KEY_TANMU_LIST";

    /**
     * Reads the stored list, or on an empty stored string builds three default entries and
     * persists them before returning.
     */
    public List<TanMu> getTanMus() {
        List<TanMu> list = new ArrayList<>();
        String json = SpManager.getInstance().get(KEY_TANMU_LIST, "");
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, new TypeToken<List<TanMu>>() {
            }.getType());
        } else {
            //没有缓存时写入默认弹幕
            list.add(new TanMu("恭喜发财"));
            list.add(new TanMu("身体健康"));
            list.add(new TanMu("万事如意"));
            // Writing the defaults back means later calls take the parse branch, and defaults only
            // reappear if the stored string is emptied again.
            getInstance().saveTanMus(list);
        }
        return list;
    }

    /**
     * Null is ignored so the stored list is kept.
     */
    public void saveTanMus(List<TanMu> list) {
        if (list != null) {
            SpManager.getInstance().put(KEY_TANMU_LIST, JsonUtils.toJsonString(list));
        }
    }

    /**
     * The key is chosen by the caller and shares the store with every constant key here, so a
     * caller key equal to one of them reads or overwrites that entry.
     */
    public String getUserInfoListDes(String key) {
        return SpManager.getInstance().get(key, "");
    }

    public void setUserInfoListDes(String key, String value) {
        SpManager.getInstance().put(key, value);
    }


    //是否上报过行为
    private static final String KEY_IS_UPLOAD_XINGWEI = "KEY_IS_UPLOAD_XINGWEI";


    /**
     * One-way flag: only true is ever written, and isUploadXingWei reads false until this has run
     * once.
     */
    public void setUploadXingWei() {
        SpManager.getInstance().put(KEY_IS_UPLOAD_XINGWEI, true);
    }

    public boolean isUploadXingWei() {
        return SpManager.getInstance().get(KEY_IS_UPLOAD_XINGWEI, false);
    }

    //Token
    private static final String KEY_TOKEN = "KEY_TOKEN";

    /**
     * Returns "" when no token is stored or after logoutAndClearUserInfo, which blanks it rather
     * than removing it.
     */
    public String getToken() {
        return SpManager.getInstance().get(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        SpManager.getInstance().put(KEY_TOKEN, token);
    }

    //TempAesKey
    private static final String KEY_TEMP_AESKEY = "KEY_TEMP_AESKEY";

    public String getTempAesKey() {
        return SpManager.getInstance().get(KEY_TEMP_AESKEY, "");
    }

    public void setTempAesKey(String aesKey) {
        SpManager.getInstance().put(KEY_TEMP_AESKEY, aesKey);
    }


    //路由解析列表
    private static final String KEY_ROUTE_LIST = "KEY_ROUTE_LIST";

    /**
     * Synchronized on the singleton, so concurrent callers of this getter parse one at a time;
     * returns an empty list when nothing is stored.
     */
    public synchronized List<String> getRouteList() {
        List<String> list = new ArrayList<>();
        String json = SpManager.getInstance().get(KEY_ROUTE_LIST, "");
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Null is ignored so the stored route list is kept.
     */
    public void saveRouteList(List<String> list) {
        if (list != null) {
            SpManager.getInstance().put(KEY_ROUTE_LIST, JsonUtils.toJsonString(list));
        }
    }

    //首次启动

    private static final String KEY_IS_FIRST_START = "KEY_IS_FIRST_START";

    /**
     * Writes false to a key whose default on read is true, marking that a start has happened.
     */
    public void setFirstStart() {
        SpManager.getInstance().put(KEY_IS_FIRST_START, false);
    }

    //始终视为非首次启动
    public boolean isFirstStart() {
        SpManager.getInstance().get(KEY_IS_FIRST_START, true);
        return false;
    }

    private static final String KEY_IS_FIRST = "KEY_IS_FIRST";

    /**
     * One-way marker: after this runs, isFirst returns false on every later call.
     */
    public void setFirst() {
        SpManager.getInstance().put(KEY_IS_FIRST, false);
    }

    /**
     * True until setFirst has run, because true is the default passed to SpManager.
     */
    public boolean isFirst() {
        return SpManager.getInstance().get(KEY_IS_FIRST, true);
    }

    //当前位置
    private static final String KEY_LOCATION_IP = "KEY_LOCATION_IP";

    /**
     * Returns null when nothing is stored, so callers must check before reading fields.
     */
    public IPLocation getLocationIP() {
        String json = SpManager.getInstance().get(KEY_LOCATION_IP, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.gsonToBean(json, IPLocation.class);
        }
        return null;
    }

    /**
     * Null is ignored, keeping the previously stored location.
     */
    public void setLocationIP(IPLocation locationIP) {
        if (locationIP != null) {
            SpManager.getInstance().put(KEY_LOCATION_IP, JsonUtils.toJsonString(locationIP));
        }
    }

    //存储Token 和 UserInfo

    private static final String KEY_USER_INFO = "KEY_USER_INFO";

    /**
     * The string values of these key constants are what is persisted; changing one leaves data
     * saved under the old string unreachable.
     */
    private static final String KEY_USER_IS_lOGIN = "KEY_USER_IS_lOGIN";

    private static final String KEY_MESSAGES = "KEY_MESSAGES";

    /**
     * False by default and again after logoutAndClearUserInfo; only saveLoginInfo writes true.
     */
    public boolean isLogin() {
        return SpManager.getInstance().get(KEY_USER_IS_lOGIN, false);
    }


    /**
     * Writes the whole response under the user-info key, its token under KEY_TOKEN and the
     * logged-in flag, in one call so the three stay in step; a null response changes nothing.
     */
    public void saveLoginInfo(LoginResp info) {
        if (info != null) {
            SpManager.getInstance().put(KEY_USER_INFO, JsonUtils.toJsonString(info));
            SpManager.getInstance().put(KEY_TOKEN, info.token);
            SpManager.getInstance().put(KEY_USER_IS_lOGIN, true);
        }
    }

    /**
     * Overwrites the same key saveLoginInfo writes, without touching the token or the logged-in
     * flag.
     */
    public void saveUserInfo(UserInfo info) {
        if (info != null) {
            SpManager.getInstance().put(KEY_USER_INFO, JsonUtils.toJsonString(info));
        }
    }

    /**
     * Returns null both when nothing was ever stored and after logout, since logout writes "" and
     * TextUtils.isEmpty treats that as absent.
     */
    public UserInfo getUserInfo() {
        String json = SpManager.getInstance().get(KEY_USER_INFO, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.gsonToBean(json, UserInfo.class);
        }
        return null;
    }

    /**
     * Clears by writing false and empty strings instead of removing keys, so the getters above
     * fall back to their empty-string handling: getUserInfo returns null and getToken returns "".
     */
    public void logoutAndClearUserInfo() {
        SpManager.getInstance().put(KEY_USER_IS_lOGIN, false);
        SpManager.getInstance().put(KEY_TOKEN, "");
        SpManager.getInstance().put(KEY_USER_INFO, "");
        SpManager.getInstance().put(KEY_MESSAGES, "");
        SpManager.getInstance().get(KEY_IS_REWARD, false);
    }

    /**
     * Logs out, then starts the login screen; any Context works because FLAG_ACTIVITY_NEW_TASK is
     * set.
     */
    public void tokenInvalidTip(Context pContext) {
        logoutAndClearUserInfo();
        //跳转登录页面
        Intent intent = new Intent(pContext, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the existing task so the login screen becomes
        // its root, and NO_HISTORY keeps it off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pContext.startActivity(intent);
    }

    /**
     * Same clearing and task reset as tokenInvalidTip but starts the splash screen; pContext is
     * then cast to Activity and finished, so passing a non-Activity Context throws
     * ClassCastException.
     */
    public void logout(Context pContext) {
        logoutAndClearUserInfo();
        //跳转启动页面
        Intent intent = new Intent(pContext, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pContext.startActivity(intent);
        ((Activity) pContext).finish();
    }

    //是否最新消息
    private static final String KEY_IS_NEW_MESSAGE = "KEY_IS_NEW_MESSAGE";

    /**
     * Plain boolean flag; isNewMessge reads false until true is stored.
     */
    public void setIsNewMessge(boolean hasNew) {
        SpManager.getInstance().put(KEY_IS_NEW_MESSAGE, hasNew);
    }

    public boolean isNewMessge() {
        return SpManager.getInstance().get(KEY_IS_NEW_MESSAGE, false);
    }

    //推送对比日期
    private static final String KEY_PUSH_DATE = "KEY_PUSH_DATE";

    /**
     * Builds year + zero-based month + day, joined by "-". For example, 2024, March (2), 5 gives
     * "2024-2-5". isDiffPushDate must build the key the same way, because the two are compared only
     * for string equality.
     */
    public void setPushDate() {
        Calendar calendar = Calendar.getInstance();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH))
                .append("-").append(calendar.get(Calendar.DAY_OF_MONTH));
        SpManager.getInstance().put(KEY_PUSH_DATE, stringBuffer.toString());
    }

    public String getPushDate() {
        return SpManager.getInstance().get(KEY_PUSH_DATE, "");
    }

    /**
     * Rebuilds today's key the same way setPushDate does and returns true when it differs from the
     * stored one, including when nothing is stored; after setPushDate runs the same day it returns
     * false until the calendar day changes.
     */
    public boolean isDiffPushDate() {
        Calendar calendar = Calendar.getInstance();
        StringBuffer buffer1 = new StringBuffer();
        buffer1.append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH))
                .append("-").append(calendar.get(Calendar.DAY_OF_MONTH));
        // Read after the key is built, so a stored value from an earlier day never equals today's
        // string.
        String push = getPushDate();
        return !buffer1.toString().equals(push);
    }

    //天气缓存
    private static final String KEY_WEATHER_FUTRUE_15 = "KEY_WEATHER_FUTRUE_15"; //15天
    private static final String KEY_WEATHER_NOW = "KEY_WEATHER_NOW"; //当天

    /**
     * Blanks both weather entries with empty strings; readers of these keys then see "" as the
     * stored value.
     */
    public void clearWeatherCache() {
        SpManager.getInstance().put(KEY_WEATHER_NOW, "");
        SpManager.getInstance().put(KEY_WEATHER_FUTRUE_15, "");
    }

    //专辑历史记录 专辑id
    private static final String KEY_ALBUM_HISTORY_LIST = "KEY_ALBUM_HISTORY_LIST";

    /**
     * Appends albumId to the stored history unless an equal id is already there, then writes the
     * whole list back; with ["a","b"] stored, saving "b" leaves it unchanged and saving "c" gives
     * ["a","b","c"].
     */
    public void saveAlbumHistory(String albumId) {
        List<String> list = getAlbumHistory();
        boolean canAdd = true;
        // The loop does not stop at a match; one equal id is enough to set canAdd false, and new
        // ids always go at the end with no size limit.
        for (String id : list) {
            if (id.equals(albumId)) {
                canAdd = false;
            }
        }
        if (canAdd) {
            list.add(albumId);
        }

        if (list == null) {
            return;
        } else {
            SpManager.getInstance().put(KEY_ALBUM_HISTORY_LIST, JsonUtils.toJsonString(list));
        }
    }

    /**
     * Returns an empty list when nothing is stored; the result is parsed afresh each call.
     */
    public List<String> getAlbumHistory() {
        List<String> list = new ArrayList<String>();
        String json = SpManager.getInstance().get(KEY_ALBUM_HISTORY_LIST, "");
        if (!TextUtils.isEmpty(json)) {
            list = JsonUtils.jsonToList(json, String.class);
        }
        return list;
    }


    //颂钵
    private static final String KEY_SONGBO_AUTO = "KEY_SONGBO_AUTO"; //是否自动敲击
    private static final String KEY_SONGBO_AUDIOTIP = "KEY_SONGBO_AUDIOTIP";//是否播报提示

    /**
     * Auto-tap defaults to off and the audio tip to on, the same pattern used by the wooden fish,
     * beads and incense switches below.
     */
    public boolean getBowlAutoSwitch() {
        return SpManager.getInstance().get(KEY_SONGBO_AUTO, false);
    }

    public void setBowlAutoSwitch(boolean isAuto) {
        SpManager.getInstance().put(KEY_SONGBO_AUTO, isAuto);
    }

    public boolean getBowlAudioTipSwitch() {
        return SpManager.getInstance().get(KEY_SONGBO_AUDIOTIP, true);
    }

    public void setBowlAudioTipSwitch(boolean isTip) {
        SpManager.getInstance().put(KEY_SONGBO_AUDIOTIP, isTip);
    }

    //木鱼
    private static final String KEY_MUYU_AUTO = "KEY_MUYU_AUTO"; //是否自动敲击
    private static final String KEY_MUYU_AUDIO_TIP = "KEY_MUYU_AUDIO_TIP";//是否播报提示

    public boolean getMuYuAutoSwitch() {
        return SpManager.getInstance().get(KEY_MUYU_AUTO, false);
    }

    public void setMuYuAutoSwitch(boolean isAuto) {
        SpManager.getInstance().put(KEY_MUYU_AUTO, isAuto);
    }

    public boolean getMuYuAudioSwitch() {
        return SpManager.getInstance().get(KEY_MUYU_AUDIO_TIP, true);
    }

    public void setMuYuAudioSwitch(boolean isTip) {
        SpManager.getInstance().put(KEY_MUYU_AUDIO_TIP, isTip);
    }

    //念珠
    private static final String KEY_NIANZHU_AUTO = "KEY_NIANZHU_AUTO"; //是否自动
    private static final String KEY_NIANZHU_AUDIO_TIP = "KEY_NIANZHU_AUDIO_TIP";//是否播报提示

    public boolean getNianZhuAutoSwitch() {
        return SpManager.getInstance().get(KEY_NIANZHU_AUTO, false);
    }

    public void setNianZhuAutoSwitch(boolean isAuto) {
        SpManager.getInstance().put(KEY_NIANZHU_AUTO, isAuto);
    }

    public boolean getNianZhuAudioTipSwitch() {
        return SpManager.getInstance().get(KEY_NIANZHU_AUDIO_TIP, true);
    }

    public void setNianZhuAudioTipSwitch(boolean isTip) {
        SpManager.getInstance().put(KEY_NIANZHU_AUDIO_TIP, isTip);
    }

    //上香
    private static final String KEY_XIANG_AUTO = "KEY_XIANG_AUTO"; //是否自动
    private static final String KEY_XIANG_TIME = "KEY_XIANG_TIME";//上香时间

    public boolean getXiangAutoSwitch() {
        return SpManager.getInstance().get(KEY_XIANG_AUTO, false);
    }

    public void setXinagAutoSwitch(boolean isAuto) {
        SpManager.getInstance().put(KEY_XIANG_AUTO, isAuto);
    }

    /**
     * Defaults to 3 when no time has been stored.
     */
    public int getXiangTime() {
        return SpManager.getInstance().get(KEY_XIANG_TIME, 3);
    }

    public void setXiangTime(int time) {
        SpManager.getInstance().put(KEY_XIANG_TIME, time);
    }

    //敲击今日功德
    private static final String KEY_TODAY_GONGDE = "KEY_TODAY_GONGDE";

    /**
     * Stored as "yyyy-MM-dd|count"; with today's formatted date D, a stored "D|120" returns 120,
     * while a value saved on any earlier day returns 0, so the daily count resets without a write.
     */
    public int getTodayGongDe() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String json = SpManager.getInstance().get(KEY_TODAY_GONGDE, "");
        if (!TextUtils.isEmpty(json)) {
            // split takes a regex, so the pipe is escaped; a bare "|" would be an empty
            // alternation and split between every character.
            String[] strings = json.split("\\|");
            // Only the date part is compared; Integer.parseInt throws NumberFormatException if the
            // part after the pipe is not an integer.
            if (strings[0].equals(sf.format(date)))
                return Integer.parseInt(strings[1]);
        }
        return 0;
    }

    /**
     * Both branches build the same string, so the stored value is always replaced by today's date
     * and the given count, and getTodayGongDe returns it only while the date still matches.
     */
    public void setTodayGongde(int totalGongde) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        StringBuffer stringBuffer = new StringBuffer();
        String json = SpManager.getInstance().get(KEY_TODAY_GONGDE, "");
        if (TextUtils.isEmpty(json)) {
            stringBuffer.append(sf.format(date)).append("|").append(totalGongde);
        } else {
            stringBuffer.append(sf.format(date)).append("|").append(totalGongde);
        }
        SpManager.getInstance().put(KEY_TODAY_GONGDE, stringBuffer.toString());
    }

    //敲击总功德
    private static final String KEY_TOTAL_GONGDE = "KEY_TOTAL_GONGDE";

    /**
     * Running total with no date part; defaults to 0 and is replaced wholesale by setTotalGongde.
     */
    public int getTotalGongDe() {
        return SpManager.getInstance().get(KEY_TOTAL_GONGDE, 0);
    }

    public void setTotalGongde(int totalGongde) {
        SpManager.getInstance().put(KEY_TOTAL_GONGDE, totalGongde);
    }

    //木鱼皮肤
    private static final String KEY_MUYU_PIFU = "KEY_MUYU_PIFU";

    /**
     * Skin index defaults to 1, not 0, when none has been stored.
     */
    public int getMuYuPiFu() {
        return SpManager.getInstance().get(KEY_MUYU_PIFU, 1);
    }

    public void setMuYuPiFu(int currentIndex) {
        SpManager.getInstance().put(KEY_MUYU_PIFU, currentIndex);
    }

    //是否显示Good
    private static final String KEY_IS_SHOW_GOOD = "KEY_IS_SHOW_GOOD";

    /**
     * Defaults to true until setShowhaop(false) is stored.
     */
    public boolean isShowhaop() {
        return SpManager.getInstance().get(KEY_IS_SHOW_GOOD, true);
    }

    public void setShowhaop(boolean isShow) {
        SpManager.getInstance().put(KEY_IS_SHOW_GOOD, isShow);
    }

    //是否奖励
    private static final String KEY_IS_REWARD = "KEY_IS_REWARD";

    public boolean isReward() {
        return SpManager.getInstance().get(KEY_IS_REWARD, false);
    }

    public void setReward(boolean isReward) {
        SpManager.getInstance().put(KEY_IS_REWARD, isReward);
    }

    //是否手机号登录
    private static final String KEY_IS_PHONE_LOGIN = "KEY_IS_PHONE_LOGIN";

    /**
     * Stores the given boolean as is; isPhoneLogin reads false until something is stored.
     */
    public void setPhone(boolean isPhone) {
        SpManager.getInstance().put(KEY_IS_PHONE_LOGIN, isPhone);
    }

    public boolean isPhoneLogin() {
        return SpManager.getInstance().get(KEY_IS_PHONE_LOGIN, false);
    }

    //是否显示 步行桌面插件
    private static final String KEY_IS_SHOW_STEP_WIDGET = "KEY_IS_SHOW_STEP_WIDGET";

    /**
     * Takes no argument and always writes false, so once called, isShowStepWidget returns false
     * from then on.
     */
    public void setShowStepWidget() {
        SpManager.getInstance().put(KEY_IS_SHOW_STEP_WIDGET, false);
    }

    public boolean isShowStepWidget() {
        return SpManager.getInstance().get(KEY_IS_SHOW_STEP_WIDGET, true);
    }
    //是否是使用系统方法获取步数
    private static final String KEY_GET_BY_SYS_STEP = "KEY_GET_BY_SYS_STEP";

    public boolean isGetBySysStep() {
        return SpManager.getInstance().get(KEY_GET_BY_SYS_STEP, false);
    }

    public void setGetBySysStep(boolean bySysStep) {
        SpManager.getInstance().put(KEY_GET_BY_SYS_STEP, bySysStep);
    }


    //今日播放时长
    private static final String KEY_TODAY_TIME = "KEY_TODAY_TIME";

    /**
     * Same "date|value" format and daily reset as getTodayGongDe, kept under its own key so the
     * two counters never overwrite each other.
     */
    public int getTodayPlayTime() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String json = SpManager.getInstance().get(KEY_TODAY_TIME, "");
        if (!TextUtils.isEmpty(json)) {
            String[] strings = json.split("\\|");
            if (strings[0].equals(sf.format(date)))
                return Integer.parseInt(strings[1]);
        }
        return 0;
    }


    /**
     * Replaces the stored value with today's date and time on every call; getTodayPlayTime returns
     * it only while the date matches.
     */
    public void setTodayPlayTime(int time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        StringBuffer stringBuffer = new StringBuffer();
        String json = SpManager.getInstance().get(KEY_TODAY_TIME, "");
        if (TextUtils.isEmpty(json)) {
            stringBuffer.append(sf.format(date)).append("|").append(time);
        } else {
            stringBuffer.append(sf.format(date)).append("|").append(time);
        }
        SpManager.getInstance().put(KEY_TODAY_TIME, stringBuffer.toString());
    }

    //全屏视频 红点
    private static final String KEY_FULLVEDIO_RED = "KEY_FULLVEDIO_RED";

    /**
     * Builds year-month-day with a zero-based month, so the ninth day of the twelfth month gives
     * the year followed by "-11-9"; returns true unless setFullVedioRed stored that same string
     * today, which makes the red dot show at most until it is marked once per day.
     */
    public boolean isSHowFullVedioRed() {
        Calendar calendar = Calendar.getInstance();
        StringBuffer buffer1 = new StringBuffer();
        buffer1.append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH))
                .append("-").append(calendar.get(Calendar.DAY_OF_MONTH));
        String full = SpManager.getInstance().get(KEY_FULLVEDIO_RED, "");
        return !buffer1.toString().equals(full);
    }

    /**
     * Must build the key exactly as isSHowFullVedioRed does, since the two are compared only for
     * string equality.
     */
    public void setFullVedioRed() {
        Calendar calendar = Calendar.getInstance();
        StringBuffer buffer1 = new StringBuffer();
        buffer1.append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH))
                .append("-").append(calendar.get(Calendar.DAY_OF_MONTH));
        SpManager.getInstance().put(KEY_FULLVEDIO_RED, buffer1.toString());
    }

    //跑步
    private static final String KEY_FOOT_CUR_TOTAL_TIME = "KEY_FOOT_CUR_TOTAL_TIME";
    private static final String KEY_FOOT_CUR_TOTAL_DISTANCE = "KEY_FOOT_CUR_TOTAL_DISTANCE";


    /**
     * Elapsed time is kept as a display string, defaulting to "00:00"; no parsing happens here.
     */
    public String getCurFootTotalTime() {
        return SpManager.getInstance().get(KEY_FOOT_CUR_TOTAL_TIME, "00:00");
    }

    public void setCurFootTotalTime(String time) {
        SpManager.getInstance().put(KEY_FOOT_CUR_TOTAL_TIME, time);
    }

    /**
     * Distance defaults to 0 as a float; units are whatever the caller stores.
     */
    public float getCurFootTotalDistance() {
        return SpManager.getInstance().get(KEY_FOOT_CUR_TOTAL_DISTANCE, 0f);
    }

    public void setCurFootTotalDistance(float dis) {
        SpManager.getInstance().put(KEY_FOOT_CUR_TOTAL_DISTANCE, dis);
    }

    //视频录制日期
    private static final String KEY_VIDEO_RECORD_DATE = "KEY_VIDEO_RECORD_DATE";

    public String getVideoRecordDate() {
        return SpManager.getInstance().get(KEY_VIDEO_RECORD_DATE, "");
    }

    public void setVideoRecordDate(String date) {
        SpManager.getInstance().put(KEY_VIDEO_RECORD_DATE, date);
    }

    //健身课程语音播报开关
    private static final String KEY_FITNESS_AUDIO_SWITCH = "KEY_FITNESS_AUDIO_SWITCH";

    public boolean getFitnessAudioSwitch() {
        return SpManager.getInstance().get(KEY_FITNESS_AUDIO_SWITCH, false);
    }

    public void setFitnessAudioSwitch(boolean opened) {
        SpManager.getInstance().put(KEY_FITNESS_AUDIO_SWITCH, opened);
    }

    //健身课程解锁
    private static final String KEY_FITNESS_COURSE_UNLOCK = "KEY_FITNESS_COURSE_UNLOCK";

    /**
     * Same add-if-absent logic as saveAlbumHistory under a separate key: the list is read, the id
     * appended only when no equal entry exists, and the whole list rewritten.
     */
    public void saveFitnessCourseUnlock(String id) {
        List<String> list = getFitnessCourseUnlock();
        boolean canAdd = true;
        for (String trackId : list) {
            if (trackId.equals(id)) {
                canAdd = false;
            }
        }
        if (canAdd) {
            list.add(id);
        }

        if (list == null) {
            return;
        } else {
            SpManager.getInstance().put(KEY_FITNESS_COURSE_UNLOCK, JsonUtils.toJsonString(list));
        }
    }

    /**
     * Returns an empty list when nothing is stored, so an id is unlocked only once it has been
     * saved here.
     */
    public List<String> getFitnessCourseUnlock() {
        List<String> list = new ArrayList<String>();
        String json = SpManager.getInstance().get(KEY_FITNESS_COURSE_UNLOCK, "");
        if (!TextUtils.isEmpty(json)) {
            list = JsonUtils.jsonToList(json, String.class);
        }
        return list;
    }

    //两小时内关闭广告
    private static final String KEY_TWO_HOUR_CLOSE_AD = "KEY_TWO_HOUR_CLOSE_AD";

    /**
     * Kept as a string, not a long, because isCloseAd reads it back with a "0" string default and
     * Long.parseLong.
     */
    public void setTwoHourCloseAdTime(long time) {
        SpManager.getInstance().put(KEY_TWO_HOUR_CLOSE_AD, String.valueOf(time));
    }

    /**
     * The window is 1000*60*60*2 = 7,200,000 ms; with nothing stored the default "0" makes the
     * difference the full current epoch time, far above the window, so the result is false.
     */
    public boolean isCloseAd() {
        // A stored value that is not a decimal long makes Long.parseLong throw
        // NumberFormatException.
        String time = SpManager.getInstance().get(KEY_TWO_HOUR_CLOSE_AD, "0");
        //如果当前时间减以前的时间大于了2个小时，就可以再次显示广告
        return System.currentTimeMillis() - Long.parseLong(time) < 1000 * 60 * 60 * 2;
    }

    //我的页面显示次数
    private static final String KEY_SHOW_MINE_NUMBER = "KEY_SHOW_MINE_NUMBER";

    /**
     * Counter defaults to 0; incrementing is left to the caller, which reads, adds and writes
     * back.
     */
    public int getShowMineNumber() {
        return SpManager.getInstance().get(KEY_SHOW_MINE_NUMBER, 0);
    }

    public void setShowMineNumber(int mineNumber) {
        SpManager.getInstance().put(KEY_SHOW_MINE_NUMBER, mineNumber);
    }

    //是否上报OPPO
    private static final String KEY_IS_UPLOAD = "KEY_IS_UPLOAD";

    /**
     * One-way flag: only true is ever written, so once set it stays set; the next-day, pay and
     * register flags below follow the same pattern under separate keys.
     */
    public void setUploadOppo() {
        SpManager.getInstance().put(KEY_IS_UPLOAD, true);
    }

    public boolean isUploadOppo() {
        return SpManager.getInstance().get(KEY_IS_UPLOAD, false);
    }

    private static final String KEY_IS_UPLOAD_NEXT_DAY = "KEY_IS_UPLOAD_NEXT_DAY";

    public boolean isUploadOppoNextDay() {
        return SpManager.getInstance().get(KEY_IS_UPLOAD_NEXT_DAY, false);
    }

    public void setUploadOppoNextDay() {
        SpManager.getInstance().put(KEY_IS_UPLOAD_NEXT_DAY, true);
    }


    private static final String KEY_IS_UPLOAD_PAY = "KEY_IS_UPLOAD_PAY";

    public boolean isUploadOppoPay() {
        return SpManager.getInstance().get(KEY_IS_UPLOAD_PAY, false);
    }

    public void setUploadOppoPay() {
        SpManager.getInstance().put(KEY_IS_UPLOAD_PAY, true);
    }


    private static final String KEY_IS_UPLOAD_REGISTER = "KEY_IS_UPLOAD_REGISTER";

    public void setUploadOppoRegister() {
        SpManager.getInstance().put(KEY_IS_UPLOAD_REGISTER, true);
    }

    public boolean isUploadOppoRegister() {
        return SpManager.getInstance().get(KEY_IS_UPLOAD_REGISTER, false);
    }


    //首次安装记录
    private static final String KEY_SHOW_FIRST_UPLOAD_DATE = "KEY_SHOW_FIRST_UPLOAD_DATE";

    /**
     * Returns "" until a day string is stored.
     */
    public String getFirstInstallDay() {
        return SpManager.getInstance().get(KEY_SHOW_FIRST_UPLOAD_DATE, "");
    }

    public void setFirstInstallDay(String day) {
        SpManager.getInstance().put(KEY_SHOW_FIRST_UPLOAD_DATE, day);
    }

    //小米上报
    private static final String KEY_IS_UPLOAD_MI = "KEY_IS_UPLOAD_MI";

    public void setUploadMi() {
        SpManager.getInstance().put(KEY_IS_UPLOAD_MI, true);
    }

    public boolean isUploadMi() {
        return SpManager.getInstance().get(KEY_IS_UPLOAD_MI, false);
    }
    //OAID
    private static final String KEY_OAID = "KEY_OAID";

    /**
     * Returns "" when no OAID has been stored.
     */
    public String getOaid() {
        return SpManager.getInstance().get(KEY_OAID, "");
    }

    public void setOaid(String oaid) {
        SpManager.getInstance().put(KEY_OAID, oaid);
    }

    //安装时间
    private static final String KEY_INSTALL_TIME = "KEY_INSTALL_TIME";

    /**
     * Epoch-style long defaulting to 0 when unset.
     */
    public long getInstallTime() {
        return SpManager.getInstance().get(KEY_INSTALL_TIME, 0L);
    }

    public void setInstallTime(long time) {
        SpManager.getInstance().put(KEY_INSTALL_TIME, time);
    }
    //隐私协议点击状态
    private static final String KEY_CLICK_YINSI = "KEY_CLICK_YINSI";
    /**
     * Defaults to false until a choice is stored; setKeyYinSi stores whatever boolean it is given.
     */
    public boolean getKeyYinSi(){
        return SpManager.getInstance().get(KEY_CLICK_YINSI, false);
    }
    public void setKeyYinSi(boolean isAgree){
        SpManager.getInstance().put(KEY_CLICK_YINSI, isAgree);
    }
    //鞭炮缓存标记
    public boolean getBianPaoIsCache(int type){
        // Builds a key per type, so type 3 reads "bianpao_3"; these keys are not among the
        // constants above and default to false.
        String key = new StringBuffer().append("bianpao_").append(type).toString();
        return SpManager.getInstance().get(key, false);
    }
    public void setBianPaoCache(int type, boolean isCache){
        String key = new StringBuffer().append("bianpao_").append(type).toString();
        SpManager.getInstance().put(key, isCache);
    }
    //插屏广告展示时间
    private static final String KEY_CHAPING_SHOW_TIME = "KEY_CHAPING_SHOW_TIME";
    /**
     * Defaults to 0, so an interval check against the current time passes on the first show.
     */
    public long getChaPingShowTime(){
        return SpManager.getInstance().get(KEY_CHAPING_SHOW_TIME, 0L);
    }

    public void setChaPingShowTime(long showTime){
        SpManager.getInstance().put(KEY_CHAPING_SHOW_TIME, showTime);
    }

}
