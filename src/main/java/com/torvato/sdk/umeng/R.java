package com.torvato.sdk.umeng;

public final class R {
    private R() {
    }
}
