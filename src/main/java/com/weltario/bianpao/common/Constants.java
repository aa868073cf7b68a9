/*
 * Gathers shared string tags and two int defaults as compile-time constants; anything matching a
 * tag by value depends on the exact string, not on the constant's name.
 */
package com.weltario.bianpao.common;

/**
 * Event and tag strings. Most values repeat their constant name; the exceptions are marked
 * below.
 */
public class Constants {
  /**
   * Being static final primitives, these are copied into callers when they compile, so a changed
   * value takes effect only after those callers are rebuilt.
   */
  public static final int DEFAUT_TODAY_TARGET = 1000; //默认目标
  public static final int DEFAUT_DISTANCE_TARGET = 0; //默认目标
  public static final String RX_FOOT_STOP = "RX_FOOT_STOP";
  public static final String RX_FOOT_RESUME = "RX_FOOT_RESUME";
  public static final String UPDATE_CUR_ROUTE = "UPDATE_CUR_ROUTE";
  public static final String ADD_ROUTE_ACTIVE = "ADD_ROUTE_ACTIVE";
  public static final String CLEAN_STEP = "CLEAN_STEP";
  public static final String TO_GO_ROUTE = "TO_GO_ROUTE";

  public static final String TO_REFRESH_FIND_DATA = "TO_REFRESH_FIND_DATA"; //刷新发现数据

  public static final String UPDATE_COIN_TASK_SHARE_STEP = "UPDATE_COIN_TASK_SHARE_STEP"; //更新金币走路数据

  public static final String UPDATE_COIN_TASK = "UPDATE_COIN_TASK"; // 更新金币任务数据

  public static final String UPDATE_COIN_TASK_PROGRESS = "UPDATE_COIN_TASK_PROGRESS"; // 更新金币任务数据进度

  public static final String TO_REFRESH_MINE_STEPTEAM = "TO_REFRESH_MINE_STEPTEAM";

  public static final String TO_DISSOLUTIONTEAM = "TO_DISSOLUTIONTEAM";

  /**
   * These two tags are distinct values, so a receiver matching one does not see the other.
   */
  public static final String USER_DATA_UPDATE = "USER_DATA_UPDATE";
  public static final String USER_MONEY_DATA_UPDATE = "USER_MONEY_DATA_UPDATE";

  /**
   * These three values differ from their constant names, so searching for the name will not find
   * code that uses the literal strings.
   */
  public static final String HUAWEI_AD_BANNER = "HUAWEI_BANNER_AD_ID";
  public static final String HUAWEI_AD_CHA = "HUAWEI_INTERSTITIAL_AD_ID";
  public static final String HUAWEI_AD_SPLASH = "HUAWEI_SPLASH_AD_ID"; //开屏

  public static final String SELECT_CITY = "SELECT_CITY";
  public static final String UPDATE_DRING_WATER_INFO = "UPDATE_DRING_WATER_INFO";
  public static final String UPDATE_NEXT_DRING_WATER_TIPS = "UPDATE_NEXT_DRING_WATER_TIPS";
  public static final String WX_CALLBACK = "WX_CALLBACK";
  public static final String WX_CALLBACK_ON_KEY = "WX_CALLBACK_ON_KEY";
  public static final String WX_PAY_CALLBACK = "WX_PAY_CALLBACK";

  public static final String QQ_CALLBACK_ON_KEY = "QQ_CALLBACK_ON_KEY";


  public static final String UPDATE_TODAY_LIKE = "UPDATE_TODAY_LIKE";

  public static final String TO_SPORT_FITNESS_TAB = "TO_SPORT_FITNESS_TAB";

  public static final String TO_FITNESS_TAB = "TO_FITNESS_TAB";

  public static final String TO_NEW_TAB = "TO_NEW_TAB";

  //呼吸
  public static final String MUSIC_PROGRESS = "MUSIC_PROGRESS";
  public static final String HUXI_MUSIC = "HUXI_MUSIC";

  /**
   * Unlike its neighbours this value is lowercase, so it matches only the exact string
   * "musicplayer" and not "MUSICPLAYER".
   */
  public static final String MUSICPLAYER = "musicplayer";
}
