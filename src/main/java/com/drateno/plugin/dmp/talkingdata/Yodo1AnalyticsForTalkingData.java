/*
 * Forwards the host's analytics callbacks to the TalkingData game analytics SDK. onCreate reads
 * the app id and channel code from the basic config and initializes the SDK only when both are
 * non-empty, which sets isInitialized; each non-empty forwarding method returns early until then.
 * Negative counts and amounts are clamped to zero before they are passed on. setAccount stores the
 * account id, which setPlayerLevel later needs to reach the same account.
 */
package com.drateno.plugin.dmp.talkingdata;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAAccount.AccountType;
import com.tendcloud.tenddata.TDGAAccount.Gender;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.HashMap;

public class Yodo1AnalyticsForTalkingData extends AdapterAnalyzeBase{
	private static final String TAG = "[Yodo1AnalyticsForTalkingData] ";
	
	/**
	 * Config key whose value becomes the app id passed to init.
	 */
	private final String CONFIG_KEY_DMP_TDGA_APPID = "dmp_key_talkingdata_appid";
	/**
	 * Config key whose value becomes the channel id passed to init with the app id.
	 */
	private final String CONFIG_KEY_CHANNEL_CODE_DMP = "CHANNEL_CODE_DMP";
	/**
	 * Saved by setAccount; setPlayerLevel refuses to run while it is null or empty, so setAccount
	 * has to be called first.
	 */
	private String accountId;
	
	/**
	 * Becomes true only after init has been called with both config values, and is never reset;
	 * calls made before that are dropped without any log.
	 */
	private boolean isInitialized = false;

	@Override
	public String getAdapterVersion() {
		return "4.0.29.1";
	}

	@Override
	public String getSdkVersion() {
		return "4.0.29";
	}

	@Override
	public String getAnalyzeCode() {
		return "TalkingData";
	}

	@Override
	public void onCreate(Activity activity) {
		// If either value is missing or empty, the SDK stays uninitialized and every later
		// tracking call becomes a no-op.
		final String appId = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(CONFIG_KEY_DMP_TDGA_APPID);
		final String channelId = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(CONFIG_KEY_CHANNEL_CODE_DMP);
		if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(channelId)) {
			YLog.i(TAG + "Initialize TalkingData SDK failure, AppId(" + appId + ") and ChannelId(" + channelId + ")");
			return;
		}
		
		TalkingDataGA.init(activity, appId, channelId);
		isInitialized = true;
		YLog.i(TAG + "Initialize TalkingData SDK with AppId(" + appId + ") and ChannelId(" + channelId + ")");
	}

	@Override
	public void onCreateApplication(Application application) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void missionBegin(String missionId) {
		if(!isInitialized) return;
		TDGAMission.onBegin(missionId);
	}

	@Override
	public void missionCompleted(String missionId) {
		if(!isInitialized) return;
		TDGAMission.onCompleted(missionId);
	}

	@Override
	public void missionFailed(String missionId, String cause) {
		if(!isInitialized) return;
		TDGAMission.onFailed(missionId, cause);
	}

	@Override
	public void onPurchanse(String itemName, int itemNumbers,
			double totalCost) {
		if(!isInitialized) return;
		// Negative inputs are clamped to zero, e.g. onPurchanse("gem", -3, -1.5) reports 0 items
		// at a cost of 0.
		TDGAItem.onPurchase(itemName, itemNumbers < 0 ? 0 : itemNumbers, totalCost < 0 ? 0 : totalCost);
	}

	@Override
	public void onUse(String itemName, int itemNumbers, double totalCost) {
		if(!isInitialized) return;
		// The count is clamped the same way as in onPurchanse, so -2 becomes 0; only the name and
		// count are passed.
		TDGAItem.onUse(itemName, itemNumbers < 0 ? 0 : itemNumbers);
	}

	@Override
	public void onResume(Activity activity) {
		if(!isInitialized) return;
		TalkingDataGA.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		if(!isInitialized) return;
		TalkingDataGA.onPause(activity);
	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onEvent(Context context, String eventName, HashMap<String, Object> props) {
		if(!isInitialized) return;
		// A null map is replaced with an empty one, so the SDK always receives a map object.
		if(props == null) props = new HashMap<String, Object>();
		TalkingDataGA.onEvent(eventName, props);
	}

	@Override
	public void onReward(double rewardSize, int reason, String itemLevel) {
		if(!isInitialized) return;
		// Only the clamped amount and itemLevel are passed on; a negative rewardSize such as -10
		// is reported as 0.
		TDGAVirtualCurrency.onReward(rewardSize < 0 ? 0 : rewardSize, itemLevel);
	}

	@Override
	public void onChargeRequest(Yodo1DMPPay vo) {
		if(!isInitialized) return;
		// vo is read without a null check, so callers must pass a payment object.
		String orderid = vo.getOrderId(); //订单号
		String iapId = vo.getProductName();// 道具名称
		double currencyAmount = vo.getProductPrice(); //金额
		currencyAmount = currencyAmount < 0 ? 0 : currencyAmount;
		String currencyType = vo.getCurrencyType();//货币类型
		double virtualCurrencyAmount = vo.getCoin(); //虚拟货币
		virtualCurrencyAmount = virtualCurrencyAmount < 0 ? 0 : virtualCurrencyAmount;
		int payChannel = vo.getPayChannel();
		// The label starts as the generic default; pay channel codes 1, 2 and 4 each replace it
		// with their own label, while any other code, e.g. 3, keeps the default.
		String paymentType = "渠道";
		switch (payChannel) {
		case 1:
			paymentType = "微信";
			break;
		case 2:
			paymentType = "支付宝";
			break;
		case 4:
			paymentType = "运营商";
			break;
		}
		TDGAVirtualCurrency.onChargeRequest(orderid, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
	}

	@Override
	public void onChargeSuccess(Yodo1DMPPay vo) {
		if(!isInitialized) return;
		String orderid = vo.getOrderId(); //订单号
		// Only the order id is passed here; the amounts and the payment type are sent once, by
		// onChargeRequest.
		YLog.d(TAG + "onChargeSuccess, orderId: " + orderid);
		TDGAVirtualCurrency.onChargeSuccess(orderid);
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
    public void setAccount(Yodo1DMPAccount user) {
		if(!isInitialized) return;
	    // The id is stored before the SDK call so that later setPlayerLevel calls can reach this
	    // account; user must be non-null.
	    this.accountId = user.getAccountId();
	    String accountName = user.getAccountName();
	    int level = user.getLevel();
	    // getGender() is dereferenced directly, so the account object must carry a gender value.
	    int gender = user.getGender().getValue();
	    int age = user.getAge();
	    String gameServer = user.getGameServer();
	    
		TDGAAccount account = TDGAAccount.setAccount(accountId);
		AccountType accountType = AccountType.ANONYMOUS;
		switch (0) {
		case 0:
			accountType = AccountType.ANONYMOUS;
			break;
			
		case 1:
			accountType = AccountType.REGISTERED;
			break;
			
		case 2:
			accountType = AccountType.SINA_WEIBO;
			break;
			
		case 3:
			accountType = AccountType.QQ;
			break;
			
		case 4:
			accountType = AccountType.QQ_WEIBO;
			break;
			
		case 5:
			accountType = AccountType.ND91;
			break;
			
		case 6:
			accountType = AccountType.TYPE1;
			break;
			
		case 7:
			accountType = AccountType.TYPE2;
			break;
			
		case 8:
			accountType = AccountType.TYPE3;
			break;
			
		case 9:
			accountType = AccountType.TYPE4;
			break;
			
		case 10:
			accountType = AccountType.TYPE5;
			break;
			
		case 11:
			accountType = AccountType.TYPE6;
			break;
			
		case 12:
			accountType = AccountType.TYPE7;
			break;
			
		case 13:
			accountType = AccountType.TYPE8;
			break;
			
		case 14:
			accountType = AccountType.TYPE9;
			break;
			
		case 15:
			accountType = AccountType.TYPE10;
			break;
		}
		
		account.setAccountType(accountType);
		// The name and the game server are sent only when non-empty; level and age are skipped
		// when they equal the -100 sentinel.
		if(!TextUtils.isEmpty(accountName)) account.setAccountName(accountName);
		// -100 marks an unset level or age
		if(level != -100) account.setLevel(level);
		Gender genderType = Gender.UNKNOW;
		// Gender code 1 maps to male and 2 to female; any other value, including 0, stays unknown.
		switch (gender) {
		case 1:
			genderType = Gender.MALE;
			break;
			
		case 2:
			genderType = Gender.FEMALE;
			break;
		}
		account.setGender(genderType);
		if(age != -100) account.setAge(age);
		if(!TextUtils.isEmpty(gameServer)) account.setGameServer(gameServer);
    }
    
    @Override
    public void setPlayerLevel(int level) {
    	if(!isInitialized) return;
    	// A level update needs an account id from an earlier setAccount; without one, the call is
    	// logged as an error and dropped.
    	if(TextUtils.isEmpty(accountId)) {
    		YLog.e(TAG + "Call setPlayerLevel failed, accountId为空, 请先设置accountId");
    		return;
    	}
		// The account handle is fetched again by id on every call instead of being cached.
		TDGAAccount.setAccount(accountId).setLevel(level);
    }

}
