/*
 * Gson target for responses whose data is only a result flag; result stays false when the key is
 * absent.
 */
package com.weltario.bianpao.http.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 只有成功与否的返回
 */
public class ConstantBooleanResp implements Serializable {
  private static final long serialVersionUID = 1L;
  @SerializedName("result")
  public boolean result;
}
