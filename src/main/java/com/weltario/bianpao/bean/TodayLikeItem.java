/*
 * One entry of today's likes list, mapped by Gson from the JSON field targetId.
 */
package com.weltario.bianpao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 今日点赞记录，targetId 为被点赞的用户
 */
public class TodayLikeItem implements Serializable {
  private static final long serialVersionUID = 1L;
  @SerializedName("targetId")
  public long targetId;
}
