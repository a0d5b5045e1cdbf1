package com.torvato.lib.oaid.msa;

public final class BuildConfig {
  public static final String buildConfig = "torvato_sdk_oaid13-2.1.0-20200522_161443-7a891bc";
}
