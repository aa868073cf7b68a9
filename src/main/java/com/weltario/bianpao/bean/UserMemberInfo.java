/*
 * Body of the member info response; Gson fills memberTag from the JSON key memberTag.
 */
package com.weltario.bianpao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 会员信息，memberTag 为空表示非会员
 */
public class UserMemberInfo implements Serializable {
  private static final long serialVersionUID = 1L;
  @SerializedName("memberTag")
  public String memberTag;
}
