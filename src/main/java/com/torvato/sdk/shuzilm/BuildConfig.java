package com.torvato.sdk.shuzilm;

public final class BuildConfig {
    public static final String buildConfig =
            // sdk模块 + 当前版本号 + 代码版本(时间_hash)
            "nimbus_sdk_shuzilm-3.1.6-20201216_151437-67cf1e4";
}
