/*
 * Sets up, once per process and before any screen, the shared pieces the screens rely on. It gives
 * the IM cache its context, starts the IM SDK with this app's options, then the IM UI kit and
 * push, and finally Data, which reads the stored seller.
 */
package com.fenrora.tfseller;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.netease.nim.uikit.IMCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.fenrora.tfseller.imuikt.NimSDKOptionConfig;

import fenrora.commonutils.base.Data;

public class SellerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        IMCache.setContext(this);
        NIMClient.init(this, null, NimSDKOptionConfig.getSDKOptions(this));
        NimUIKit.init(this);
        JPushInterface.init(this);
        Data.init(this);
    }
}
