/*
 * Serializable type with no fields; only its serialVersionUID is declared.
 */
package com.weltario.bianpao.bean;

import java.io.Serializable;

/**
 * 当前位置（IP定位）
 */
public class IPLocation implements Serializable {
  private static final long serialVersionUID = 1L;
}
