/*
 * Request body carrying today's and the total gongde counts, serialized under the keys todayGongde
 * and totalGongde.
 */
package com.weltario.bianpao.http.req;

import com.google.gson.annotations.SerializedName;

/**
 * 上传功德
 */
public class UpdateUserGongDeRequest {
  @SerializedName("todayGongde")
  public int todayGongde;
  @SerializedName("totalGongde")
  public int totalGongde;
}
