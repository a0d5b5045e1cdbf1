/*
 * Holds a global debug flag that is false until set; OUtils.log and TopOnLog read it before
 * logging.
 */
package com.torvato.open.utils;

public class Constants {
    // 调试开关，由torvatoGame.ini的sdk_debug设置
    public static boolean isDebug = false;
}
