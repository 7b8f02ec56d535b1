/*
 * Reads the stored seller again on every call instead of caching it, so a new login is seen at
 * once. init must run first, which SellerApplication does; before that the context is null and
 * getUser fails.
 */
package fenrora.commonutils.base;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/**
 * 已登录的商家，以JSON保存在应用的SharedPreferences中（由登录界面写入）
 */
public class Data {
    private static final String KEY_USER = "user";
    private static Context context;

    public static void init(Context context) {
        // Keeps the application context, so a passed activity is not held.
        Data.context = context.getApplicationContext();
    }

    public static User getUser() {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public static boolean isLogin() {
        return getUser() != null;
    }
}
