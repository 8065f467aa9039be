package com.elnevo.syyq.framework;

/**
 * App配置
 */
public class AppConfig
{

  /**
   * 是否启用调试模式
   */
  public final static boolean DEBUG_ENABLE = Boolean.parseBoolean("true");


  /**
   * 调试模式下的Tag
   */
  public final static String DEBUG_TAG = "appdebug";

}
