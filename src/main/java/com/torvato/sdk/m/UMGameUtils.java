/*
 * Acts as a static facade for game analytics. Each method forwards to UmengBridge.sendEvent with
 * an operation name and its arguments packed into an Object array as alternating keys and values,
 * boxing primitives with valueOf. No state is kept here. Methods without a Context parameter pass
 * null as the context.
 */
package com.torvato.sdk.m;

import android.content.Context;

import com.torvato.sdk.confuse.ads.UmengBridge;

import java.util.Map;

import org.json.JSONObject;

public class UMGameUtils
{
  /**
   * Each key in the array is paired with the value that follows it, here coin and then trigger.
   */
  public static void bonus(double coinAmount, int triggerRank)
  {
    UmengBridge.sendEvent(null, "bonus", null, new Object[] { "coin", Double.valueOf(coinAmount), "trigger", Integer.valueOf(triggerRank) });
  }
  
  public static void buy(String item, int itemNumber, double singlePrice)
  {
    UmengBridge.sendEvent(null, "buy", null, new Object[] { "item", item, "number", Integer.valueOf(itemNumber), "price", Double.valueOf(singlePrice) });
  }
  
  /**
   * The only call here that sends no key/value array.
   */
  public static void clearPreProperties(Context context)
  {
    UmengBridge.sendEvent(context, "clearPreProperties", null);
  }
  
  /**
   * Sends five pairs in order: currencyAmount, currencyType, virtualAmount, channel and orderId.
   */
  public static void exchange(double amountOfCurrency, String currencyType, double virtualCoinAmount, int channel, String orderId)
  {
    UmengBridge.sendEvent(null, "exchange", null, new Object[] { "currencyAmount", Double.valueOf(amountOfCurrency), "currencyType", currencyType, "virtualAmount", Double.valueOf(virtualCoinAmount), "channel", Integer.valueOf(channel), "orderId", orderId });
  }
  
  public static void failLevel(String stage)
  {
    UmengBridge.sendEvent(null, "failLevel", null, new Object[] { "level", stage });
  }
  
  public static void finishLevel(String stage)
  {
    UmengBridge.sendEvent(null, "finishLevel", null, new Object[] { "level", stage });
  }
  
  /**
   * The three onEvent overloads share one operation name and differ only in the extra label or map
   * pair after eventID.
   */
  public static void onEvent(Context context, String eventId)
  {
    UmengBridge.sendEvent(context, "onEvent", null, new Object[] { "eventID", eventId });
  }
  
  public static void onEvent(Context context, String eventId, String label)
  {
    UmengBridge.sendEvent(context, "onEvent", null, new Object[] { "eventID", eventId, "label", label });
  }
  
  public static void onEvent(Context context, String eventId, Map<String, String> map)
  {
    UmengBridge.sendEvent(context, "onEvent", null, new Object[] { "eventID", eventId, "map", map });
  }
  
  /**
   * Same as the map form of onEvent plus an integer du pair, sent under the operation name
   * onEventValue.
   */
  public static void onEventValue(Context context, String eventId, Map<String, String> map, int du)
  {
    UmengBridge.sendEvent(context, "onEventValue", null, new Object[] { "eventID", eventId, "map", map, "du", Integer.valueOf(du) });
  }
  
  /**
   * Both pay overloads use the operation name pay; the item form adds item, number and price pairs
   * between money and source.
   */
  public static void pay(double amountOfMoney, double amountOfCoin, int source)
  {
    UmengBridge.sendEvent(null, "pay", null, new Object[] { "money", Double.valueOf(amountOfMoney), "coin", Double.valueOf(amountOfCoin), "source", Integer.valueOf(source) });
  }
  
  public static void pay(double amountOfMoney, String item, int itemNumber, double itemPrice, int source)
  {
    UmengBridge.sendEvent(null, "pay", null, new Object[] { "money", Double.valueOf(amountOfMoney), "item", item, "number", Integer.valueOf(itemNumber), "price", Double.valueOf(itemPrice), "source", Integer.valueOf(source) });
  }
  
  public static void registerPreProperties(Context context, JSONObject properties)
  {
    // The JSON object is passed as it is under the key propertics.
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
  
  /**
   * The interval is boxed as a Long and sent together with the caller's context.
   */
  public static void setSessionContinueMillis(Context context, long interval)
  {
    UmengBridge.sendEvent(context, "setSessionContinueMillis", null, new Object[] { "interval", Long.valueOf(interval) });
  }
  
  public static void setTraceSleepTime(boolean enable)
  {
    UmengBridge.sendEvent(null, "setTraceSleepTime", null, new Object[] { "enable", Boolean.valueOf(enable) });
  }
  
  /**
   * startLevel, finishLevel and failLevel each send a single level pair and differ only in
   * operation name.
   */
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
  
  /**
   * Unlike buy and use, this overload sends the count under num and the coin amount under price.
   */
  public static void bonus(String item, int itemNumber, double coinAmount, int triggerRank)
  {
    UmengBridge.sendEvent(null, "bonus", null, new Object[] { "item", item, "num", Integer.valueOf(itemNumber), "price", Double.valueOf(coinAmount), "trigger", Integer.valueOf(triggerRank) });
  }
}
