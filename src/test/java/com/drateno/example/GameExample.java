/*
 * Runs one game session under Robolectric. It builds the pay adapters from the channel adapters
 * the way the host does, then sends both analytics adapters a lifecycle, a mission, an event, a
 * purchase, an account and a charge. It then pays one order through Alipay and one through WeChat.
 * Results are printed, not asserted. The only shared state is the answers counter, which the
 * Alipay step polls until its callback fires.
 */
package com.drateno.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.plugin.dmp.talkingdata.Yodo1AnalyticsForTalkingData;
import com.drateno.plugin.dmp.umeng.Yodo1AnalyticsForUMeng;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.channel.ChannelAdapterALIPAY;
import com.drateno.sdk.channel.ChannelAdapterWECHAT;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game and the SDK core, as far as they drive this library, with the game's config from
 * src/test/resources. Run: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Counts the pay callbacks received; the wait loop after Alipay's pay reads it.
     */
    private int answers;

    /**
     * Each channel gets its own callback, which prints the result under the channel's name and
     * increments answers.
     */
    private ChannelSDKCallback callback(final String channel) {
        return (result, errorCode, message) -> {
            System.out.println(channel + " pay result " + result + " (1 paid, 2 cancelled, 0 failed), code "
                    + errorCode + ", message: " + message);
            answers++;
        };
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out; // the SDK stand-ins log what they receive
        // setup() takes the activity through create, start and resume, so the adapters receive a
        // resumed Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The SDK core creates the channel adapters and, from their classes, the basic and pay adapters.
        Map<String, PayAdapterBase> payAdapters = new LinkedHashMap<String, PayAdapterBase>();
        // The LinkedHashMap keeps creation order. The later lookups by "ALIPAY" and "WECHAT" find
        // the adapters only if those are the channel codes.
        for (ChannelAdapterBase channel : new ChannelAdapterBase[]{new ChannelAdapterALIPAY(), new ChannelAdapterWECHAT()}) {
            // A null class means there is no basic adapter (Alipay). For WeChat, the constructor
            // loads its keys into SdkConfigWechat, which must happen before anything reads APP_ID.
            if (channel.getBasicAdapterClass() != null) {
                channel.getBasicAdapterClass().getDeclaredConstructor().newInstance();
            }
            // Reflection needs a no-argument constructor; without one this throws and the test
            // fails.
            PayAdapterBase payAdapter = (PayAdapterBase) channel.getPayAdapterClass().getDeclaredConstructor().newInstance();
            payAdapters.put(channel.getChannelCode(), payAdapter);
            System.out.println("channel " + channel.getChannelCode() + " (SDK " + channel.getSDKVersion() + "): "
                    + payAdapter.getClass().getSimpleName());
        }

        // Only the id, type and level are set; name, age, gender and server keep their unset
        // defaults.
        Yodo1DMPAccount account = new Yodo1DMPAccount();
        account.setAccountId("player-1");
        account.setAccountType("REGISTERED");
        account.setLevel(3);
        Yodo1DMPPay charge = new Yodo1DMPPay();
        charge.setOrderId("order-1");
        charge.setProductName("gem pack");
        charge.setProductPrice(6);
        charge.setCurrencyType("CNY");
        charge.setCoin(60);
        // Channel 2: UMeng reports it as 2, and TalkingData as the label it keeps for 2.
        charge.setPayChannel(2);
        HashMap<String, Object> props = new HashMap<String, Object>();
        props.put("shop", "main");

        Yodo1AnalyticsForUMeng umeng = new Yodo1AnalyticsForUMeng();
        // Both adapters get the same call order. onCreate comes first because TalkingData ignores
        // anything sent before it.
        for (AdapterAnalyzeBase analytics : new AdapterAnalyzeBase[]{new Yodo1AnalyticsForTalkingData(), umeng}) {
            System.out.println("analytics " + analytics.getAnalyzeCode() + " " + analytics.getAdapterVersion());
            analytics.onCreate(activity);
            analytics.onResume(activity);
            analytics.missionBegin("level-1");
            analytics.onEvent(activity, "open_shop", props);
            analytics.onPurchanse("sword", 1, 50);
            analytics.setAccount(account);
            // The base onChargeRequest does nothing; TalkingData overrides it and logs the
            // request.
            analytics.onChargeRequest(charge);
            analytics.onChargeSuccess(charge);
        }
        // Track and super-property calls go to UMeng only. It holds the saved value under "buy"
        // until submitTrack sends it, and returns the property as text, so this prints vip = 3.
        umeng.saveTrack("buy", "item", "sword");
        umeng.submitTrack(activity, "buy");
        umeng.onRegisterSuperProperty(activity, "vip", 3);
        System.out.println("UMeng super property vip = " + umeng.onGetSuperProperty(activity, "vip"));

        // One order a pay channel; the game server's answer is built here.
        User user = new User();
        // One ChannelPayInfo serves both channels; orderId and response are overwritten before
        // WeChat's pay.
        ChannelPayInfo payInfo = new ChannelPayInfo();
        payInfo.setOrderId("order-1");
        payInfo.setProductId("gem_pack");
        payInfo.setProductName("gem pack");
        payInfo.setProductDesc("60 gems");
        payInfo.setProductPrice(6);

        PayAdapterBase alipay = payAdapters.get("ALIPAY");
        // createOrderExtra runs before response is set, matching the order of the pre-order
        // request and its answer.
        System.out.println("Alipay order extra: " + alipay.createOrderExtra(payInfo, user));
        payInfo.setResponse(new JSONObject().put("payString", "app_id=1&biz_content=gem_pack").toString());
        alipay.pay(activity, payInfo, null, "", user, callback("Alipay"));
        // Waits at most 1000 × 10 ms, about 10 s, and stops once answers is nonzero. Idling the
        // main looper runs any callback posted to it, which Robolectric otherwise holds back.
        for (int i = 0; i < 1000 && answers == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        PayAdapterBase wechat = payAdapters.get("WECHAT");
        // The base returns null to leave the id to the host; whatever WeChat's adapter returns,
        // even null, replaces order-1.
        payInfo.setOrderId(wechat.createOrderId(activity));
        System.out.println("WeChat order extra: " + wechat.createOrderExtra(payInfo, user));
        // WeChat's answer carries a prepayid, while Alipay's carries a payString.
        payInfo.setResponse(new JSONObject().put("prepayid", "wx-prepay-1").toString());
        // Nothing waits after this call, because WeChat's result comes back only through
        // WXPayEntryActivity.onResp, which this run never starts.
        wechat.pay(activity, payInfo, null, "", user, callback("WeChat"));
    }
}
