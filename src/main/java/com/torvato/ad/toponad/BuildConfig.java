package com.torvato.ad.toponad;

public final class BuildConfig {
  public static final String buildConfig = "torvato_sdk_toponad-2.2.0-20200924_095916-a7fab87";
}
