/*
 * Base bridge exposed to page JavaScript. Its annotated methods let a page copy text, navigate,
 * read device and SDK values, store auth and account data, start other apps and hand off payment
 * URLs. Bridge calls arrive off the UI thread, so work that touches the WebView or shows toasts is
 * posted through jsContext.runOnUiThread. jsContext must be set by a constructor or setContext
 * before any bridge call, and jsWebview before goBack or goForward. Several methods only log here,
 * including the pay callbacks and logoutSdkAccount.
 */
package com.torvato.sdk.framework.web.plugs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.torvato.sdk.confuse.game.GameInfo;
import com.torvato.sdk.confuse.account.AccountInfo;
import com.torvato.sdk.confuse.account.AccountStore;
import com.torvato.sdk.confuse.flow.SdkManager;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.msdk.controller.UpdateUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

public class SdkWebJsInterface {
	/**
	 * Set to true only just before payWeixin starts an external activity; nothing in this class
	 * resets it.
	 */
	public boolean isJumpWeixinPay = false;
	/**
	 * Holds the queryUrl from the latest payWeixin call whose JSON had both keys, even when payUrl
	 * turned out empty.
	 */
	public String queryUrl;
	public WebView jsWebview;
	public Activity jsContext;

	/**
	 * Leaves both fields null; setContext must be called before any bridge method that uses
	 * jsContext.
	 */
	public SdkWebJsInterface() {

	}

	public SdkWebJsInterface(Activity activity) {
		jsContext = activity;
	}

	public SdkWebJsInterface(Activity activity, WebView webView) {
		jsWebview = webView;
		jsContext = activity;
	}

	protected void printLog(String msg){
		Log.w("webjs", "[WebviewJS接口调用]--->" + msg);
	}

	public void setContext(Activity context){
		jsContext = context;
	}

	public void setWebview(WebView webView){
		jsWebview = webView;
	}

	/** 复制内容到粘贴板 */
	@JavascriptInterface
	public void copyText(String text) {
		printLog("copyText");
		// Empty or null text is ignored; other text is trimmed, so "  123 " is copied as "123".
		if (TextUtils.isEmpty(text)) return;
		ClipboardManager clipboardManager = (ClipboardManager)jsContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("code", text.trim());
		clipboardManager.setPrimaryClip(clipData);
	}

	/** JS请求关闭，停止网页加载 */
	@JavascriptInterface
	public void enClose() {
		printLog("enClose");
		// Here it only stops the current load; AuthJsInterface overrides this method.
		jsContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (jsWebview != null){
					jsWebview.stopLoading();
				}
			}
		});
	}

	/** JS请求刷新网页 */
	@JavascriptInterface
	public void enRefresh() {
		printLog("enRefresh");

		jsContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (jsWebview != null){
					jsWebview.reload();
				}
			}
		});
	}

	/*js 同步认证信息*/
	@JavascriptInterface
	public void getCertificationInfo(String inputParam) {
		// A null inputParam throws NullPointerException here, outside the try, so only malformed
		// JSON is caught.
		printLog("getCertificationInfo()" + inputParam.toString());
		try {
			JSONObject param = new JSONObject(inputParam);

			//防沉迷 监护人资料
			String guardName = param.optString("guardName", "");
			String guardNumber = param.optString("guardNumber", "监护人身份证");

			//用户资料
			int isNameAuth = param.optInt("isNameAuth", 0);
			int isAdult = param.optInt("isAdult", 0);
			int userAge = param.optInt("userAge", 0);
			String userNumber = param.optString("userNumber", "用户身份证");
			String userRealName = param.optString("userRealName", "用户姓名");

			// A flag counts as true only when it is exactly 1; missing keys default to 0, and a
			// value such as isAdult 2 also gives false.
			boolean isUserAdult = isAdult == 1 ? true : false;
			boolean isUserAuth = isNameAuth == 1 ? true : false;
			// Guardian presence is inferred only from a non-empty guardName.
			boolean userGuard = TextUtils.isEmpty(guardName) ? false : true;

			// Each value is stored under the user id read from GameInfo at the time of the call.
			GameInfo.setUserAdult(jsContext, GameInfo.getUserId(jsContext), isUserAdult);
			GameInfo.setUserAuth(jsContext, GameInfo.getUserId(jsContext), isUserAuth);
			GameInfo.setUserAge(jsContext, GameInfo.getUserId(jsContext), userAge);
			GameInfo.setUserGuard(jsContext, GameInfo.getUserId(jsContext), userGuard);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** JS获取设备IMEI号 */
	@JavascriptInterface
	public String getDeviceIMEI() {
		printLog("getDeviceIMEI");
		return CommonUtil.getPhoneIMEI(jsContext);
	}

	/** JS获取设备mac地址 */
	@JavascriptInterface
	public String getMacAddress() {
		printLog("getMacAddress");
		return CommonUtil.getMacAddress(jsContext);
	}

	/** JS获取SDK设备ID */
	@JavascriptInterface
	public String getSdkDeviceID() {
		printLog("getSdkDeviceID");
		return CommonUtil.getMobileDevId(jsContext);
	}

	/** js获取SDK版本号 */
	@JavascriptInterface
	public String getSdkVersion() {
		printLog("getSdkVersion");
		return GameInfo.getSdkVersion(jsContext);
	}

	/** js获取web方向 返回0:代表为竖版webview 其他:代表横版webview */
	@JavascriptInterface
	public int getWebOrientation() {
		printLog("getWebOrientation");
		// Any non-portrait orientation, and also a null jsContext, yields 1.
		int ori = 1;
		if (jsContext != null && jsContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			ori = 0;
		}
		return ori;
	}

	/** 返回上一页 */
	@JavascriptInterface
	public void goBack() {
		printLog("goBack");
		jsContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// jsWebview must be non-null here; unlike enClose and enRefresh there is no null
				// check.
				if (jsWebview.canGoBack()) {
					jsWebview.goBack();
				}
			}
		});
	}

	/** 前进到下一页 */
	@JavascriptInterface
	public void goForward() {
		printLog("goForward");
		jsContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (jsWebview.canGoForward()) {
					jsWebview.goForward();
				}
			}
		});
	}

	/** 安装app（只安装SDK下载目录里的安装包，更新包和广告下载都在这里） */
	@JavascriptInterface
	public void installApp(String path) {
		printLog("installApp");
		try {
			// Canonical paths resolve ".." and symbolic links before the prefix test. The added
			// separator stops a sibling directory such as "<dir>2/a.apk" from matching "<dir>".
			// Paths outside the download directory are ignored without feedback, and any
			// exception, including one from a null path, is only printed.
			String file = new File(path).getCanonicalPath();
			if (file.startsWith(new File(UpdateUtil.getDownloadDir(jsContext)).getCanonicalPath() + File.separator)) {
				CommonUtil.installApp(jsContext, file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 检查应用是否已安装 */
	@JavascriptInterface
	public int isAppInstalled(String packName) {
		printLog("isAppInstalled");
		return CommonUtil.isInstallApp(jsContext, packName) ? 1 : 0;
	}

	/** 加入QQ群聊 */
	@JavascriptInterface
	public boolean joinQQGroup(String key) {
		printLog("joinQQGroup");
		Intent intent = new Intent();
		// The key is appended unencoded after the already percent-encoded query.
		intent.setData(Uri.parse(
				"mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		try {
			// Any exception from startActivity, not only ActivityNotFoundException, leads to a
			// toast and false.
			jsContext.startActivity(intent);
			return true;
		} catch (Exception e) {
			// 未安装手Q或安装的版本不支持
			e.printStackTrace();
			showToast("未安装手Q或安装的版本不支持");
			return false;
		}
	}

	/** 启动第三方应用 */
	@JavascriptInterface
	public void launchApp(String packName) {
		printLog("launchApp");
		CommonUtil.launchApp(jsContext, packName);
	}

	/** 退出SDK账号登录 */
	@JavascriptInterface
	public void logoutSdkAccount() {
		// Only logs, yet syncSdkAccount still calls it after saving.
		printLog("logoutSdkAccount");
	}

	/** 打开邮箱 */
	@JavascriptInterface
	public void openMail(String mail) {
		printLog("openMail");
		Intent data = new Intent();
		data.setAction(Intent.ACTION_VIEW);
		data.setData(Uri.parse("mailto:" + mail));
		// startApp returns false only for ActivityNotFoundException; the toast is then posted to
		// the UI thread.
		if (!startApp(jsContext, data)) showToast("没有找到可用的应用");
	}

	/** 打开拨号程序 */
	@JavascriptInterface
	public void openPhone(String num) {
		printLog("openPhone");
		Intent i = new Intent();
		i.setAction(Intent.ACTION_DIAL);
		i.setData(Uri.parse("tel:" + num));
		if (!startApp(jsContext, i)) showToast("没有找到可用的应用");
	}

	/** 打开QQ */
	@JavascriptInterface
	public void openQQ(String QQ) {
		printLog("openQQ");
		// Copies first, then shows the toast and launches the hard-coded package; the toast
		// appears whether or not the launch works.
		copyText(QQ);
		showToast("已复制QQ号码到剪贴板");
		launchApp("com.tencent.mobileqq");
	}

	/** 打开微信 */
	@JavascriptInterface
	public void openWechat(String wechat) {
		printLog("openWechat");
		copyText(wechat);
		showToast("已复制微信号码到剪贴板");
		launchApp("com.tencent.mm");
	}


	@JavascriptInterface
	public void payClose() {
		printLog("payClose");
	}

	/**
	 * Not annotated, so page script cannot call it; only Java callers and subclasses can.
	 */
	public void payDismiss(int result){
		printLog("payDismiss");
	}

	@JavascriptInterface
	public void payFail() {
		printLog("payFail");

	}

	@JavascriptInterface
	public void payQuery(String sdk_order) {
		printLog("payQuery");

	}

	@JavascriptInterface
	public void paySuccess() {
		printLog("paySuccess");

	}

	@JavascriptInterface
	public void payUpomp(final String tn) {
		printLog("payUpomp：" + tn);
		// Only an empty tn gives feedback; a non-empty one is just logged.
		if (TextUtils.isEmpty(tn)) {
			showToast(CommonUtil.getStringByName("torvato_tips_pay_failed", jsContext));
		}
	}

	/*微信支付*/
	@JavascriptInterface
	public void payWeixin(String params) {
		printLog("payWeixin："+params);
		try {
			JSONObject data = new JSONObject(params);
			// getString throws JSONException when payUrl or queryUrl is missing, which leads to
			// the pay-failed toast. An empty payUrl instead shows the not-supported toast.
			String url = data.getString("payUrl");
			queryUrl = data.getString("queryUrl");
			printLog("payUrl:" + url);
			printLog("queryUrl:" + queryUrl);
			if (TextUtils.isEmpty(url)){
				showToast(CommonUtil.getStringByName("torvato_tips_pay_not_support", jsContext));
				return;
			}
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(Uri.parse(url));
			// The intent is started only when some activity resolves it.
			if (checkApkExist(jsContext, it)) {
				isJumpWeixinPay = true;
				jsContext.startActivity(it);/*启动微信*/
			} else {
				showToast(CommonUtil.getStringByName("torvato_tips_pay_need_wechat", jsContext));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showToast(CommonUtil.getStringByName("torvato_tips_pay_failed", jsContext));
		}
	}

	/** 显示Android吐司 */
	@JavascriptInterface
	public void showToast(final String msg) {
		printLog("showToast");
		// msg is final so the posted Runnable can read it; the toast is created on the UI thread.
		jsContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(jsContext,msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 切换账号 */
	@JavascriptInterface
	public void switchAccount() {
		try {
			//关闭WebView界面
			enClose();
			if (SdkManager.appContext != null) {
				IFoxMsdk.getInstance().userSwitch(SdkManager.appContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 同步SDK账号 */
	@JavascriptInterface
	public void syncSdkAccount(String userName, String password) {
		printLog("syncSdkAccount("+ userName + ")");
		// If either value is empty, a toast is shown and nothing is stored.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			showToast("用户名和密码不能为空");
			return;
		}
		AccountInfo accountInfo = new AccountInfo();

		// When the name matches the stored user name only the password changes; otherwise both
		// name and display name become userName. Both branches fill accountInfo from GameInfo
		// after the writes, so it holds the values just stored.
		if (userName.equals(GameInfo.getUserName(jsContext))){/*只同步密码*/
			GameInfo.setUserPassword(jsContext, password);
			accountInfo.setUserName(GameInfo.getUserName(jsContext));
			accountInfo.setUserVname(GameInfo.getUserVname(jsContext));
			accountInfo.setUserPassword(GameInfo.getUserPassword(jsContext));
		}else{/*同步账号*/
			GameInfo.setUserName(jsContext, userName);
			GameInfo.setUserVname(jsContext, userName);
			GameInfo.setUserPassword(jsContext, password);
			accountInfo.setUserName(GameInfo.getUserName(jsContext));//登录名称
			accountInfo.setUserVname(GameInfo.getUserVname(jsContext));//昵称显示
			accountInfo.setUserPassword(GameInfo.getUserPassword(jsContext));//登录密码
		}
		AccountStore store = new AccountStore(jsContext);//存储账号信息
		store.save(jsContext, accountInfo);
		logoutSdkAccount();
	}

	/** 启动应用，设备上没有能打开它的应用时返回false */
	public static boolean startApp(Context context, Intent intent) {
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * True when at least one activity resolves the intent. Unlike startApp, this checks before
	 * launching rather than catching the failure.
	 */
	public static boolean checkApkExist(Context context, Intent intent) {
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
		return apps.size() > 0;
	}
}
