/*
 * Carries one ranking entry parsed by Gson, with each annotation naming the JSON key so a Java
 * field can be renamed without changing the wire format.
 */
package com.weltario.bianpao.bean.gongde;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GongDeRankingItem implements Serializable{
  @SerializedName("userId")
  public Long userId;

  @SerializedName("headImg")
  public String headImg;

  @SerializedName("nickName")
  public String nickName;

  @SerializedName("memberTag")
  public String memberTag;

  @SerializedName("city")
  public String city;

  @SerializedName("province")
  public String province;

  @SerializedName("todayGongde")
  public Long todayGongde;

  @SerializedName("totalGongde")
  public Long totalGongde;

  @SerializedName("likeCount")
  public Long likeCount;

  /**
   * An absent isLike reads as 0, while absent Long fields above stay null.
   */
  @SerializedName("isLike")
  public int isLike;
}
