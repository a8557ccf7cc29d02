/*
 * Receives WeChat's pay result, turns errCode into a message for PayAdapterWechat's handler, and
 * closes itself. WeChat starts it with the result in the intent. onCreate and onNewIntent pass
 * that intent to the API, which calls back onResp. The handler is read from a static field, so a
 * result that arrives while it is null is not forwarded.
 */
package com.drateno.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.drateno.sdk.basic.AppRegister;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.pay.PayAdapterWechat;

/**
 * The activity WeChat answers a pay request to; it hands the answer to PayAdapterWechat.mPayHandler.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppRegister.init(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new result instead of the one that first
        // started the activity.
        setIntent(intent);
        AppRegister.init(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        YLog.i("WXPayEntryActivity onResp, errCode = " + resp.errCode + ", errStr = " + resp.errStr);
        // Only pay responses are forwarded; other response types just close the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && PayAdapterWechat.mPayHandler != null) {
            Message msg = Message.obtain();
            // 0 means success and -2 means the user cancelled; any other code counts as failure.
            if (resp.errCode == 0) {
                msg.what = PayAdapterWechat.MSG_SUCCESS;
            } else if (resp.errCode == -2) {
                msg.what = PayAdapterWechat.MSG_CANCEL;
            } else {
                msg.what = PayAdapterWechat.MSG_FAILED;
            }
            // The raw code and text go with the message so the handler can report them.
            msg.arg1 = resp.errCode;
            msg.obj = resp.errStr;
            PayAdapterWechat.mPayHandler.sendMessage(msg);
        }
        // The activity finishes for every response, so it never stays open after WeChat has
        // answered.
        finish();
    }
}
