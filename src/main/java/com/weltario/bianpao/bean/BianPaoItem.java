/*
 * Serializable record of one firecracker entry: the constructor fills the id and the three remote
 * image URLs, while localBgUrl and localBianPaoUrl start null until assigned through the public
 * fields.
 */
package com.weltario.bianpao.bean;

import java.io.Serializable;

/**
 * 鞭炮条目：列表图、背景图、鞭炮图，以及下载后的本地路径
 */
public class BianPaoItem implements Serializable {
  private static final long serialVersionUID = 1L;
  public int id;
  public String bannerUrl;
  public String bgUrl;
  public String bianPaoUrl;
  public String localBgUrl;
  public String localBianPaoUrl;

  public BianPaoItem(int id, String bannerUrl, String bgUrl, String bianPaoUrl) {
    this.id = id;
    this.bannerUrl = bannerUrl;
    this.bgUrl = bgUrl;
    this.bianPaoUrl = bianPaoUrl;
  }
}
