/*
 * Holds the app's custom permission names as string constants, grouped under a nested permission
 * class so callers write Manifest.permission.NAME. Each value is the package name, then
 * ".permission.", then the constant's own name.
 */
package com.valsalin.hoocharge;

public final class Manifest {
  /**
   * Has only static constants, so nothing needs an instance or any setup before use.
   */
  public static final class permission {
    public static final String MIPUSH_RECEIVE =
        "com.valsalin.hoocharge.permission.MIPUSH_RECEIVE";

    public static final String PUSH_PROVIDER =
        "com.valsalin.hoocharge.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER =
        "com.valsalin.hoocharge.permission.PUSH_WRITE_PROVIDER";

    public static final String JPUSH_MESSAGE =
            "com.valsalin.hoocharge.permission.JPUSH_MESSAGE";
    /** Permission Required by 百度定位服务 */
    public static final String BAIDU_LOCATION_SERVICE =
            "com.valsalin.hoocharge.permission.BAIDU_LOCATION_SERVICE";
    public static final String PROCESS_PUSH_MSG =
            "com.valsalin.hoocharge.permission.PROCESS_PUSH_MSG";
  }
}
