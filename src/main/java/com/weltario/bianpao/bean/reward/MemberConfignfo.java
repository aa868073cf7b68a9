/*
 * Holds a membership option's title, description and price; money is a boxed Double, so it may be
 * null and needs a check before arithmetic.
 */
package com.weltario.bianpao.bean.reward;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberConfignfo implements Serializable{
  @SerializedName("title")
  public String title;
  @SerializedName("des")
  public String des;
  @SerializedName("money")
  public Double money;

  public MemberConfignfo(String title, String des, Double money) {
    this.title = title;
    this.des = des;
    this.money = money;
  }
}
