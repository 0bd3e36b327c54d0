package com.zalrira.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalrira.snail.event.IndexedLabel;
import com.zalrira.snail.event.WechatBindEvent;
import com.zalrira.snail.wxapi.WXEntryActivity;
import com.zalrira.snail.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Issue 7: WeChat's pay and authorisation results reach the app through its entry activities. */
@RunWith(RobolectricTestRunner.class)
public class WechatEntryTest {

  private final List<Object> events = new ArrayList<>();

  @Subscribe
  public void on(IndexedLabel event) {
    events.add(event);
  }

  @Subscribe
  public void on(WechatBindEvent event) {
    events.add(event);
  }

  /** Answers as WeChat does: its SDK's message, signed, to the app's entry activity. */
  private static Activity reply(Class<? extends Activity> entry, BaseResp resp) {
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
    args.targetClassName = entry.getName();
    args.content = "weixin://sendresp";
    args.bundle = new Bundle();
    resp.toBundle(args.bundle);
    args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
    assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
    return AppDriver.followStarted();
  }

  @Test
  public void payAndAuthResultsArePostedAndTheEntryCloses() {
    AppDriver.server();
    EventBus.getDefault().register(this);
    try {
      PayResp paid = new PayResp();
      paid.errCode = 0;
      paid.prepayId = "wx-prepay-1";
      assertTrue(reply(WXPayEntryActivity.class, paid).isFinishing());
      PayResp cancelled = new PayResp();
      cancelled.errCode = -2;
      reply(WXPayEntryActivity.class, cancelled);
      SendAuth.Resp auth = new SendAuth.Resp();
      auth.errCode = 0;
      auth.code = "auth-code";
      assertTrue(reply(WXEntryActivity.class, auth).isFinishing());

      assertEquals(3, events.size());
      assertEquals(0, ((IndexedLabel) events.get(0)).getIndex());
      assertEquals(-1, ((IndexedLabel) events.get(1)).getIndex());
      assertEquals("auth-code", ((WechatBindEvent) events.get(2)).getCode());
    } finally {
      EventBus.getDefault().unregister(this);
    }
  }
}
