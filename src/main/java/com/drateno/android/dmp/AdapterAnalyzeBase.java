/*
 * Declares what every analytics adapter must supply to the host: its versions and code, the
 * Activity lifecycle hooks, and the game events, which are missions, item purchase and use, custom
 * events, rewards, charges, the account and the player level. Each abstract method must be
 * implemented, while the charge-request, logout, track and super-property hooks have empty or null
 * defaults, so an adapter overrides only what its SDK supports. GameExample calls onCreate before
 * reporting anything, and AnalyticsTest shows the TalkingData adapter drops events sent before it.
 */
package com.drateno.android.dmp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Base of the DMP analytics adapters that the SDK core creates and drives from the game's Activity.
 */
public abstract class AdapterAnalyzeBase {

	public abstract String getAdapterVersion();

	public abstract String getSdkVersion();

	public abstract String getAnalyzeCode();

	public abstract void onCreate(Activity activity);

	public abstract void onCreateApplication(Application application);

	public abstract void onStart(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void onRestart(Activity activity);

	public abstract void onNewIntent(Activity activity, Intent intent);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public abstract void missionBegin(String missionId);

	public abstract void missionCompleted(String missionId);

	public abstract void missionFailed(String missionId, String cause);

	public abstract void onPurchanse(String itemName, int itemNumbers, double totalCost);

	public abstract void onUse(String itemName, int itemNumbers, double totalCost);

	public abstract void onEvent(Context context, String eventName, HashMap<String, Object> props);

	/**
	 * The UMeng adapter turns reasons 0 and 11 into 1 and passes 7 through, and both adapters
	 * report a negative rewardSize as 0.
	 */
	public abstract void onReward(double rewardSize, int reason, String itemLevel);

	/**
	 * The adapters report vo's payChannel differently: TalkingData as a text label, UMeng as
	 * another number (1→4, 2→2, 3→1, 4→5 in AnalyticsTest).
	 */
	public abstract void onChargeSuccess(Yodo1DMPPay vo);

	public abstract void setAccount(Yodo1DMPAccount user);

	public abstract void setPlayerLevel(int level);

	/**
	 * These defaults do nothing, so the host can call them on every adapter whatever its SDK
	 * supports.
	 */
	public void onChargeRequest(Yodo1DMPPay vo) {
	}

	public void logout() {
	}

	public void onTrack(Context context, String eventName) {
	}

	/**
	 * Values saved under eventName wait for submitTrack; UMeng's override sends them once and then
	 * forgets them.
	 */
	public void saveTrack(String eventName, String key, Object value) {
	}

	public void submitTrack(Context context, String eventName) {
	}

	public void onClearSuperProperties(Context context) {
	}

	public void onRegisterSuperProperty(Context context, String propName, Object propValue) {
	}

	public void onUnregisterSuperProperty(Context context, String propName) {
	}

	/**
	 * null means the adapter keeps no super properties; UMeng returns the stored value as text,
	 * e.g. 3 → "3".
	 */
	public String onGetSuperProperty(Context context, String propName) {
		return null;
	}

	/**
	 * UMeng returns all super properties as one JSON object in registration order, or "{}" when
	 * none are set.
	 */
	public String onGetSuperPropertys(Context context) {
		return null;
	}
}
