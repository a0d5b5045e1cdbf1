package com.torvato.sdk.m;

import android.content.Context;

import com.torvato.sdk.confuse.ads.UmengBridge;

import java.util.Map;

import org.json.JSONObject;

public class UMGameUtils
{
  public static void bonus(double coinAmount, int triggerRank)
  {
    UmengBridge.sendEvent(null, "bonus", null, new Object[] { "coin", Double.valueOf(coinAmount), "trigger", Integer.valueOf(triggerRank) });
  }
  
  public static void buy(String item, int itemNumber, double singlePrice)
  {
    UmengBridge.sendEvent(null, "buy", null, new Object[] { "item", item, "number", Integer.valueOf(itemNumber), "price", Double.valueOf(singlePrice) });
  }
  
  public static void clearPreProperties(Context context)
  {
    UmengBridge.sendEvent(context, "clearPreProperties", null);
  }
  
  public static void exchange(double amountOfCurrency, String currencyType, double virtualCoinAmount, int triggerRank, String desc)
  {
    UmengBridge.sendEvent(null, "exchange", null, new Object[] { "currencyAmount", Double.valueOf(amountOfCurrency), "currencyType", currencyType, "virtualAmount", Double.valueOf(virtualCoinAmount), "channel", Integer.valueOf(triggerRank), "orderId", desc });
  }
  
  public static void failLevel(String stage)
  {
    UmengBridge.sendEvent(null, "failLevel", null, new Object[] { "level", stage });
  }
  
  public static void finishLevel(String stage)
  {
    UmengBridge.sendEvent(null, "finishLevel", null, new Object[] { "level", stage });
  }
  
  public static void onEvent(Context paramContext, String paramString)
  {
    UmengBridge.sendEvent(paramContext, "onEvent", null, new Object[] { "eventID", paramString });
  }
  
  public static void onEvent(Context paramContext, String paramString1, String paramString2)
  {
    UmengBridge.sendEvent(paramContext, "onEvent", null, new Object[] { "eventID", paramString1, "label", paramString2 });
  }
  
  public static void onEvent(Context paramContext, String paramString, Map<String, String> paramMap)
  {
    UmengBridge.sendEvent(paramContext, "onEvent", null, new Object[] { "eventID", paramString, "map", paramMap });
  }
  
  public static void onEventValue(Context paramContext, String paramString, Map<String, String> paramMap, int paramInt)
  {
    UmengBridge.sendEvent(paramContext, "onEventValue", null, new Object[] { "eventID", paramString, "map", paramMap, "du", Integer.valueOf(paramInt) });
  }
  
  public static void pay(double amountOfMoney, double amountOfCoin, int triggerRank)
  {
    UmengBridge.sendEvent(null, "pay", null, new Object[] { "money", Double.valueOf(amountOfMoney), "coin", Double.valueOf(amountOfCoin), "source", Integer.valueOf(triggerRank) });
  }
  
  public static void pay(double amountOfMoney, String item, int itemNumber, double itemPrice, int triggerRank)
  {
    UmengBridge.sendEvent(null, "pay", null, new Object[] { "money", Double.valueOf(amountOfMoney), "item", item, "number", Integer.valueOf(itemNumber), "price", Double.valueOf(itemPrice), "source", Integer.valueOf(triggerRank) });
  }
  
  public static void registerPreProperties(Context context, JSONObject properties)
  {
    UmengBridge.sendEvent(context, "registerPreProperties", null, new Object[] { "propertics", properties });
  }
  
  public static void setCatchUncaughtExceptions(boolean isEnable)
  {
    UmengBridge.sendEvent(null, "setCatchUncaughtExceptions", null, new Object[] { "isEnable", Boolean.valueOf(isEnable) });
  }
  
  public static void setLocation(double latitude, double longitude)
  {
    UmengBridge.sendEvent(null, "setLocation", null, new Object[] { "latitude", Double.valueOf(latitude), "longitude", Double.valueOf(longitude) });
  }
  
  public static void setSessionContinueMillis(Context context, long interval)
  {
    UmengBridge.sendEvent(context, "setSessionContinueMillis", null, new Object[] { "interval", Long.valueOf(interval) });
  }
  
  public static void setTraceSleepTime(boolean enable)
  {
    UmengBridge.sendEvent(null, "setTraceSleepTime", null, new Object[] { "enable", Boolean.valueOf(enable) });
  }
  
  public static void startLevel(String level)
  {
    UmengBridge.sendEvent(null, "startLevel", null, new Object[] { "level", level });
  }
  
  public static void unregisterPreProperty(Context context, String propertyName)
  {
    UmengBridge.sendEvent(context, "unregisterPreProperty", null, new Object[] { "property", propertyName });
  }
  
  public static void use(String item, int itemNumber, double itemPrice)
  {
    UmengBridge.sendEvent(null, "use", null, new Object[] { "item", item, "number", Integer.valueOf(itemNumber), "price", Double.valueOf(itemPrice) });
  }
  
  public static void bonus(String item, int itemNumber, double coinAmount, int triggerRank)
  {
    UmengBridge.sendEvent(null, "bonus", null, new Object[] { "item", item, "num", Integer.valueOf(itemNumber), "price", Double.valueOf(coinAmount), "trigger", Integer.valueOf(triggerRank) });
  }
}
