// Stand-in for the IM SDK's UserInfoProvider.
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
}
