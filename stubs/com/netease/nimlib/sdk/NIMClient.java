// Stand-in for the IM SDK's NIMClient: its init keeps the options it is given.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static SDKOptions options;

    /**
     * Only keeps the options, whereas NIM's init starts the SDK.
     */
    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        options = sdkOptions;
    }
}
