// Stand-in for the IM SDK's IMMessage: an IM message, handed on in intents.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public interface IMMessage extends Serializable {
}
