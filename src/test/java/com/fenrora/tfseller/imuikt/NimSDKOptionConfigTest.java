/*
 * Checks the SDKOptions that NimSDKOptionConfig builds, both as handed to the IM SDK during
 * application start and when a notification config has already been saved. The first test reads
 * what SellerApplication.onCreate passed to NIMClient.init. The second saves a user config and
 * then calls getSDKOptions directly. It shows that the saved sound and badge setting are kept,
 * while the entrance, folding and colour are set to the app's own.
 */
package com.fenrora.tfseller.imuikt;

import static org.junit.Assert.*;

import android.content.Context;

import com.fenrora.tfseller.R;
import com.fenrora.tfseller.SplashActivity;
import com.netease.nim.uikit.IMCache;
import com.netease.nim.uikit.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NimSDKOptionConfigTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void startHandsTheAppsOptionsToTheImSdk() throws Exception {
        // Robolectric has already created SellerApplication, so these are the options its onCreate
        // passed in.
        SDKOptions options = ReflectionHelpers.getStaticField(NIMClient.class, "options");
        assertEquals(app.getExternalCacheDir().getCanonicalPath() + "/nim", options.sdkStorageRootPath);
        StatusBarNotificationConfig config = options.statusBarNotificationConfig;
        assertEquals(SplashActivity.class, config.notificationEntrance);
        assertEquals(R.mipmap.ic_launcher, config.notificationSmallIconId);
        assertEquals(app.getColor(R.color.Color0076), config.notificationColor);
        assertTrue(config.notificationFolded && config.showBadge);
        // The very same config object is cached in IMCache, and it was also saved as the user's
        // status config.
        assertSame(config, ReflectionHelpers.getStaticField(IMCache.class, "notificationConfig"));
        assertEquals(SplashActivity.class, UserPreferences.getStatusConfig().notificationEntrance);
    }

    @Test
    public void savedUserConfigKeepsItsOwnSettings() {
        StatusBarNotificationConfig saved = new StatusBarNotificationConfig();
        saved.notificationSound = "user-ring";
        UserPreferences.setStatusConfig(saved);
        StatusBarNotificationConfig config = NimSDKOptionConfig.getSDKOptions(app).statusBarNotificationConfig;
        assertEquals("user-ring", config.notificationSound);
        // false comes from the saved config, whose boolean fields default to false, so the saved
        // value wins over the true seen in the first test.
        assertFalse(config.showBadge);
        assertEquals(SplashActivity.class, config.notificationEntrance);
        assertTrue(config.notificationFolded);
        assertEquals(app.getColor(R.color.Color0076), config.notificationColor);
        // The saved config still holds its own sound after the options are built.
        assertEquals("user-ring", UserPreferences.getStatusConfig().notificationSound);
    }
}
