/*
 * Describes one product with a set of alternative link strings, each bound by Gson to its
 * same-named key; any link missing from the JSON stays null, so a caller must check it before
 * opening it.
 */
package com.weltario.bianpao.bean.good;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodItem implements Serializable{
  @SerializedName("id")
  public Long id;
  @SerializedName("title")
  public String title;
  @SerializedName("des")
  public String des;
  @SerializedName("desDetail")
  public String desDetail;
  @SerializedName("coverImg") // 图片
  public String coverImg;
  @SerializedName("pingUri") //拼多多uri
  public String pingUri;
  @SerializedName("pingWxUri") //拼多多小程序uri
  public String pingWxUri;
  @SerializedName("wxUri") //小程序跳转链接
  public String wxUri;
  @SerializedName("wxLiveUri") //小程序直播间跳转链接
  public String wxLiveUri;
  @SerializedName("taobaoUri")
  public String taobaoUri;
  @SerializedName("taobaoWxUri")
  public String taobaoWxUri;
  @SerializedName("douyinUri") //抖音uri
  public String douyinUri;
  @SerializedName("douyinLiveUri") // 直播间抖音uri
  public String douyinLiveUri;
  @SerializedName("pingLiveUri") // 直播间拼多多uri
  public String pingLiveUri;
  /**
   * Unlike the int type in CustomerAd, this is a nullable Long, so a missing key gives null rather
   * than 0.
   */
  @SerializedName("type") //类型
  public Long type;
  @SerializedName("taobaoWeb") //淘口令
  public String taobaoWeb;
  @SerializedName("wxWeb") //微信uri
  public String wxWeb;
  @SerializedName("discount") //优惠
  public String discount;
  @SerializedName("taobaoLiveUri") // 直播间淘口令
  public String taobaoLiveUri;
}
