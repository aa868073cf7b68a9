/*
 * One danmaku text; TanMuRvAdapter shows its title as a row.
 */
package com.weltario.bianpao.bean;

import java.io.Serializable;

/**
 * 弹幕
 */
public class TanMu implements Serializable {
  private static final long serialVersionUID = 1L;
  public String title;

  public TanMu(String title) {
    this.title = title;
  }
}
