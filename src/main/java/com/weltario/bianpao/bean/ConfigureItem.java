/*
 * One key/value string pair of the init configuration, filled by Gson under JSON names equal to
 * the field names.
 */
package com.weltario.bianpao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 初始化配置项
 */
public class ConfigureItem implements Serializable {
  private static final long serialVersionUID = 1L;
  @SerializedName("key")
  public String key;
  @SerializedName("value")
  public String value;
}
