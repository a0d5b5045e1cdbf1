package com.torvato.sdk.m;

public final class BuildConfig
{
  public static final String buildConfig = "torvato_sdk_m-3.1.7-20210105_095012-27605e9";
}
