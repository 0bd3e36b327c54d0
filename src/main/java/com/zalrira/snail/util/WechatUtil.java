/*
 * Talks to the WeChat SDK. Each method creates an API client with a fixed app id, registers it,
 * and sends one request: either a payment request filled from a WechatPrepay, or an authorization
 * request for user info.
 */
package com.zalrira.snail.util;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrira.snail.bean.WechatPrepay;

public class WechatUtil {

	public static void startPay(Context context, WechatPrepay prepay) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");

		// Logs the app id carried by the prepay object; the client above uses its own fixed id.
		Log.d("PAY", "APP ID = " + prepay.getAppid());

		PayReq req = new PayReq();
		req.appId = prepay.getAppid();
		req.partnerId = prepay.getPartnerid();
		req.prepayId = prepay.getPrepayid();
		req.packageValue = prepay.getPackageX();
		req.nonceStr = prepay.getNoncestr();
		// The timestamp is turned into a string by concatenation, because the request field holds
		// a string.
		req.timeStamp = prepay.getTimestamp() + "";
		req.sign = prepay.getSign();

		api.sendReq(req);
	}

	public static void sendLoginRequest(Context context) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");

		SendAuth.Req req = new SendAuth.Req();
		// Asks for the user-info scope and sends a fixed state string along with the request.
		req.scope = "snsapi_userinfo";
		req.state = "snail_wx_login";
		api.sendReq(req);
	}

}
