/*
 * Robolectric tests of the Alipay and WeChat pay adapters, each built the way a host builds it:
 * through the channel adapter's reflective class getters. Every callback is recorded in results as
 * "result errorCode message", and each test compares that list. The WeChat round-trip test
 * installs ShadowWXAPIFactory. That shadow stores each sent request in the static SENT list and
 * answers handleIntent with the PayResp carried in the intent. As a result, launching
 * WXPayEntryActivity with a bundled PayResp drives the adapter's callback. SENT outlives a single
 * test, so it is cleared before it is read.
 */
package com.drateno.sdk.pay;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.drateno.sdk.R;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.basic.SdkConfigWechat;
import com.drateno.sdk.channel.ChannelAdapterALIPAY;
import com.drateno.sdk.channel.ChannelAdapterWECHAT;
import com.drateno.sdk.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Static because the shadow's static factory method has no test instance to reach; it must be
     * cleared before use, since entries survive from earlier tests.
     */
    private static final List<BaseReq> SENT = new ArrayList<BaseReq>();

    /** WeChat as installed: it keeps what is sent and answers an intent with the PayResp it carries. */
    @Implements(WXAPIFactory.class)
    public static class ShadowWXAPIFactory {
        @Implementation
        public static IWXAPI createWXAPI(Context context, String appId) {
            // The dynamic proxy answers every IWXAPI method through this one handler, so only
            // sendReq and handleIntent do anything.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("sendReq")) {
                            SENT.add((BaseReq) args[0]);
                        } else if (method.getName().equals("handleIntent")) {
                            ((IWXAPIEventHandler) args[1]).onResp(new PayResp(((Intent) args[0]).getExtras()));
                        }
                        // Boolean methods answer true, so the adapter sees WeChat as available and
                        // each request as sent; all other methods give null.
                        return method.getReturnType() == boolean.class ? true : null;
                    });
        }
    }

    /**
     * Fully set up (through resume), it serves as the pay context and for reading string
     * resources.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<String>();
    /**
     * For example, result 1, code 0 and message "e0" are stored as "1 0 e0".
     */
    private final ChannelSDKCallback callback = (result, errorCode, message) ->
            results.add(result + " " + errorCode + " " + message);

    /**
     * Only response varies between tests; the adapters read it as JSON, for example "{}" lacks a
     * prepayid.
     */
    private static ChannelPayInfo payInfo(String response) {
        ChannelPayInfo info = new ChannelPayInfo();
        info.setOrderId("o1");
        info.setResponse(response);
        info.setProductId("p1");
        info.setProductName("Gem");
        info.setProductDesc("A gem");
        info.setProductPrice(6);
        return info;
    }

    /** As the host: the basic adapter first, where the channel has one, then the pay adapter. */
    private static PayAdapterBase payAdapter(ChannelAdapterBase channel) throws Exception {
        // The basic adapter is created only for its side effects; for WeChat, the test below shows
        // that it fills the SdkConfigWechat fields.
        if (channel.getBasicAdapterClass() != null) {
            channel.getBasicAdapterClass().getDeclaredConstructor().newInstance();
        }
        return (PayAdapterBase) channel.getPayAdapterClass().getDeclaredConstructor().newInstance();
    }

    @Test
    public void channelAdaptersCreateTheirAdapters() throws Exception {
        // Blanked first, so the next assertion proves that building the adapters sets these values
        // rather than an earlier test.
        SdkConfigWechat.APP_ID = SdkConfigWechat.MCH_ID = SdkConfigWechat.API_KEY = "";
        assertTrue(payAdapter(new ChannelAdapterWECHAT()) instanceof PayAdapterWechat);
        assertEquals("wx-app-id wx-mch-id wx-api-key",
                SdkConfigWechat.APP_ID + " " + SdkConfigWechat.MCH_ID + " " + SdkConfigWechat.API_KEY);

        ChannelAdapterBase alipay = new ChannelAdapterALIPAY();
        assertEquals("ALIPAY", alipay.getChannelCode());
        // With no basic adapter, payAdapter goes straight to the pay adapter.
        assertNull(alipay.getBasicAdapterClass());
        assertTrue(payAdapter(alipay) instanceof PayAdapterAlipay);
    }

    @Test
    public void alipayPaysThroughPayTask() throws Exception {
        PayAdapterBase alipay = payAdapter(new ChannelAdapterALIPAY());
        // Description, product id, name and price are joined; the price 6 is a double, so it
        // appears as "6.0".
        assertEquals("body=A gem&productCode=p1&subject=Gem&amount=6.0",
                alipay.createOrderExtra(payInfo(""), new User()));

        // A response without payString fails at once, with result 0, code 0 and an empty message,
        // before pay returns.
        alipay.pay(activity, payInfo("{\"error\":\"closed\"}"), null, "", new User(), callback);
        assertEquals(Arrays.asList("0 0 "), results);

        results.clear();
        alipay.pay(activity, payInfo("{\"payString\":\"app_id=1&biz_content=x\"}"), null, "", new User(), callback);
        // Polls for up to 1000 rounds of 10 ms, idling the main looper each time so that a
        // callback posted from the payment thread is delivered.
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // with no Alipay app and no network, Alipay answers 5000 here
        assertTrue(results.toString(), results.get(0).startsWith("0 5000 "));
    }

    @Test
    public void wechatNeedsPrepayIdAndWeChat() throws Exception {
        PayAdapterBase wechat = payAdapter(new ChannelAdapterWECHAT());
        // "{}" fails with "prepayid is empty"; without the shadow there is no WeChat, so the
        // second call shows a toast and passes the same text as the message.
        wechat.pay(activity, payInfo("{}"), null, "", new User(), callback);
        wechat.pay(activity, payInfo("{\"prepayid\":\"wx123\"}"), null, "", new User(), callback);
        String noWeChat = activity.getString(R.string.drateno_string_message_pay_wechat_noinstall);
        assertEquals(noWeChat, ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("0 0 prepayid is empty", "0 0 " + noWeChat), results);
    }

    @Test
    @Config(shadows = ShadowWXAPIFactory.class)
    public void wechatSendsSignedPayReqAndHandsBackTheAnswer() throws Exception {
        PayAdapterBase wechat = payAdapter(new ChannelAdapterWECHAT());
        SENT.clear();
        // Each round pays, bundles a PayResp with the given errCode and opens the entry activity
        // with it. The expected results map 0 to result 1, -2 to result 2 and -1 to result 0,
        // passing the code and errStr through.
        for (int errCode : new int[]{0, -2, -1}) {
            wechat.pay(activity, payInfo("{\"prepayid\":\"wx123\"}"), null, "", new User(), callback);
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            resp.errStr = "e" + errCode;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            // Only create is run, and that is enough for the entry activity to hand the answer
            // back.
            Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(extras)).create();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("1 0 e0", "2 -2 e-2", "0 -1 e-1"), results);

        // The request from the first round, errCode 0.
        PayReq req = (PayReq) SENT.get(0);
        assertEquals("wx-app-id wx-mch-id wx123 Sign=WXPay",
                req.appId + " " + req.partnerId + " " + req.prepayId + " " + req.packageValue);
        // The sign is rebuilt from the parameters in key order, joined with &, with the API key
        // appended last.
        String signed = "appid=wx-app-id&noncestr=" + req.nonceStr + "&package=Sign=WXPay&partnerid=wx-mch-id"
                + "&prepayid=wx123&timestamp=" + req.timeStamp + "&key=wx-api-key";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(UTF_8));
        // %032X keeps leading zeros that BigInteger drops, giving 32 uppercase hex digits.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), req.sign);
    }

    @Test
    public void wechatOrderIdAndOrderExtra() throws Exception {
        PayAdapterBase wechat = payAdapter(new ChannelAdapterWECHAT());
        String orderId = wechat.createOrderId(activity);
        // The id is "GAME01__", then 17 digits, then seven zeros.
        assertTrue(orderId, orderId.matches("GAME01__\\d{17}0{7}"));

        ChannelPayInfo info = payInfo("");
        // In a double, 0.29 × 100 is 28.999999999999996, so total_fee=29 shows that the fee is
        // rounded to whole units rather than truncated to 28.
        info.setProductPrice(0.29);
        String extra = wechat.createOrderExtra(info, new User());
        // The parameters appear in key order, followed by appid and mch_id; the nonce is 32
        // lowercase hex digits.
        assertTrue(extra, extra.matches("body=Gem&nonce_str=[0-9a-f]{32}&notify_url=\\S+&out_trade_no=o1"
                + "&spbill_create_ip=\\d+\\.\\d+\\.\\d+\\.\\d+&total_fee=29&trade_type=APP&appid=wx-app-id&mch_id=wx-mch-id"));
    }
}
