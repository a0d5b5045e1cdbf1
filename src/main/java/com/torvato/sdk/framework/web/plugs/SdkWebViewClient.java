/*
 * WebViewClient that intercepts every navigation. App-scheme URLs are handed to other apps through
 * intents, and all other URLs are loaded back into the same WebView. Page start, finish and error
 * events go to an SdkWebCallback when one was given, and any SSL error cancels the load.
 */
package com.torvato.sdk.framework.web.plugs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.LogUtil;
import com.torvato.sdk.framework.web.SdkWebCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkWebViewClient extends WebViewClient {
	private Context mContext;
	private SdkWebCallback mCallback;
	private static final String MAILTO = "mailto:";
	private static final String TEL = "tel:";
	private static final String WEIXIN = "weixin:";
	private static final String QQ = "qq:";

	public SdkWebViewClient(Context mContext) {
		this.mContext = mContext;
	}

	public SdkWebViewClient(Context mContext,SdkWebCallback mCallback) {
		this.mCallback = mCallback;
		this.mContext = mContext;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// cancel() aborts the request that hit the SSL error instead of continuing with it.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The superclass result is discarded and the method always returns true, so the WebView
		// never navigates on its own; ordinary URLs go through view.loadUrl below.
		super.shouldOverrideUrlLoading(view, url);
		LogUtil.logWarn("shouldOverrideUrlLoading:" + url);
		if (url != null){
			if(url.startsWith("weixin://")){
				handleAppUrl(url);
			}else if(url.startsWith("alipay")){
				handleAppUrl(url);
			}else if(url.startsWith("intent") && url.contains("alipay")) {
                /* 唤起支付宝 */
				handleAlipayWebUrl(url);
			}else if(url.startsWith(TEL)){
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				if (!SdkWebJsInterface.startApp(mContext, intent)) showToast(mContext, "没有找到可用的应用");
			}else if(url.startsWith(QQ)){
                /* 唤起qq */
				openQQ(url.substring(3));
			}else if (url.startsWith(WEIXIN)) {
                /* 唤起微信 */
				String userCode = url.substring(7);
				// The WEIXIN branch has already dropped the 7-character "weixin:" prefix, so
				// "weixin:abc" copies "abc". The app is launched before the copy, and nothing is
				// copied if the app is not installed.
				if (CommonUtil.isInstallApp(mContext, "com.tencent.mm")) {
					CommonUtil.launchApp(mContext, "com.tencent.mm");
					CommonUtil.copyString2System(mContext, userCode, "微信号已复制到粘贴板");
				} else {
					showToast(mContext, "未安装微信，无法打开");
				}
			}
			else if (url.startsWith(MAILTO)) {
				Uri mailUri = Uri.parse(url);
				Intent sendIt = new Intent(android.content.Intent.ACTION_VIEW, mailUri);
				if (!SdkWebJsInterface.startApp(mContext, sendIt)) showToast(mContext, "没有找到可用的应用");
			}else{
				// Reached only when no prefix matched, so http and https pages stay in this
				// WebView.
				view.loadUrl(url);
			}
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (mCallback != null) {
			mCallback.loadFinish();
		} 
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (mCallback != null) {
			mCallback.loadStart(url);
		} 
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Only the errorCode and description overload is overridden, and the callback receives
		// just the description text.
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (mCallback != null) {
			mCallback.loadError(description);
		} 
	}

	/**
	 * 处理app呼起界面
	 * @param url
	 */
	private void handleAppUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// checkApkExist guards startActivity, so a scheme no app handles shows a toast instead of
		// throwing.
		if (SdkWebJsInterface.checkApkExist(mContext, intent)){
			mContext.startActivity(intent);
		}
		else{
			Toast.makeText(mContext, "没有找到可用的应用.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 处理支付宝支付
	 * @param url
	 */
	private void handleAlipayWebUrl(String url) {
		try {
			String scheme = null;
			Pattern p = Pattern.compile("scheme=(.*?);");
			Matcher m = p.matcher(url);
			scheme = m.find() ? m.group(1) : null;
			String pkgName = null;
			p = Pattern.compile("package=(.*?);");
			m = p.matcher(url);
			pkgName = m.find() ? m.group(1) : null;

			Intent intent = new Intent(Intent.ACTION_VIEW);
			if(!TextUtils.isEmpty(scheme))
				url = url.replaceFirst("intent",scheme);
			intent.setData(Uri.parse(url));
			// Pinning the package leaves only that app able to resolve the intent, so
			// checkApkExist fails when that app is not installed.
			if(!TextUtils.isEmpty(pkgName)){
				intent.setPackage(pkgName);
			}
			if (SdkWebJsInterface.checkApkExist(mContext, intent))
				mContext.startActivity(intent);
			else
				Toast.makeText(mContext, "没有找到可用的应用", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			// Any failure, such as a malformed URI, is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * QQ号码 打开后 复制剪切板
	 * @param QQ
	 */
	private void openQQ(String QQ) {
		// Receives the text after the 3-character "qq:" prefix, so "qq:12345" gives "12345". That
		// text is copied to the clipboard before the intent is started.
		Intent TXintent = new Intent(Intent.ACTION_SEND);
		CommonUtil.copyString2System(mContext,QQ,"已复制QQ号码到剪贴版");
		// This replaces the ACTION_SEND given to the constructor with ACTION_SENDTO.
		TXintent.setAction(Intent.ACTION_SENDTO);
		TXintent.addCategory(Intent.CATEGORY_DEFAULT);
		TXintent.setData(Uri.parse("imto://qq"));
		try {
			mContext.startActivity(TXintent);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(mContext, "您的手机未安装手机QQ");
		}
	}
	/**
	 * Shows the toast directly, which works here because WebViewClient callbacks run on the UI
	 * thread.
	 */
	public void showToast(Context mContext, String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}
}
