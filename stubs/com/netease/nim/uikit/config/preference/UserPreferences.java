// Stand-in for the IM UI kit's UserPreferences: the user's notification
// config, kept by Java serialization in SharedPreferences.
package com.netease.nim.uikit.config.preference;

import android.util.Base64;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class UserPreferences {
    private static final String KEY_STATUS_CONFIG = "status_config";

    public static StatusBarNotificationConfig getStatusConfig() {
        String saved = Preferences.getSharedPreferences().getString(KEY_STATUS_CONFIG, null);
        if (saved == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)))) {
            return (StatusBarNotificationConfig) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(config);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Preferences.getSharedPreferences().edit()
                .putString(KEY_STATUS_CONFIG, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
    }
}
