/*
 * Names the keys under which settings and cached data are saved; every value repeats its constant
 * name, so no two keys collide. Stored entries are found by the string, so changing a value leaves
 * data written under the old one unreadable by the new build. These static final strings are also
 * inlined into callers at compile time.
 */
package com.weltario.bianpao.common;

public class SharedPrefsConstant {

    /**
     * The install date and install time use separate keys, so updating one does not touch the
     * other.
     */
    public static final String KEY_INSTALL_DATE = "KEY_INSTALL_DATE";
    public static final String KEY_PUSH_DATE = "KEY_PUSH_DATE";
    public static final String KEY_INSTALL_TIME = "KEY_INSTALL_TIME";

    public static final String KEY_SHOW_MINI= "KEY_SHOW_MINI"; //显示小程序

    /**
     * KEY_IS_FIRST and KEY_IS_FIRST_START are different strings, so a flag set under one is not
     * seen when reading the other.
     */
    public static final String KEY_IS_FIRST = "KEY_IS_FIRST";

    public static final String KEY_IS_SHOW_GOOD = "KEY_IS_SHOW_GOOD";

    public static final String KEY_TOKEN = "KEY_TOKEN";

    public static final String KEY_TEMP_AESKEY = "KEY_TEMP_AESKEY";

    public static final String KEY_AESKEY_TIME = "KEY_AESKEY_TIME";

    public static final String KEY_AESKEY_TIME_EXPIRESINTIME = "KEY_AESKEY_TIME_EXPIRESINTIME";

    public static final String KEY_GET_BY_SYS_STEP = "KEY_GET_BY_SYS_STEP"; //是否获取系统步数

    public static final String KEY_CHAPING_SHOW_TIME = "KEY_CHAPING_SHOW_TIME";

    public static final String KEY_VIDEO_RECORD_DATE = "KEY_VIDEO_RECORD_DATE";

    public static final String KEY_IS_PHONE_LOGIN = "KEY_IS_PHONE_LOGIN"; // 是否手机登录

    /**
     * Keys are case-sensitive, so this one must be written with its lowercase l exactly as here to
     * reach the same stored entry.
     */
    public static final String KEY_USER_IS_lOGIN = "KEY_USER_IS_lOGIN"; // 是否登录成功

    public static final String KEY_SHOW_MINE_NUMBER = "KEY_SHOW_MINE_NUMBER";

    public static final String KEY_SHOW_FIRST_UPLOAD_DATE = "KEY_SHOW_FIRST_UPLOAD_DATE";

    public static final String KEY_CLICK_YINSI = "KEY_CLICK_YINSI";

    public static final String KEY_INIT_CONFIG= "KEY_INIT_CONFIG";

    public static final String KEY_IS_FIRST_START = "KEY_IS_FIRST_START";

    //设置
    public static final String KEY_SONGBO_AUDIOTIP = "KEY_SONGBO_AUDIOTIP";
    public static final String KEY_SONGBO_AUTO = "KEY_SONGBO_AUTO";
    public static final String KEY_XIANG_AUTO = "KEY_XIANG_AUTO";
    public static final String KEY_XIANG_TIME = "KEY_XIANG_TIME";

    /**
     * These keys are per tool: the MUYU, NIANZHU and SONGBO groups each have their own auto and
     * audio-tip entries, so one group's setting does not affect another's.
     */
    public static final String KEY_MUYU_AUTO  = "KEY_MUYU_AUTO";
    public static final String KEY_MUYU_AUDIO_TIP  = "KEY_MUYU_AUDIO_TIP";
    public static final String KEY_MUYU_PIFU  = "KEY_MUYU_PIFU";

    public static final String KEY_NIANZHU_AUTO  = "KEY_NIANZHU_AUTO";
    public static final String KEY_NIANZHU_AUDIO_TIP  = "KEY_NIANZHU_AUDIO_TIP";

    public static final String KEY_LOCATION_IP  = "KEY_LOCATION_IP";
    public static final String KEY_FULLVEDIO_RED  = "KEY_FULLVEDIO_RED"; //是否显示全屏红包

    public static final String KEY_ALBUM_HISTORY_LIST = "KEY_ALBUM_HISTORY_LIST"; //播放专辑列表

    public static final String KEY_IS_SHOW_STEP_WIDGET = "KEY_IS_SHOW_STEP_WIDGET"; //步数widget

    public static final String KEY_ROUTE_LIST = "KEY_ROUTE_LIST";
    public static final String KEY_OAID = "KEY_OAID";


    public static final String KEY_FITNESS_AUDIO_SWITCH = "KEY_FITNESS_AUDIO_SWITCH"; //有氧健身音频开关

    public static final String KEY_TANMU_STATUS = "KEY_TANMU_STATUS";

    public static final String KEY_FITNESS_COURSE_UNLOCK = "KEY_FITNESS_COURSE_UNLOCK"; //有氧健身课程解锁

    public static final String KEY_IS_UPLOAD = "KEY_IS_UPLOAD";

    /**
     * These upload flags, KEY_IS_UPLOAD, KEY_IS_UPLOAD_NEXT_DAY and KEY_IS_UPLOAD_MI are all
     * distinct keys, each recording its own state.
     */
    public static final String KEY_IS_UPLOAD_XINGWEI = "KEY_IS_UPLOAD_XINGWEI";
    public static final String KEY_IS_UPLOAD_PAY = "KEY_IS_UPLOAD_PAY";
    public static final String KEY_IS_UPLOAD_REGISTER = "KEY_IS_UPLOAD_REGISTER";

    public static final String KEY_IS_UPLOAD_NEXT_DAY = "KEY_IS_UPLOAD_NEXT_DAY";
    public static final String KEY_MESSAGES = "KEY_MESSAGES";

    public static final String KEY_IS_NEW_MESSAGE = "KEY_IS_NEW_MESSAGE";
    public static final String KEY_TAN_ZI = "KEY_TAN_ZI";


    public static final String KEY_IS_UPLOAD_MI = "KEY_IS_UPLOAD_MI";

    public static final String KEY_USER_INFO = "KEY_USER_INFO";

    public static final String KEY_IS_REWARD = "KEY_IS_REWARD";

    /**
     * Total and today's counts are stored separately. Today's count carries its own date
     * ("yyyy-MM-dd|count") and reads as 0 on any other day.
     */
    public static final String KEY_TOTAL_GONGDE = "KEY_TOTAL_GONGDE"; //累计功德
    public static final String KEY_TODAY_GONGDE = "KEY_TODAY_GONGDE"; //今日功德
    /**
     * This time entry is a key apart from KEY_TODAY_GONGDE, so keeping the two in step is up to
     * the code that writes them.
     */
    public static final String KEY_TODAY_TIME = "KEY_TODAY_TIME"; //今日功德的今日时间

    public static final String KEY_TANMU_LIST = "KEY_TANMU_LIST";

    public static final String KEY_TWO_HOUR_CLOSE_AD  = "KEY_TWO_HOUR_CLOSE_AD"; //两个小时内，不显示广告

    /**
     * Distance and time totals are held under separate keys, so each must be cleared on its own.
     */
    public static final String KEY_FOOT_CUR_TOTAL_DISTANCE  = "KEY_FOOT_CUR_TOTAL_DISTANCE"; //走路/跑步总距离

    public static final String KEY_FOOT_CUR_TOTAL_TIME  = "KEY_FOOT_CUR_TOTAL_TIME"; //走路/跑步总时间

    /**
     * The current-weather and forecast entries are separate keys, and refreshing one leaves the
     * other's saved value in place.
     */
    public static final String KEY_WEATHER_NOW  = "KEY_WEATHER_NOW"; //天气
    public static final String KEY_WEATHER_FUTRUE_15  = "KEY_WEATHER_FUTRUE_15"; //天气
}
