package com.torvato.sdk.open;

public final class R {

    private R() {}

}
