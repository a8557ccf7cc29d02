/*
 * Runs WeChat app payments. createOrderId builds a 32-character order ID and records the activity.
 * createOrderExtra builds the parameter string for the merchant's prepay request. pay takes the
 * prepay ID from the server response, signs a PayReq with the configured app ID, merchant ID and
 * API key, and sends it through the WeChat API. The result arrives as a Message on the static
 * mPayHandler, which maps its what code to callback status 1, 2 or 0. The activity field is
 * shared, and createOrderExtra reads it for the client IP, so createOrderId or pay must run before
 * it.
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.basic.AppRegister;
import com.drateno.sdk.basic.SdkConfigWechat;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.ToastUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SdkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class PayAdapterWechat extends PayAdapterBase {
    private static final String TAG = SdkConfigWechat.TAG;

    public final static int MSG_SUCCESS = 1;
    public final static int MSG_FAILED = 0;
    public final static int MSG_CANCEL = 2;

    /**
     * Public and static so a payment result can be delivered to it as a Message: what selects the
     * status, arg1 is the error code and obj the message text.
     */
    public static Handler mPayHandler;

    private static final String NOTIFY_URL = "http://payment.api.vendor.example/payment/channel/weixin/callback";
    private static final String NOTIFY_URL_TEST = "http://dev-payment.vendor.example:8080/payment/channel/weixin/callback";

    /**
     * Set by pay and createOrderId; read by createOrderExtra when it looks up the client IP.
     */
    private Activity activity;

    /**
     * Order ID is the publish code, "__", then a 17-digit millisecond timestamp, right-padded with
     * '0' to 32 characters; IDs already 32 or longer are not trimmed. Example: a 3-character
     * publish code gives 3+2+17=22 characters, so ten zeros are appended.
     */
    private static String getWechatOrderId(Activity activity) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date();
        StringBuilder orderIdBuilder = new StringBuilder();
        orderIdBuilder.append(Yodo1SdkUtils.getPublishCode(activity)
                + "__"
                + simpleDateFormat.format(date));
        while (orderIdBuilder.length() < 32) {
            orderIdBuilder.append("0");
        }
        return orderIdBuilder.toString();
    }

    /**
     * @describe 微信支付调用
     */
    @Override
    public void pay(Activity activity, ChannelPayInfo payInfo, Element payElement,
                    String payCode, User user, ChannelSDKCallback callback) {
        this.activity = activity;
        String prepayId = "";
        try {
            JSONObject obj = new JSONObject(payInfo.getResponse());
            prepayId = obj.optString("prepayid");
        } catch (Exception e) {
            YLog.i(TAG, e);
        }

        // An empty prepay ID, whether the key is missing or the response did not parse, ends the
        // payment with status 0 and the message "prepayid is empty", and no request is sent.
        if (!TextUtils.isEmpty(prepayId)) {

            mPayHandler = new Handler(activity.getMainLooper()) {
                @Override
                public void handleMessage(final Message msg) {
                    YLog.i(TAG + " wechat handleMessage been called,callBack to core&unity." + "code+"
                            + msg.what + " status:" + msg.arg1 + " msg:" + msg.obj);
                    // Cleared before the callback runs, so each handler delivers at most one
                    // result.
                    mPayHandler = null;

                    switch (msg.what) {
                        case MSG_SUCCESS:
                            if (callback != null) {
                                callback.onResult(1, msg.arg1, String.valueOf(msg.obj));
                            }
                            break;
                        case MSG_CANCEL:
                            if (callback != null) {
                                callback.onResult(2, msg.arg1, String.valueOf(msg.obj));
                            }
                            break;
                        case MSG_FAILED:
                        default:
                            if (callback != null) {
                                callback.onResult(0, msg.arg1, String.valueOf(msg.obj));
                            }
                            break;
                    }
                }
            };

            // If the WeChat app is missing, the user sees a toast, the callback gets status 0 with
            // the toast text, and the method returns before any request is built.
            IWXAPI wxApi = AppRegister.init(activity);
            if (!wxApi.isWXAppInstalled()) {
                String toastContent = RR.stringTo(activity, "drateno_string_message_pay_wechat_noinstall");
                ToastUtils.showToast(activity, toastContent);
                if (callback != null) {
                    callback.onResult(0, 0, toastContent);
                }
                YLog.e(TAG + " errorCode:" + 0 + ",errorMsg:" + toastContent);
                return;
            }

            PayReq req = new PayReq();
            req.appId = SdkConfigWechat.APP_ID;
            req.partnerId = SdkConfigWechat.MCH_ID;
            req.prepayId = prepayId;
            req.packageValue = "Sign=WXPay";
            req.nonceStr = getNonceStr();
            // Seconds since the epoch; for example, 12345678 ms becomes "12345".
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            // A TreeMap orders the keys ascending, which fixes the order of the string that is
            // signed. The keys are the lower-case wire names, not the PayReq field names.
            TreeMap<String, String> signParams = new TreeMap<String, String>();
            signParams.put("appid", req.appId);
            signParams.put("noncestr", req.nonceStr);
            signParams.put("package", req.packageValue);
            signParams.put("partnerid", req.partnerId);
            signParams.put("prepayid", req.prepayId);
            signParams.put("timestamp", req.timeStamp);
            req.sign = genAppSign(signParams);
            YLog.i(TAG + " req appId=" + req.appId);
            YLog.i(TAG + " req partnerId=" + req.partnerId);
            YLog.i(TAG + " req prepayId=" + req.prepayId);
            YLog.i(TAG + " req nonceStr=" + req.nonceStr);
            YLog.i(TAG + " req timeStamp=" + req.timeStamp);
            wxApi.sendReq(req);
        } else {
            YLog.e(TAG + " wechat pay error >>>>> 微信下单失败, 请检查参数是否正确以及是否开启ops!");
            if (callback != null) {
                callback.onResult(0, 0, "prepayid is empty");
            }
        }
    }

    /**
     * @describe 商户后台微信预下单请求时参数
     */
    @Override
    public String createOrderExtra(ChannelPayInfo payInfo, User user) {
        // Fields are joined as key=value pairs with '&' and no encoding. The client IP comes from
        // the activity field, so an earlier createOrderId or pay call must have set it.
        StringBuilder info = new StringBuilder();

        info.append("body=" + payInfo.getProductName() + "&");
        info.append("nonce_str=" + getNonceStr() + "&");
        info.append("notify_url=" + NOTIFY_URL + "&");
        info.append("out_trade_no=" + payInfo.getOrderId() + "&");
        info.append("spbill_create_ip=" + getIp(activity) + "&");
        // 金额单位为分，四舍五入避免浮点误差
        info.append("total_fee=" + (int) Math.round(payInfo.getProductPrice() * 100.0) + "&");
        info.append("trade_type=APP&");
        info.append("appid=" + SdkConfigWechat.APP_ID + "&");
        info.append("mch_id=" + SdkConfigWechat.MCH_ID);
        YLog.i("info = " + info.toString());
        return info.toString();
    }

    private String getIp(Context context) {
        String ip = "";

        String fullIp = SysUtils.getIP(context);
        if (fullIp != null) {
            String arr[] = fullIp.split("\\.");
            for (int i = 0; i < arr.length; i++) {
                if (i != arr.length - 1) {
                    arr[i] = arr[i] + ".";
                }
            }

            for (int i = 0; i < arr.length; i++) {
                ip += arr[i];
            }
        } else {
            ip = "127.0.0.1";
        }

        return ip;
    }

    /**
     * @describe 生成微信订单号，不足32位时补0
     */
    @Override
    public String createOrderId(Activity activity) {
        this.activity = activity;
        return getWechatOrderId(activity);
    }

    /**
     * MD5 of a random integer from 0 to 9999, so there are at most 10000 distinct nonces.
     */
    private String getNonceStr() {// 随机数
        return MD5EncodeUtil.MD5Encode(String.valueOf(new Random().nextInt(10000)));
    }

    /**
     * @describe 生成签名
     */
    private String genAppSign(TreeMap params) {
        StringBuilder sb = new StringBuilder();

        Set es = params.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object k = entry.getKey();
            Object v = entry.getValue();
            sb.append(k).append('=').append(v).append('&');
        }
        sb.append("key=");
        sb.append(SdkConfigWechat.API_KEY);
        YLog.i(TAG + " wechat pay, getAppSign");
        String appSign = MD5EncodeUtil.MD5Encode(sb.toString()).toUpperCase();
        YLog.i(TAG + " wechat pay, appSign = " + appSign);
        return appSign;
    }

    @Override
    public boolean needQueryOrder(Activity activity) {
        return true;
    }

}
