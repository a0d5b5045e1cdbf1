package com.torvato.sdk.shuzilm;

public final class R {
    private R() {
    }
}
