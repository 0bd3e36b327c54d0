/*
 * Receives JPush broadcasts and branches on the intent action. Registration is ignored, and custom
 * messages and notification arrivals are only logged. When a notification is opened, the alert and
 * extras strings are logged and the extras are parsed as JSON. A push_type of hot_article with a
 * non-empty article_id is rebroadcast as an ACTION_HOT_NEWS intent carrying ARTICLE_ID, for
 * whatever registers for that action.
 */
package com.zalrira.snail.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if(JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())){
            //用户注册操作的广播
        } else if(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())){
            //推送的消息到达时的处理操作
            Log.d("JPush", "收到了自定义消息。消息内容是：" +
                    bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if(JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())){
            //推送的通知到达时的处理操作
            Log.d("JPush", "收到了通知");
        } else if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())){
            //推送的消息被打开后的操作
            Log.d("JPush","用户点击打开了通知");
            String content = (String) bundle.get(JPushInterface.EXTRA_ALERT);
            Log.d("JPush", "content = " + content);
            String extra = (String) bundle.get(JPushInterface.EXTRA_EXTRA);
            Log.d("JPush", "extraMessage = " + extra);
            if(!TextUtils.isEmpty(extra)){
                try {
                    JSONObject extraJson = new JSONObject(extra);
                    // getString throws JSONException when push_type or article_id is absent, which
                    // goes to the catch below, so no broadcast is sent.
                    String pushType = extraJson.getString("push_type");
                    if("hot_article".equals(pushType)){ // 是热点通知
                        String articleId = extraJson.getString("article_id");
                        if(!TextUtils.isEmpty(articleId)){
                            Intent hotNewsIntent = new Intent("ACTION_HOT_NEWS");
                            hotNewsIntent.putExtra("ARTICLE_ID", articleId);
                            context.sendBroadcast(hotNewsIntent);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed extras only print a stack trace, and onReceive returns normally.
                    e.printStackTrace();
                }
            }
        }
    }

}
