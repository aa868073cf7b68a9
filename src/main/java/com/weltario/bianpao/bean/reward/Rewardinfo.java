/*
 * Holds a reward order with ids, amount, status and pay type; it has no annotations, so Gson
 * matches JSON keys to these field names exactly.
 */
package com.weltario.bianpao.bean.reward;

import java.io.Serializable;

public class Rewardinfo implements Serializable {
  public Long id;
  public String orderNumber;
  public Long userId;
  public String title;
  public String des;
  public Double money;
  public Integer status;
  public Integer payType;
  public String wxpayinfo;
  public String payinfo;
}
