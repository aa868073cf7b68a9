/*
 * Profile returned by the user info and nickname update calls, with each field mapped by Gson from
 * the JSON key of the same name.
 */
package com.weltario.bianpao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
  private static final long serialVersionUID = 1L;
  @SerializedName("id")
  public long id;
  @SerializedName("nickname")
  public String nickname;
  @SerializedName("avatarUrl")
  public String avatarUrl;
  @SerializedName("todayLikeCount")
  public int todayLikeCount;
}
