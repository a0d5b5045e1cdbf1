/*
 * Exposes a lazily created SDK-core singleton and a lazily resolved PlatformCore, each built once
 * under its own lock with double-checked locking on a volatile field. The platform class name is
 * read from ChannelConfig.platformClass when that class loads, otherwise it comes from
 * setPlatformClass. The class is instantiated reflectively, and IFoxPlatform is used when no name
 * is available or instantiation fails.
 */
package com.torvato.sdk.m;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.msdk.controller.MsdkCore;
import com.torvato.sdk.msdk.controller.PlatformCore;
import com.torvato.sdk.m.platform.IFoxPlatform;
import com.torvato.sdk.msdk.utils.SdkInitializer;

import java.lang.reflect.Field;

public class IFoxMsdk
  extends MsdkCore
{
  /**
   * The zero-length arrays serve only as monitors. Separate locks keep the two lazy
   * initialisations from blocking each other.
   */
  protected static final byte[] instanceLock = new byte[0];
  protected static final byte[] platformLock = new byte[0];
  private static volatile IFoxMsdk instance = null;
  @SuppressLint({"StaticFieldLeak"})
  private static volatile PlatformCore platform;
  private static String platformClassName = "";
  
  private IFoxMsdk() {}
  
  public static IFoxMsdk getInstance()
  {
    if (instance == null) {
      synchronized (instanceLock)
      {
        if (instance == null) {
          instance = new IFoxMsdk();
        }
      }
    }
    return instance;
  }
  
  public static PlatformCore getPlatform()
  {
    if (platform == null) {
      synchronized (platformLock)
      {
        if (platform == null)
        {
          // The channel build may name its platform class in ChannelConfig
          try
          {
            Field platformClassField = Class.forName("com.torvato.channel.ChannelConfig").getDeclaredField("platformClass");
            platformClassField.setAccessible(true);
            // A successful read overwrites any name given to setPlatformClass, even with null,
            // which the isEmpty check below then treats as empty.
            platformClassName = (String)platformClassField.get(null);
            LogUtil.logInfo("ChannelConfig.platformClass " + platformClassName);
          }
          catch (Exception e)
          {
            LogUtil.logInfo("ChannelConfig.platformClass instance fail : " + e.getMessage());
            if (LogUtil.enabled) {
              e.printStackTrace();
            }
          }
          if (!TextUtils.isEmpty(platformClassName)) {
            try
            {
              // Needs an accessible no-argument constructor and a PlatformCore subtype; otherwise
              // the catch leaves platform null and the fallback applies.
              platform = (PlatformCore)Class.forName(platformClassName).newInstance();
            }
            catch (Exception e)
            {
              LogUtil.logInfo("platform instance fail : " + platformClassName);
              if (LogUtil.enabled) {
                e.printStackTrace();
              }
            }
          }
          if (platform == null) {
            platform = new IFoxPlatform();
          }
        }
      }
    }
    return platform;
  }
  
  public static void initApplication(Application application)
  {
    SdkInitializer.init(application);
  }
  
  public static void setPlatformClass(String className)
  {
    // Takes effect only if called before the first getPlatform, and only when ChannelConfig cannot
    // be read.
    platformClassName = className;
  }
}
