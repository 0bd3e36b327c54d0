/*
 * Activity that receives WeChat SDK callbacks, handing both the launching intent and any later
 * intent to IWXAPI.handleIntent with itself as the handler. onResp branches on the response type.
 * Type 5 posts an IndexedLabel and type 1 posts a WechatBindEvent; each carries 0 plus the prepay
 * id or auth code when errCode is 0, and -1 with null otherwise. Other types are only logged. The
 * activity finishes after every response, so it shows no screen of its own.
 */
package com.zalrira.snail.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrira.snail.event.WechatBindEvent;
import com.zalrira.snail.event.IndexedLabel;

import org.greenrobot.eventbus.EventBus;

/** 微信登录专用类
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the existing activity is
        // reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {

    }

    @Override
    public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp baseResp) {
        Log.d("WXEntryActivity", " resp.getType() = " + baseResp.getType());
        if(baseResp.getType() == 5) {
            Log.d("WXEntryActivity", "onPayFinish, errCode = " + baseResp.errCode);

            // 微信支付在errCode为0时为支付成功 -1时为支付失败
            if (baseResp.errCode == 0) {
                // 支付成功
                com.tencent.mm.opensdk.modelpay.PayResp payResp = (com.tencent.mm.opensdk.modelpay.PayResp) baseResp;
                // errCode 0 posts 0 with the prepay id; any other errCode posts -1 with
                // null.
                EventBus.getDefault().post(new IndexedLabel(0, payResp.prepayId));
            } else {
                // Any non-zero errCode, not only -1, reaches this branch.
                EventBus.getDefault().post(new IndexedLabel(-1, null));
            }
        }
        else if(baseResp.getType() == 1){
            Log.d("WXEntryActivity", "onBindFinish, errCode = " + baseResp.errCode);
            // The cast below assumes a type 1 response is a SendAuth.Resp.
            if (baseResp.errCode == 0) {
               // 授权成功
                String code = ((com.tencent.mm.opensdk.modelmsg.SendAuth.Resp) baseResp).code;
                Log.d("WXEntryActivity", "onBindFinish, code = " + code);
                EventBus.getDefault().post(new WechatBindEvent(0, code));
            } else {
                EventBus.getDefault().post(new WechatBindEvent(-1, null));
            }
        }
        // finish runs whether or not the type matched either branch.
        finish();
    }
}
