/*
 * Holds the fully qualified class name of the platform logger implementation, JRTTSdk in this
 * package.
 */
package com.torvato.log;

public class LogConfig {
    /**
     * platformLoggerClass 实现类的classs
     */
    public static final String platformLoggerClass = "com.torvato.log.jrtt.JRTTSdk";
}
