/*
 * Checks that the results WeChat sends back reach the app's entry activities and, through them,
 * the screen waiting for them. A cancelled pay reply must reach the pay screen, and a denied and
 * then a granted authorisation must reach the withdraw screen. reply builds the message WeChat's
 * SDK would send, delivers it through MMessageActV2.send and returns the entry activity it
 * started. installWechat registers the WeChat package with a signature, which only the wallet test
 * needs. Users and balances come from AppDriver and the stub Store.
 */
package com.zalrira.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.dq.itopic.activity.Pay.QuickAskPayActivity;
import com.dq.itopic.activity.Wallet.WithdrawActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalrira.snail.wxapi.WXEntryActivity;
import com.zalrira.snail.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stub.server.Store;


/** Issue 7: WeChat's pay and authorisation results reach the screens that wait for them through the entry activities. */
@RunWith(RobolectricTestRunner.class)
public class WechatEntryTest {

  /** Answers as WeChat does: its SDK's message, signed, to the app's entry activity. */
  static Activity reply(Class<? extends Activity> entry, BaseResp resp) {
    // Addressed to the app's own package and to the given entry activity class, with the response
    // written into the bundle.
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
    args.targetClassName = entry.getName();
    args.content = "weixin://sendresp";
    args.bundle = new Bundle();
    resp.toBundle(args.bundle);
    args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
    // send returns false when it could not deliver, which fails the test here rather than later.
    assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
    // The entry activity started by that delivery, so callers can check it finished.
    return AppDriver.followStarted();
  }

  /** A test's own call: WeChat (its package, signed as the SDK expects) is installed. */
  static void installWechat() {
    // Built from WECHAT_SIGNATURE and installed in the shadow package manager, so lookups of
    // com.tencent.mm find it.
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    wechat.signatures = new Signature[] {new Signature(WECHAT_SIGNATURE)};
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
  }

  @Test
  public void aPayResultReachesThePayScreenThatWaitsForIt() {
    AppDriver.loginDq("13700007101");
    // 1200 fen is 12.00 yuan; the topic parameters map is empty.
    Activity pay = AppDriver.launch(QuickAskPayActivity.class,
        new Intent().putExtra("PRICE_FEN", 1200).putExtra("TOPIC_PARAMETERS", new HashMap<String, String>()));
    PayResp cancelled = new PayResp();
    cancelled.errCode = -2;
    // The pay entry activity handles the cancelled result and finishes itself; the pay screen
    // shows the failure toast but stays open.
    assertTrue(reply(WXPayEntryActivity.class, cancelled).isFinishing());
    assertEquals("支付失败!", AppDriver.lastToast());
    assertFalse(pay.isFinishing());
  }

  @Test
  public void anAuthResultReachesTheWalletThatBindsWechatAndWithdrawsTheBalance() {
    Store store = AppDriver.server().store();
    Store.User me = AppDriver.loginDq("13700007102");
    // 1550 fen shows as 15.50 in the wallet below.
    store.addMoney(me.id(), 1550, 2, "问题奖金");
    installWechat();
    Activity wallet = AppDriver.launch(WithdrawActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() -> AppDriver.texts(wallet.getWindow().getDecorView()).contains("15.50")));
    SendAuth.Resp denied = new SendAuth.Resp();
    denied.errCode = -4;
    AppDriver.tap(wallet, "提现到微信");
    assertEquals("com.tencent.mm", AppDriver.peekStarted().getComponent().getPackageName()); // the sign-in request
    // Takes the sign-in Intent off the started queue, so the entry activity started in reply is
    // the one followed.
    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The denied reply makes the wallet show the bind failure toast and withdraw nothing.
    reply(WXEntryActivity.class, denied);
    assertEquals("微信绑定失败!", AppDriver.lastToast());

    AppDriver.tap(wallet, "提现到微信");
    assertEquals("com.tencent.mm", AppDriver.peekStarted().getComponent().getPackageName()); // the sign-in request
    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    SendAuth.Resp auth = new SendAuth.Resp();
    auth.errCode = 0;
    auth.code = "auth-code";
    // With code 0 and an auth code, the wallet binds WeChat and withdraws the whole balance: it
    // shows 0.00, the store's balance is 0 and it records the bind.
    assertTrue(reply(WXEntryActivity.class, auth).isFinishing());
    assertTrue(AppDriver.waitFor(() -> "恭喜您, 提现成功!".equals(AppDriver.lastToast())));
    assertTrue(AppDriver.texts(wallet.getWindow().getDecorView()).contains("0.00"));
    assertEquals(0, store.balance(me.id()));
    assertEquals(true, store.balanceJson(me).get("is_app_bind_wechat"));
  }

  /**
   * The hex form of the signature installWechat gives the WeChat package.
   */
  private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}
