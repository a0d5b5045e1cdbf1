package com.torvato.library.shuzilm;

public final class R {
  private R() {}
}
