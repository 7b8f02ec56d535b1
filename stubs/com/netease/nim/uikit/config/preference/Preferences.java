// Stand-in for the IM UI kit's Preferences: the IM account and token in SharedPreferences.
package com.netease.nim.uikit.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.IMCache;

public class Preferences {
    static SharedPreferences getSharedPreferences() {
        return IMCache.getContext().getSharedPreferences("nim_uikit", Context.MODE_PRIVATE);
    }

    public static void saveUserAccount(String account) {
        getSharedPreferences().edit().putString("account", account).apply();
    }

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString("token", token).apply();
    }

    public static String getUserToken() {
        return getSharedPreferences().getString("token", null);
    }
}
