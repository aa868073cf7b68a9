/*
 * Login data holds every UserInfo field plus the token, so the same object can be kept and read
 * back as a UserInfo.
 */
package com.weltario.bianpao.http.resp;

import com.google.gson.annotations.SerializedName;
import com.weltario.bianpao.bean.UserInfo;

/**
 * 登录返回：token 加用户信息（按 UserInfo 保存并读回）
 */
public class LoginResp extends UserInfo {
  private static final long serialVersionUID = 1L;
  @SerializedName("token")
  public String token;
}
