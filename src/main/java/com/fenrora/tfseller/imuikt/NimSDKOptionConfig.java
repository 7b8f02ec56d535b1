/*
 * Builds the SDKOptions used to start the NIM IM SDK: storage root, thumbnail and sync settings,
 * and the status-bar notification config. getSDKOptions calls initStatusBarNotificationConfig,
 * which calls loadStatusBarNotificationConfig. These two have side effects: they store the app
 * config in IMCache and write the merged config to UserPreferences. IMCache.getContext() must
 * already be set, since the notification config and the storage fallback path both use it.
 */
package com.fenrora.tfseller.imuikt;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.nim.uikit.IMCache;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.config.preference.UserPreferences;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.fenrora.tfseller.R;
import com.fenrora.tfseller.SplashActivity;

import java.io.IOException;

public class NimSDKOptionConfig {
    /**
     * Every callback returns null, the revoke tip included, so the customization changes no
     * notification text.
     */
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null; // 采用预设的通知文案
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null; // 采用预设的通知文案
        }

        @Override
        public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
            return null;
        }
    };

    public static SDKOptions getSDKOptions(Context context) {
        // The notification setup runs first, and it saves to IMCache and UserPreferences even
        // before the options are returned.
        SDKOptions options = new SDKOptions();
        // 如果将新消息通知提醒托管给SDK完成，需要添加以下配置。
        initStatusBarNotificationConfig(options);
        // 配置保存图片，文件，log等数据的目录
        options.sdkStorageRootPath = getAppCacheDir(context) + "/" + "nim";
        // 配置数据库加密秘钥
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();
        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(IMCache.getContext());
        // 定制通知栏文案
        options.messageNotifierCustomization = messageNotifierCustomization;
        // 在线多端同步未读数
        options.sessionReadAck = true;

        options.animatedImageThumbnailEnabled = true;

        // With asynchronous init the SDK may not be ready when this returns, which is why
        // SplashActivity polls NimUIKit.isInitComplete before routing.
        options.asyncInitSDK = true;
        options.reducedIM = false;

        // Turns off the SDK's check of the manifest configuration.
        options.checkManifestConfig = false;

        return options;
    }

    // 配置保存图片，文件，log等数据的目录
    public static String getAppCacheDir(Context context) {
        // Uses the canonical path of the external cache dir. If that dir is null, the path is
        // empty, or an IOException is thrown, it falls back to external storage root + "/" +
        // package name. getSDKOptions then appends "/nim".
        String storageRootPath = null;
        try {
            // 优先使用应用的外部缓存目录
            if (context.getExternalCacheDir() != null) {
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(storageRootPath)) {
            // 外部缓存目录不可用时，使用外部存储根目录下以包名命名的目录
            storageRootPath = Environment.getExternalStorageDirectory() + "/" + IMCache.getContext().getPackageName();
        }
        return storageRootPath;
    }

    private static void initStatusBarNotificationConfig(SDKOptions options) {
        // load 应用的状态栏配置
        StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
        // load 用户的个性化配置
        StatusBarNotificationConfig userConfig = UserPreferences.getStatusConfig();
        // With no saved user config the app config is used as it is. Otherwise the user's other
        // settings are kept and only the entrance, folding and colour are overwritten.
        if (userConfig == null) {
            userConfig = config;
        } else {
            // 用应用的配置更新用户配置中的入口、折叠方式和颜色
            userConfig.notificationEntrance = config.notificationEntrance;
            userConfig.notificationFolded = config.notificationFolded;
            userConfig.notificationColor = config.notificationColor;
        }
        // Written back either way, so the stored preferences always hold the merged result.
        UserPreferences.setStatusConfig(userConfig);
        options.statusBarNotificationConfig = userConfig;
    }

    // 配置应用级别的状态栏消息提醒配置，并保存到IMCache
    private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        // A fresh config is built on every call. Its entrance is SplashActivity, so a tapped IM
        // notification reaches SplashActivity, whose parseNotifyIntent reads the message extra.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        config.notificationEntrance = SplashActivity.class;
        // 通知栏小图标
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        // 通知栏颜色
        config.notificationColor = IMCache.getContext().getResources().getColor(R.color.Color0076);
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://" + IMCache.getContext().getPackageName() + "/raw/msg";
        // 配置通知折叠方式
        config.notificationFolded = true;
        // 指示灯颜色
        config.ledARGB = Color.GREEN;
        // 指示灯闪烁时亮起的时间长度
        config.ledOnMs = 1000;
        // 指示灯闪烁时灭掉的时间长度
        config.ledOffMs = 1500;
        // 显示角标
        config.showBadge = true;
        //保存到IMCache
        IMCache.setNotificationConfig(config);
        return config;
    }
}
