/*
 * Forwards the host's analytics callbacks to the UMeng SDK: MobclickAgent for sessions, events and
 * sign-in, UMGameAgent for levels, items, rewards and payments, and UMADplus for tracked events
 * and super properties. onCreate stores the activity as context and sets result_init. The session,
 * account, game and event methods return early until then, but the track and super-property
 * methods run regardless. Negative amounts are clamped to zero, and pay channels and reward
 * reasons are mapped onto the codes UMGameAgent takes. saveTrack buffers properties per event name
 * until submitTrack sends them and discards the buffer.
 */
package com.drateno.plugin.dmp.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.dplus.UMADplus;
import com.umeng.analytics.game.UMGameAgent;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Yodo1AnalyticsForUMeng extends AdapterAnalyzeBase {
	private static final String TAG = "[Yodo1AnalyticsForUMeng] ";

	/**
	 * Null until onCreate runs; getSdkVersion passes it to the SDK, so calling that method earlier
	 * hands the SDK null.
	 */
	private Context context = null;

	/**
	 * Set once in onCreate and never cleared; it gates the session, account, game and event
	 * methods.
	 */
	private boolean result_init = false;

	@Override
	public String getAdapterVersion() {
		return "6.0.9.001.1";
	}

	@Override
	public String getSdkVersion() {
		return AnalyticsConfig.getSDKVersion(context);
	}

	@Override
	public String getAnalyzeCode() {
		return "UMeng";
	}

	@Override
	public void onCreate(Activity activity) {
		this.context = activity;
		UMGameAgent.init(this.context);
		MobclickAgent.setDebugMode(YLog.isOnDebug()); // 设置调试模式，开启日志输出

		// There is no failure path: the flag is set as soon as init returns.
		result_init = true;
		YLog.i(TAG + "Initialize UMeng SDK...");
	}

	@Override
	public void onCreateApplication(Application application) {
		
	}

	@Override
	public void onDestroy(Activity activity) {
		if (!result_init)
			return;
		MobclickAgent.onKillProcess(activity);
	}
	
	@Override
	public void onPause(Activity activity) {
		if (!result_init)
			return;
		MobclickAgent.onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		if (!result_init)
			return;
		MobclickAgent.onResume(activity);
	}

	@Override
	public void setAccount(Yodo1DMPAccount user) {
		if (!result_init)
			return;
		// 用户统计
		String userId = user.getAccountId();
		String accountTypeString = user.getAccountType();
		int level = user.getLevel();

		// The match is exact and case-sensitive. "REGISTERED" signs in with the id alone; any
		// other type string, including null, is passed as the provider, e.g. "QQ" gives
		// onProfileSignIn("QQ", userId).
		if ("REGISTERED".equals(accountTypeString)) {
			MobclickAgent.onProfileSignIn(userId);
		} else {
			MobclickAgent.onProfileSignIn(accountTypeString, userId);
		}

		// -100 marks an unset level
		if (level != -100)
			setPlayerLevel(level);
		
	}

	@Override
	public void setPlayerLevel(int level) {
		if (!result_init)
			return;

		// Also reached from setAccount, which filters out the -100 sentinel before it calls this
		// method.
		UMGameAgent.setPlayerLevel(level);
	}

	@Override
	public void missionBegin(String missionName) {
		// The log line runs before the init check, so missions are logged even when nothing is
		// sent.
		YLog.i("Umeng  missionBegin   " + missionName);
		if (!result_init)
			return;

		UMGameAgent.startLevel(missionName);
	}

	@Override
	public void missionCompleted(String missionName) {
		YLog.i("Umeng  missionCompleted   " + missionName);
		if (!result_init)
			return;

		UMGameAgent.finishLevel(missionName);
	}

	@Override
	public void missionFailed(String missionName, String cause) {
		if (!result_init)
			return;

		UMGameAgent.failLevel(missionName);
	}

	@Override
	public void onPurchanse(String itemName, int itemNumbers, double totalCost) {
		if (!result_init)
			return;

		// Negative counts and costs are clamped to zero, e.g. onPurchanse("gem", -1, 2.5) sends 0
		// items at a cost of 2.5.
		UMGameAgent.buy(itemName, itemNumbers < 0 ? 0 : itemNumbers, totalCost < 0 ? 0 : totalCost);
	}

	@Override
	public void onUse(String itemName, int itemNumbers, double totalCost) {
		if (!result_init)
			return;

		UMGameAgent.use(itemName, itemNumbers < 0 ? 0 : itemNumbers, totalCost < 0 ? 0 : totalCost);
	}
	
	@Override
	public void onEvent(final Context context, String eventName, HashMap<String, Object> props) {
		YLog.i("Umeng  event  " + eventName);
		if (!result_init)
			return;

		// MobclickAgent takes string values, so each value is converted with toString and null
		// becomes "", e.g. {lv=3, tag=null} becomes {lv="3", tag=""}.
		HashMap<String, String> map = new HashMap<String, String>();
		if (props != null) {
			Object value = null;
			String valueString = "";
			for (Map.Entry<String, Object> entry : props.entrySet()) {
				value = entry.getValue();
				if (value != null) {
					valueString = value.toString();
				} else {
					valueString = "";
				}

				map.put(entry.getKey(), valueString);
			}
		}

		// A null or empty props map is sent through the overload that takes no map.
		if(map.size() > 0) {
			// context here is the method parameter, which shadows the stored field.
			MobclickAgent.onEvent(context, eventName, map);
		} else {
			MobclickAgent.onEvent(context, eventName);
		}
	}

	@Override
	public void onReward(double itemNumber, int itemReason, String itemLevel) {
		if (!result_init)
			return;
		// Reasons outside 1 to 10 collapse to 1, e.g. 0 or 12 report 1 while 7 stays 7; a negative
		// amount is sent as 0.
		UMGameAgent.bonus(itemNumber < 0 ? 0 : itemNumber ,itemReason < 1 || itemReason > 10 ? 1 : itemReason);
	}
	
	@Override
	public void onChargeSuccess(Yodo1DMPPay vo) {
		if (!result_init)
			return;

		double cash = vo.getProductPrice();
		double gold = vo.getCoin();
		// Maps the pay channel to the UMeng payment source
		int source = vo.getPayChannel();

		// Any code other than 1, 2 or 4, e.g. 3 or 0, falls through to the final branch and is
		// reported as source 1.
		if (source == 1) { // 1 - WeChat Pay
			source = 4;
		} else if (source == 2) { // 2 - Alipay
			source = 2;
		} else if (source == 4) { // 4 - Op pay
			source = 5;
		} else {
			source = 1;
		}

		// Cash and coin are each clamped at zero on their own, e.g. -5 cash with 100 coin sends 0
		// and 100.
		UMGameAgent.pay(cash < 0 ? 0 : cash ,gold < 0 ? 0 : gold,source);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
	}

	@Override
	public void onRestart(Activity activity) {
	}
	
	@Override
	public void logout() {

		if (!result_init)
			return;

		// Gated like sign-in, so a logout before onCreate is dropped.
		MobclickAgent.onProfileSignOff();
	}

	private static JSONObject jsonObject;

	@Override
	public void onStart(Activity activity) {
	}
	
	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onTrack(final Context context, final String eventName) {
		// Sends the event at once, without the properties buffered by saveTrack, and without
		// checking result_init.
		UMADplus.track(context, eventName);
	}

	@Override
	public void saveTrack(final String eventName, String key, Object value) {
		// Properties accumulate under the event name; saving the same key again overwrites its
		// earlier value.
		Map<String, Object> trackParams = track_map.get(eventName);
		if(trackParams == null) {
			trackParams = new HashMap<String, Object>();
			track_map.put(eventName, trackParams); 
		}
		
		trackParams.put(key, value);
	}
	
	/**
	 * Per-instance buffer; an entry stays until submitTrack is called with the same event name.
	 */
	private Map<String, Map<String, Object>> track_map = new HashMap<String, Map<String,Object>>();
	@Override
	public void submitTrack(Context context, String eventName) {
		// The buffered properties are copied into a fresh map before sending and the buffer is
		// then removed, so a second submitTrack for the same name logs an error and sends nothing
		// until saveTrack runs again.
		Map<String, Object> propMap = new HashMap<String, Object>();
		Map<String, Object> props = this.track_map.get(eventName);
		if (props == null) {
			YLog.e("Umeng, submitTrack error, event not find, eventName = " + eventName);
			return;
		}
		
		
		for(Map.Entry<String, Object> entry : props.entrySet()) {
			propMap.put(entry.getKey(), entry.getValue());
			YLog.i("Umeng, submitTrack, submit key : " + entry.getKey() + ", value : " + entry.getValue());
		}
		
		UMADplus.track(context, eventName, propMap);
		this.track_map.remove(eventName);
	}

	@Override
	public void onClearSuperProperties(Context context) {
		UMADplus.clearSuperProperties(context);
	}

	@Override
	public void onRegisterSuperProperty(Context context, String propName, Object propValue) {
		UMADplus.registerSuperProperty(context, propName, propValue);
	}

	@Override
	public void onUnregisterSuperProperty(Context context, String propName) {
		UMADplus.unregisterSuperProperty(context, propName);
	}

	@Override
	public String onGetSuperProperty(Context context, String propName) {
		String result = null;
		
		Object value = UMADplus.getSuperProperty(context, propName);
		YLog.i("Umeng, onGetSuperProperty, result = " + value);
		// A missing property returns null rather than the text "null".
		if(null != value)
			result = value.toString();
		
		return result;
	}

	@Override
	public String onGetSuperPropertys(Context context) {
		// Returns the SDK's string form of all super properties unchanged.
		String result = UMADplus.getSuperProperties(context);
		YLog.i("Umeng, onGetSuperProperty, result = " + result);
		
		return result;
	}

}
