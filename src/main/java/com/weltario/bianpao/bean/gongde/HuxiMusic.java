/*
 * Pairs an audio track's server fields with two flags, isVip and isSelect, that carry no
 * @SerializedName and so match JSON keys by their field names under default Gson settings.
 */
package com.weltario.bianpao.bean.gongde;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HuxiMusic implements Serializable {
  public HuxiMusic(int id, String title, String audioUrl, String imgUrl, boolean isVip, boolean isSelect) {
    this.id = id;
    this.title = title;
    this.audioUrl = audioUrl;
    this.imgUrl = imgUrl;
    this.isVip = isVip;
    this.isSelect = isSelect;
  }

  @SerializedName("id")
  public int id;

  @SerializedName("title")
  public String title;

  @SerializedName("audioUrl")
  public String audioUrl;

  @SerializedName("imgUrl")
  public String imgUrl;

  public boolean isVip;
  public boolean isSelect;
}
