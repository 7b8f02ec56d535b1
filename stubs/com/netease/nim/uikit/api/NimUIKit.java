// Stand-in for the IM UI kit's NimUIKit (the kit and the IM server aren't to be had):
// login stands in for the server's sign-in: an account with a token succeeds, else it fails.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {
    private static boolean initComplete;

    public static void init(Context context) {
        initComplete = true;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }

    /**
     * Answers at once and only by empty fields, whereas the real kit asks the IM server.
     */
    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            callback.onFailed(401);
        } else {
            callback.onSuccess(info);
        }
    }
}
