package com.zalrira.snail.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.f.a_2;
import com.tencent.mm.opensdk.f.b;
import com.tencent.mm.opensdk.f.d;
import com.zalrira.snail.event.WechatBindEvent;
import com.zalrira.snail.event.IndexedLabel;

import org.greenrobot.eventbus.EventBus;

/** 微信登录专用类
 */

public class WXEntryActivity extends Activity implements b {

    private a_2 wxApi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = d.a(this, "YOUR_WECHAT_APP_ID");
        // Hands the launching intent to wxApi with this activity as the callback.
        wxApi.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current when an existing instance receives a new intent.
        setIntent(intent);
        wxApi.a(intent, this);
    }

    @Override
    public void a(com.tencent.mm.opensdk.b.a_2 req) {

    }

    @Override
    public void a(com.tencent.mm.opensdk.b.b baseResp) {
        Log.d("WXEntryActivity", " resp.getType() = " + baseResp.a());
        // Only response types 5 and 1 are handled; any other is ignored, but the activity still
        // finishes.
        if(baseResp.a() == 5) {
            Log.d("WXEntryActivity", "onPayFinish, errCode = " + baseResp.a);

            // 微信支付在errCode为0时为支付成功 -1时为支付失败
            if (baseResp.a == 0) {
                // 支付成功
                com.tencent.mm.opensdk.e.b payResp = (com.tencent.mm.opensdk.e.b) baseResp;
                // errCode 0 posts 0 with the response's e field; any other errCode posts -1 with
                // null.
                EventBus.a().c(new IndexedLabel(0, payResp.e));
            } else {
                EventBus.a().c(new IndexedLabel(-1, null));
            }
        }
        else if(baseResp.a() == 1){
            Log.d("WXEntryActivity", "onBindFinish, errCode = " + baseResp.a);
            if (baseResp.a == 0) {
               // 授权成功
                String code = ((com.tencent.mm.opensdk.d.c.b) baseResp).e;
                Log.d("WXEntryActivity", "onBindFinish, code = " + code);
                // The code is posted only on success; failure sends -1 with null.
                EventBus.a().c(new WechatBindEvent(0, code));
            } else {
                EventBus.a().c(new WechatBindEvent(-1, null));
            }
        }
        // Always finishes, so the activity never stays open after a response.
        finish();
    }
}
