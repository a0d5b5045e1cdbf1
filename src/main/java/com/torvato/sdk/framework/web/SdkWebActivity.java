/*
 * Turns the "url" intent extra into a full web dialog: an empty or missing url finishes the
 * activity at once, otherwise a persistent, non-cancelable SdkWebDialog that closes on back is
 * shown, with its dismissal handed to ActivityFinishListener. Activity results are forwarded to
 * the dialog and onDestroy releases it.
 */
package com.torvato.sdk.framework.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvato.sdk.s.core.activity.TorvatoBaseActivity;

/**
 * SDK内加载Web页面形式的处理
 * 配合Dialog使用
 */
public class SdkWebActivity extends TorvatoBaseActivity {

    private Context context;
    private SdkWebDialog dialog;
    private String url;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dialog.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context=this;
        url = getIntent().getStringExtra("url");
        System.out.println("Web页加载url:" + url);
        if (TextUtils.isEmpty(url)) {
            finish();
        }else {
            dialog=new SdkWebDialog(context);
            dialog.setPersistent(true);
            dialog.setCloseOnBack(true);
            dialog.setUrl(url);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new ActivityFinishListener(this));
            // Null makes SdkWebDialog.show install its own WebJsInterface, which needs this
            // activity as its context.
            dialog.setJsInterface(null);
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.release();
        }
        super.onDestroy();
    }

}
