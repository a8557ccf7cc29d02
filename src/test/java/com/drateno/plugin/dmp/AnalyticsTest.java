/*
 * Pins down how the TalkingData and UMeng adapters translate AdapterAnalyzeBase calls, checked
 * through the lines logged under the tags "TalkingData" and "UMeng". The tests cover what is
 * dropped before onCreate, how negatives are clamped, how pay channels and reward reasons are
 * re-coded, which account fields are reported, and how UMeng buffers tracks and keeps super
 * properties. Each read through calls() also clears ShadowLog, so each assertion sees only the
 * lines logged since the previous read.
 */
package com.drateno.plugin.dmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.plugin.dmp.talkingdata.Yodo1AnalyticsForTalkingData;
import com.drateno.plugin.dmp.umeng.Yodo1AnalyticsForUMeng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own resumed Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** What the SDK stand-in received, one line a call; clears what it read. */
    private static List<String> calls(String tag) {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            calls.add(item.msg);
        }
        // clear() drops logs for every tag, so a later read of the other tag also starts empty.
        ShadowLog.clear();
        return calls;
    }

    /**
     * Order o1, product gem and CNY stay fixed; only the channel, price and coin vary between
     * tests.
     */
    private static Yodo1DMPPay pay(int channel, double price, double coin) {
        Yodo1DMPPay pay = new Yodo1DMPPay();
        pay.setOrderId("o1");
        pay.setProductName("gem");
        pay.setProductPrice(price);
        pay.setCurrencyType("CNY");
        pay.setCoin(coin);
        pay.setPayChannel(channel);
        return pay;
    }

    /**
     * onCreate runs first, and its init lines are cleared so the test sees only its own calls.
     */
    private Yodo1AnalyticsForTalkingData talkingData() {
        Yodo1AnalyticsForTalkingData talkingData = new Yodo1AnalyticsForTalkingData();
        talkingData.onCreate(activity);
        ShadowLog.clear();
        return talkingData;
    }

    private Yodo1AnalyticsForUMeng umeng() {
        Yodo1AnalyticsForUMeng umeng = new Yodo1AnalyticsForUMeng();
        umeng.onCreate(activity);
        ShadowLog.clear();
        return umeng;
    }

    @Test
    public void talkingDataReportsOnlyAfterOnCreate() {
        Yodo1AnalyticsForTalkingData talkingData = new Yodo1AnalyticsForTalkingData();
        // These calls come before onCreate, so TalkingData drops them and the first read is empty.
        talkingData.missionBegin("m0");
        talkingData.onChargeSuccess(pay(1, 6, 60));
        assertEquals(Arrays.asList(), calls("TalkingData"));

        talkingData.onCreate(activity);
        talkingData.missionBegin("m1");
        // null props are logged as an empty map, {}.
        talkingData.onEvent(activity, "e1", null);
        talkingData.onChargeRequest(pay(1, 6, 60));
        talkingData.onChargeSuccess(pay(1, 6, 60));
        // The init line comes first. onChargeRequest logs order, product, price, currency, coin
        // and the channel label, while onChargeSuccess logs only the order id.
        assertEquals(Arrays.asList("init td-app-id dmp-channel", "mission onBegin m1", "onEvent e1 {}",
                "onChargeRequest o1 gem 6.0 CNY 60.0 微信", "onChargeSuccess o1"), calls("TalkingData"));
    }

    @Test
    public void talkingDataClampsNegativesAndLabelsPayChannels() {
        Yodo1AnalyticsForTalkingData talkingData = talkingData();
        // Negatives become 0: -3 → 0, -1.5 → 0.0, -5 → 0.0. onUse logs no cost and onReward no
        // reason.
        talkingData.onPurchanse("sword", -3, -1.5);
        talkingData.onUse("sword", -1, 2);
        talkingData.onReward(-5, 1, "lv1");
        // Channel 2 with -6 and -60 logs 0.0 for both, while channels 4 and 3 each log their own
        // label, in call order.
        talkingData.onChargeRequest(pay(2, -6, -60));
        talkingData.onChargeRequest(pay(4, 6, 60));
        talkingData.onChargeRequest(pay(3, 6, 60));
        assertEquals(Arrays.asList("item onPurchase sword 0 0.0", "item onUse sword 0", "onReward 0.0 lv1",
                "onChargeRequest o1 gem 0.0 CNY 0.0 支付宝", "onChargeRequest o1 gem 6.0 CNY 60.0 运营商",
                "onChargeRequest o1 gem 6.0 CNY 60.0 渠道"), calls("TalkingData"));
    }

    @Test
    public void talkingDataAccountRules() {
        Yodo1AnalyticsForTalkingData talkingData = talkingData();
        // With no account set yet, setPlayerLevel logs nothing.
        talkingData.setPlayerLevel(3);
        assertEquals(Arrays.asList(), calls("TalkingData"));

        Yodo1DMPAccount account = new Yodo1DMPAccount();
        account.setAccountId("u1");
        // With only the id set, the adapter still logs type ANONYMOUS for the null type and gender
        // UNKNOW for UNKNOWN. It skips the null name and server and the -100 level and age.
        talkingData.setAccount(account);
        assertEquals(Arrays.asList("setAccount u1", "account u1 setAccountType ANONYMOUS",
                "account u1 setGender UNKNOW"), calls("TalkingData"));

        account.setAccountName("Ann");
        account.setLevel(5);
        account.setAge(20);
        account.setGender(Yodo1DMPAccount.Gender.FEMALE);
        account.setGameServer("s1");
        // With every field set, the lines follow the order type, name, level, gender, age, server,
        // and setPlayerLevel(6) now goes to the current account.
        talkingData.setAccount(account);
        talkingData.setPlayerLevel(6);
        assertEquals(Arrays.asList("setAccount u1", "account u1 setAccountType ANONYMOUS",
                "account u1 setAccountName Ann", "account u1 setLevel 5", "account u1 setGender FEMALE",
                "account u1 setAge 20", "account u1 setGameServer s1", "setAccount u1", "account u1 setLevel 6"),
                calls("TalkingData"));

        account.setGender(Yodo1DMPAccount.Gender.MALE);
        talkingData.setAccount(account);
        // Index 4 is the gender line, coming after setAccount, type, name and level.
        assertEquals("account u1 setGender MALE", calls("TalkingData").get(4));
    }

    @Test
    public void umengReportsAfterOnCreateAndLogoutSignsOff() {
        Yodo1AnalyticsForUMeng umeng = new Yodo1AnalyticsForUMeng();
        // UMeng's onCreate logs an init line containing the activity, then setDebugMode false.
        umeng.onCreate(activity);
        umeng.missionBegin("m1");
        umeng.onEvent(activity, "e1", null);
        // null event props log the name alone, channel 1 is reported as 4, and logout signs the
        // profile off.
        umeng.onChargeSuccess(pay(1, 6, 60));
        umeng.logout();
        assertEquals(Arrays.asList("UMGameAgent init " + activity, "setDebugMode false", "startLevel m1",
                "onEvent e1", "pay 6.0 60.0 4", "onProfileSignOff"), calls("UMeng"));
    }

    @Test
    public void umengTracksAndKeepsSuperProperties() {
        Yodo1AnalyticsForUMeng umeng = new Yodo1AnalyticsForUMeng();
        // There is no onCreate here: tracking and super properties work without it.
        umeng.onTrack(activity, "open");
        umeng.saveTrack("buy", "item", "gem");
        umeng.saveTrack("buy", "count", 2);
        // saveTrack values gather under "buy" in insertion order. The first submitTrack sends them
        // and the second finds nothing, so only one "track buy" line appears.
        umeng.submitTrack(activity, "buy");
        umeng.submitTrack(activity, "buy");
        assertEquals(Arrays.asList("track open", "track buy {item=gem, count=2}"), calls("UMeng"));

        umeng.onRegisterSuperProperty(activity, "vip", 3);
        umeng.onRegisterSuperProperty(activity, "name", "Ann");
        // Values come back as strings (3 → "3"), and the whole set comes back as JSON in
        // registration order.
        assertEquals("3", umeng.onGetSuperProperty(activity, "vip"));
        assertEquals("{\"vip\":3,\"name\":\"Ann\"}", umeng.onGetSuperPropertys(activity));
        // Unregistering removes one key; clearing leaves "{}".
        umeng.onUnregisterSuperProperty(activity, "vip");
        assertNull(umeng.onGetSuperProperty(activity, "vip"));
        umeng.onClearSuperProperties(activity);
        assertEquals("{}", umeng.onGetSuperPropertys(activity));
    }

    @Test
    public void umengMapsEventsRewardsChargesAndSignIns() {
        Yodo1AnalyticsForUMeng umeng = umeng();
        HashMap<String, Object> props = new HashMap<String, Object>();
        // An empty map logs just the event name, and a null value logs as an empty string, x=.
        umeng.onEvent(activity, "empty", props);
        props.put("x", null);
        umeng.onEvent(activity, "e", props);
        // Rewards: -2 clamps to 0.0, reasons 0 and 11 become 1, and 7 stays 7.
        umeng.onReward(-2, 0, "");
        umeng.onReward(2, 11, "");
        umeng.onReward(2, 7, "");
        // Charges: channel 2 stays 2, 4 becomes 5 and 3 becomes 1; the negative price and coin
        // clamp to 0.0.
        umeng.onChargeSuccess(pay(2, -6, -60));
        umeng.onChargeSuccess(pay(4, 6, 60));
        umeng.onChargeSuccess(pay(3, 6, 60));
        Yodo1DMPAccount account = new Yodo1DMPAccount();
        account.setAccountId("u1");
        account.setAccountType("REGISTERED");
        // REGISTERED signs in with the id alone. QQ signs in with the type before the id, and a
        // level other than -100 adds a setPlayerLevel line.
        umeng.setAccount(account);
        account.setAccountType("QQ");
        account.setLevel(4);
        umeng.setAccount(account);
        assertEquals(Arrays.asList("onEvent empty", "onEvent e {x=}", "bonus 0.0 1", "bonus 2.0 1", "bonus 2.0 7",
                "pay 0.0 0.0 2", "pay 6.0 60.0 5", "pay 6.0 60.0 1", "onProfileSignIn u1", "onProfileSignIn QQ u1",
                "setPlayerLevel 4"), calls("UMeng"));
    }
}
