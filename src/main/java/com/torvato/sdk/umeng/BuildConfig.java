package com.torvato.sdk.umeng;

public final class BuildConfig {
    public static final String buildConfig =
            // sdk模块 + 当前版本号 + 代码版本(时间_hash)
            "nimbus_sdk_umeng_game-3.1.6-20201216_151605-67cf1e4";
}
