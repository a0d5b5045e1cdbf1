/*
 * Runs on the main handler after the init delay. It first reports an init_success event through
 * the controller's HTTP client, then calls onInitSuccess with the stored showSplash flag.
 */
package com.torvato.sdk.msdk.controller;

class InitSuccessTask implements Runnable {
   final InitDelayCallback parent;
   InitSuccessTask(InitDelayCallback parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.parent.parent.controller.httpClient.onEvent("init_success");
      InitHttpCallback initCallback = this.parent.parent.parent;
      initCallback.controller.onInitSuccess(initCallback.showSplash);
   }
}
