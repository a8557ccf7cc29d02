/*
 * Pays through Alipay. pay reads an order string from the server response, runs PayTask.payV2 on a
 * new thread, and sends the result map as a Message to a Handler on the activity's main looper.
 * That handler maps result status 9000 to callback status 1, 6001 to 2 and anything else to 0.
 * createOrderExtra builds the parameter string for the merchant's prepay request, and
 * needQueryOrder returns true.
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.basic.SdkConfigAlipay;
import com.drateno.sdk.kit.YLog;

import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class PayAdapterAlipay extends PayAdapterBase {
    private static final String TAG = SdkConfigAlipay.TAG;

    /**
     * @describe 支付宝支付调用
     */
    @Override
    public void pay(final Activity activity, ChannelPayInfo payInfo,
                    final Element payElement, String channelPayCode, User user, final ChannelSDKCallback callBack) {
        String orderId = payInfo.getOrderId();
        YLog.i(TAG + "orderId =" + orderId);
        // The handler is bound to the main looper, so the callback runs on the UI thread even
        // though payV2 runs on a worker thread. msg.obj must be the result map sent at the end of
        // the pay runnable.
        final Handler handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                YLog.i(TAG + "alipay 支付宝支付回调Message:" + msg);
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResultStatus();
                String result = payResult.getResult();
                // errorCode stays 0 when the status is missing or not numeric; for example, "6001"
                // parses to 6001 and is passed on as the error code.
                int errorCode = 0;
                try {
                    errorCode = Integer.parseInt(resultStatus);
                } catch (Exception e) {
                    YLog.i(TAG, e);
                }
                // Only success passes an empty message; cancel and failure pass the raw result
                // text.
                if (TextUtils.equals(resultStatus, "9000")) {// 支付成功
                    if (callBack != null) {
                        callBack.onResult(1, errorCode, "");
                    }
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    if (TextUtils.equals(resultStatus, "6001")) {// 支付取消
                        if (callBack != null) {
                            callBack.onResult(2, errorCode, result);
                        }
                    } else {// 支付宝支付失败
                        if (callBack != null) {
                            callBack.onResult(0, errorCode, result);
                        }
                    }
                }
            }
        };

        // The response must be a JSON object. A non-empty "error" field, or a parse failure in the
        // catch below, ends the payment with callback status 0 and code 0 without starting Alipay.
        String response = payInfo.getResponse();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String error = jsonObject.optString("error");
            if (TextUtils.isEmpty(error)) {
                final String orderInfo = jsonObject.optString("payString");
                YLog.i("orderInfo==" + orderInfo);
                // payV2 is called off the main thread, and its result map is handed back through
                // the handler, so the outcome is not reported until that message is handled.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(activity);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        YLog.i(TAG + "alipay map:" + result.toString());

                        Message msg = new Message();
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                if (callBack != null) {
                    callBack.onResult(0, 0, "");
                }
            }

        } catch (Exception e) {
            YLog.i(TAG, e);
            if (callBack != null) {
                callBack.onResult(0, 0, "");
            }
        }
    }

    /**
     * @describe 商户后台支付宝预下单请求时参数
     */
    @Override
    public String createOrderExtra(ChannelPayInfo payInfo, User user) {
        String productCode = payInfo.getProductId();
        String totalAmount = String.valueOf(payInfo.getProductPrice());
        String subject = payInfo.getProductName();
        String body = payInfo.getProductDesc();
        // Builds a query-style string from the product fields, with amount taken from
        // String.valueOf of the price; for example, product "p1" named "Gems" gives
        // body=<desc>&productCode=p1&subject=Gems&amount=<price>.
        return "body=" + body + "&productCode=" + productCode + "&subject=" + subject + "&amount=" + totalAmount;
    }

    @Override
    public String getChannelVersion(Activity activity) {
        return "2";
    }

    @Override
    public boolean needQueryOrder(Activity activity) {
        return true;
    }
}
