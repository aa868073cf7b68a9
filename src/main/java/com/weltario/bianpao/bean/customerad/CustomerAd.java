/*
 * Holds one advertisement record as Gson reads it from JSON, with each field bound to its
 * same-named key and a fixed serialVersionUID for Java serialization.
 */
package com.weltario.bianpao.bean.customerad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerAd implements Serializable{
  public static final long serialVersionUID = 1L;
  @SerializedName("adId")
  public String adId;
  @SerializedName("id")
  public Long id;
  @SerializedName("title")
  public String title;
  @SerializedName("des")
  public String des;
  @SerializedName("adImg")
  public String adImg;
  @SerializedName("adPath")
  public String adPath;
  @SerializedName("adPathSpare")
  public String adPathSpare;
  @SerializedName("apppackage")
  public String apppackage;
  /**
   * These Long counters stay null when their key is missing, so unboxing them without a check
   * throws NullPointerException.
   */
  @SerializedName("available")
  public Long available;
  @SerializedName("looknumber")
  public Long looknumber;
  @SerializedName("clicknumber")
  public Long clicknumber;
  /**
   * Primitive ints read as 0 when the key is absent, so 0 cannot be told apart from a missing
   * value.
   */
  @SerializedName("type")
  public int type;
  @SerializedName("sort")
  public int sort;
  @SerializedName("adposition")
  public int adposition;
}
