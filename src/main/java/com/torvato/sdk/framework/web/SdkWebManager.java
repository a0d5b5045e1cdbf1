/*
 * Static entry points that open SDK web pages in a dialog or an activity. The auth and SDK
 * variants first pass the URL through addSdkParams, then use the shared dialog or activity setup.
 * An empty URL makes the dialog variants call onFail on a non-null callback, while the activity
 * variants simply return. The single backEnable flag controls back-key closing, cancelling and
 * outside-touch dismissal together.
 */
package com.torvato.sdk.framework.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvato.sdk.framework.interfaces.DialogCallback;
import com.torvato.sdk.framework.interfaces.ResultCallback;
import com.torvato.sdk.framework.interfaces.SdkResultCallback;
import com.torvato.sdk.framework.pay.PayInfoBean;
import com.torvato.sdk.framework.pay.PayWebDialog;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.utils.WebParamsUtil;

public class SdkWebManager {
	public static void showAuthWebDialog( Context context, String url,  boolean backEnable,  boolean fullScreen, DialogCallback callback){
		if(TextUtils.isEmpty(url)){
			if (callback != null) {
				callback.onFail("地址为空");
			}
			return;
		}
		url = addSdkParams(context, url);
		// Appended with '&', which relies on the built URL already carrying a query string.
		url += "&isAuth=true";
		LogUtil.logInfo("showAuthWebDialog url = " + url);
		SdkWebDialog dialog = new SdkWebDialog(context);
		dialog.setFullScreen(fullScreen);
		dialog.setCloseOnBack(backEnable);

		dialog.setUrl(url);
		dialog.setCancelable(backEnable);
		dialog.setCanceledOnTouchOutside(backEnable);
		// The cast requires context to be an Activity; any other Context throws ClassCastException
		// here, before the dialog is shown.
		AuthJsInterface js = new AuthJsInterface((Activity) context, dialog, callback);
		dialog.setJsInterface(js);
		dialog.show();
	}

	public static void showWebDialog(Context context, String url, boolean backEnable, boolean fullScreen, final ResultCallback callback) {
		if (TextUtils.isEmpty(url)) {
			if (callback != null) {
				callback.onFail("地址为空");
			}
			return;
		}
		SdkWebDialog dialog = new SdkWebDialog(context);
		dialog.setFullScreen(fullScreen);
		dialog.setCloseOnBack(backEnable);
		dialog.setUrl(url);
		dialog.setCancelable(backEnable);
		dialog.setCanceledOnTouchOutside(backEnable);
		// The result callback is handed only to the dismiss listener; this method calls it
		// directly only for an empty URL.
		dialog.setOnDismissListener(new WebDismissListener(callback));

		// Passes null as the bridge, unlike the auth path, which supplies AuthJsInterface.
		dialog.setJsInterface(null);

		dialog.show();
	}

	public static void showSdkWebDialog(Context context, String url, boolean backEnable, boolean fullScreen, final ResultCallback callback) {
		if (TextUtils.isEmpty(url)) {
			if (callback != null) {
				callback.onFail("地址为空");
			}
			return;
		}
		url = addSdkParams(context, url);
		// Delegates after adding params, so showWebDialog checks the built URL for emptiness
		// again.
		showWebDialog(context, url, backEnable, fullScreen, callback);
	}

	public static void showWebActivity(Context context, String url) {
		if(TextUtils.isEmpty(url)) return ;
		Intent intent = new Intent(context, SdkWebActivity.class);
		// NEW_TASK allows starting the activity from a non-Activity context such as the
		// application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	public static void showSdkWebActivity(Context context, String url) {
		if(TextUtils.isEmpty(url)) return;
		url = addSdkParams(context, url);
		showWebActivity(context, url);
	}

	/**
	 * There is no empty-URL check here; url, bean and callback go straight to PayWebDialog.
	 */
	public static void showSdkPayDialog(Context context, String url, PayInfoBean bean, SdkResultCallback callback){
		PayWebDialog payWebDialog = new PayWebDialog(context, url, callback, bean);
		payWebDialog.show();
	}

	//返回 参数添加好的url
	public static String addSdkParams(Context context, String url) {
		String resultUrl = WebParamsUtil.buildWebUrl(context, url);
		return resultUrl;
	}
}
