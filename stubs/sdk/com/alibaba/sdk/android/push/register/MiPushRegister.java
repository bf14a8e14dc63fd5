// Stand-in for the Aliyun push SDK's Xiaomi channel. The channel only opens on a Xiaomi system,
// which this host is not, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
