// Stand-in for the Aliyun push SDK's Huawei channel. The channel only opens on a Huawei system,
// which this host is not, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
