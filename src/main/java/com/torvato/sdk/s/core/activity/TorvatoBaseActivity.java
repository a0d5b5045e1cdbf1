package com.torvato.sdk.s.core.activity;

import android.app.Activity;

/**
 * SDK内Activity基类
 */
public class TorvatoBaseActivity extends Activity {
}
