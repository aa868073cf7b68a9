/*
 * Holds one reward-ranking row; two fields map to differently named JSON keys, name to nickName
 * and dateTime to createdAt, and money is kept as a String here.
 */
package com.weltario.bianpao.bean.reward;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardRankingInfo implements Serializable{
  @SerializedName("nickName")
  public String name;

  @SerializedName("headImg")
  public String headImg;

  @SerializedName("money")
  public String money;

  @SerializedName("createdAt")
  public String dateTime;

  public RewardRankingInfo(String name, String headImg, String money, String dateTime) {
    this.name = name;
    this.headImg = headImg;
    this.money = money;
    this.dateTime = dateTime;
  }

}
