/*
 * Holds a user's merit totals; with no @SerializedName, Gson matches JSON keys to the field names,
 * so renaming a field changes its key.
 */
package com.weltario.bianpao.bean.gongde;

import java.io.Serializable;

public class UserGongDeInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  public Long userId;

  /**
   * 累计功德
   */
  public Long totalGongde;

  /**
   * 上次更新功德时间
   */
  public String lastGongDeDatetag;

  /**
   * 今日功德
   */
  public Long todayGongde;
}
