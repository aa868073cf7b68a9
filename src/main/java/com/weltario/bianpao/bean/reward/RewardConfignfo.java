/*
 * Wraps a single reward amount as a boxed Integer, which may be null if the JSON lacks money.
 */
package com.weltario.bianpao.bean.reward;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardConfignfo implements Serializable{

  @SerializedName("money")
  public Integer money;

  public RewardConfignfo(Integer money) {
    this.money = money;
  }
}
