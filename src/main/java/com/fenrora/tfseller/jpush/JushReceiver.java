/*
 * Handles JPush broadcasts. The payload's EXTRA JSON string is parsed with Gson into a JPushBean.
 * On a received notification it may play the order sound, and on an opened notification it picks a
 * web page by the bean's type and starts Html5Activity with that URL. printBundle only builds a
 * log string of all extras.
 */
package com.fenrora.tfseller.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fenrora.tfseller.Html5Activity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import fenrora.commonutils.util.SoundPoolUtils;

public class JushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    public static final String ACTION_NOTIFICATION_IMPORTANT_MESSAGE = "jpush.notification.important_message";
    public static final String PREFERENCE_IMPORTANT_MESSAGE = "importantMessage";

    /**
     * The same parsed bean serves both actions, and every other action is only logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String json = bundle.getString("cn.jpush.android.EXTRA");
        Log.e("=======","收到事件" + intent.getAction() + ",打印参数" + printBundle(bundle));
        Log.e("=======","推送下来的json串："+ json);
        JPushBean jPushBean = null;
        // Malformed JSON leaves jPushBean null. The received branch then does nothing and the
        // opened branch returns early.
        try {
            jPushBean = new Gson().fromJson(json, JPushBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // The sound path runs only when the flag is exactly "Y" and the type is exactly
            // "OTO_ORDER". Then SoundPoolUtils is called with load(context).
            if(jPushBean != null && TextUtils.equals(jPushBean.getOrderSoundFlag(), "Y") && TextUtils.equals(jPushBean.getType(), "OTO_ORDER")){
                SoundPoolUtils.getInstance().load(context);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // Types matching none of the four cases fall through the switch, and nothing is
            // started.
            if(jPushBean == null || TextUtils.isEmpty(jPushBean.getType())){
                return;
            }
            switch (jPushBean.getType()){
                case "OTO_ORDER":
                    Intent intent2 = new Intent(context,Html5Activity.class);
                    intent2.putExtra("url","https://seller-wap.example/o2o/index.html#/order");
                    // NEW_TASK is needed because a receiver's context is not an activity, so
                    // startActivity needs a task to start in.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    break;
                case "OTO_ORDER_DETAIL":
                    Intent intent3 = new Intent(context,Html5Activity.class);
                    // The bean's value is appended as the orderId parameter of the order-detail
                    // page.
                    intent3.putExtra("url","https://seller-wap.example/o2o/index.html#/order/orderDetail?orderId=" + jPushBean.getValue());
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent3);
                    break;
                case "OTO_PRODUCT_STORAGE_WARNING":
                    Intent intent4 = new Intent(context,Html5Activity.class);
                    intent4.putExtra("url","http://seller-wap.example/o2o/index.html#/goods/allgoods");
                    intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent4);
                    break;
                case "OTO_PUSH":
                    //value为空则跳转到消息中心，否则跳转到该链接
                    if(TextUtils.isEmpty(jPushBean.getValue()) || "null".equals(jPushBean.getValue())){
                        Intent intent5 = new Intent(context, Html5Activity.class);
                        intent5.putExtra("url", "https://seller-wap.example/o2o/index.html#/msg");
                        intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent5);
                    } else {
                        Intent intent6 = new Intent(context, Html5Activity.class);
                        intent6.putExtra("url", jPushBean.getValue());
                        intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent6);
                    }

                    break;
            }
        }
    }

    // 打印所有的 intent extra 数据
    private String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds nothing, and a parse error is only logged before the loop
                // moves to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
