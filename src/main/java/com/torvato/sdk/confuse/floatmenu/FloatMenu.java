/*
 * Builds the floating ball's pop-out menu from a list of FloatConfig entries and handles taps on
 * its items. getMenuView builds the menu once from the ball's item list. showItems can be called
 * again to rebuild it, and it clears the old children first. Each item view's tag holds what a tap
 * does: the entry's url when it has one, otherwise its flag. onClick treats "change" as a user
 * switch and opens any tag starting with "http" as a web page.
 */
package com.torvato.sdk.confuse.floatmenu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvato.sdk.confuse.flow.SdkManager;
import com.torvato.sdk.confuse.facade.SdkFacade;
import com.torvato.sdk.confuse.debug.WebLauncher;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ImageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloatMenu implements View.OnClickListener{

	private ViewGroup menuView;
	private Activity activity;

	private Map<String, String> nameToTag = new HashMap<>();

	public FloatMenu(Activity activity) {
		this.activity = activity;
		nameToTag.put("用户", "user");
		nameToTag.put("消息", "msg");
		nameToTag.put("注销", "logout");
		nameToTag.put("礼包", "gift");
		nameToTag.put("游戏", "game");
		nameToTag.put("客服", "cs");
		nameToTag.put("切换", "change");
		nameToTag.put("论坛", "bbs");
		nameToTag.put("活动", "activity");
	}

	/**
	 * Synchronized so that concurrent first calls build the menu only once.
	 */
	public synchronized View getMenuView() {
		if (menuView == null) {
			FloatBall floatBall = FloatBall.getInstance(activity);
			showItems(floatBall.items);
		}
		return menuView;
	}

	@Override
	public void onClick(View v) {
		try {
			String tag = (String) v.getTag();
			// The switch runs only when SdkManager has both a switch callback and an app context;
			// otherwise a toast names which one is missing.
			if ("change".equals(tag)) {
				if(SdkManager.switchCallback == null) {
					Toast.makeText(activity, CommonUtil.getStringByName("torvato_tips_switch_no_callback", activity), Toast.LENGTH_SHORT).show();
					return;
				} else if(SdkManager.appContext == null) {
					Toast.makeText(activity, CommonUtil.getStringByName("torvato_tips_need_context", activity), Toast.LENGTH_SHORT).show();
					return;
				}
				SdkFacade.getInstance().userSwitch(activity, SdkManager.switchCallback);
			} else if (!TextUtils.isEmpty(tag) && tag.startsWith("http")) {
				// items tagged with a link open it in the web view
				WebLauncher.openWebUrl(activity, tag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showItems(List<FloatConfig> list) {
		try {
			if (menuView == null) {
				menuView = (ViewGroup) View.inflate(activity,getResourceId("torvato_float_menu", "layout", activity), null);
			} else {
				// On a rebuild the old item views are removed, so items are not added twice.
				menuView.removeAllViews();
			}
			// A null or empty list hides the whole menu.
			if (list == null || list.isEmpty()) {
				menuView.setVisibility(View.GONE);
				return;
			}
			for (FloatConfig item : list) {
				try {
					// Null entries are skipped, and a failure while building one item is caught so
					// the remaining items are still added.
					if (null == item)
						continue;
					View v = View.inflate(activity,getResourceId("torvato_float_item", "layout", activity), null);
					ImageView img = (ImageView) v.findViewById(getResourceId("torvato_float_item_icon", "id", activity));
					ImageView red = (ImageView) v.findViewById(getResourceId("torvato_float_item_red", "id", activity));
					TextView desc = (TextView) v.findViewById(getResourceId("torvato_float_item_desc", "id", activity));

					if (TextUtils.isEmpty(item.desc)) {
						desc.setVisibility(View.GONE);
					} else {
						desc.setVisibility(View.VISIBLE);
						desc.setText(item.desc);
					}
					red.setVisibility(item.red ? View.VISIBLE : View.GONE);
					if(!TextUtils.isEmpty(item.iconUrl)) {
						// A remote icon is loaded asynchronously through IconLoadCallback. Without
						// one, the icon falls back to a bundled drawable named from the flag; for
						// example, flag "gift" gives torvato_floatbutton_gift.
						ImageUtil.getInstance(activity).loadImage(item.iconUrl, new IconLoadCallback(this, img));
					} else {
						try {
							img.setImageResource(getResourceId("torvato_floatbutton_" + item.flag, "drawable", activity));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// A url takes priority over the flag as the tag, so an item that has both
					// opens its link when tapped.
					if (!TextUtils.isEmpty(item.url)) {
						v.setTag(item.url);
					} else {
						v.setTag(item.flag);
					}
					v.setOnClickListener(this);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					menuView.addView(v, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The menu is hidden when every item was skipped or failed.
			if (menuView.getChildCount() > 0) {
				menuView.setVisibility(View.VISIBLE);
			} else {
				menuView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves a resource id from its name and type through CommonUtil.
	 */
	private int getResourceId(String name, String type, Context context) {
		return CommonUtil.getResourcesID(name, type, context);
	}
}
