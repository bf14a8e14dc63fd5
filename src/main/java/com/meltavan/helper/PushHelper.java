/*
 * Thin static wrappers over the cloud push service that bind or unbind the user account, device
 * tags and device aliases. Each call is asynchronous and returns before the service answers.
 * Success and failure are only logged, so callers get no signal about the outcome. Tag and alias
 * methods ignore empty input, and tag methods also ignore null. bindAccount is the only method
 * that also accepts a null argument.
 */
package com.meltavan.helper;

import android.text.TextUtils;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.zenvira.tlib.util.LogUtils;

public class PushHelper {

    /**
     * A null or empty account returns before any service call, so nothing is bound and nothing is
     * logged.
     */
    public static void bindAccount(final String account) {
        // 这里的account是指用户的账号，可以是用户系统的ID，也可以是手机号、邮箱这种维度的信息

        if (TextUtils.isEmpty(account)) {
            return;
        }

        if (account.length() > 0) {
            // The anonymous callback captures the final account so that both outcomes can log
            // which account they were for.
            PushServiceFactory.getCloudPushService().bindAccount(account, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    // 绑定成功
                    LogUtils.logError(PushHelper.class, "bindAccount onSuccess", account, s);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // 绑定失败
                    LogUtils.logError(PushHelper.class, "bindAccount onFailed", account, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Takes no argument; the service unbinds whatever account it currently holds for this device.
     */
    public static void unbindAccount() {
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.logError(PushHelper.class, "unBindAccount onSuccess", response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.logError(PushHelper.class, "unBindAccount onFailed", errorCode, errorMessage);
            }
        });

    }

    /**
     * A null or zero-length array is skipped without a call. The target value 1 and the null alias
     * are passed through unchanged.
     */
    public static void bindTags(final String[] tags) {
        // 绑定Tag
        if (tags != null && tags.length > 0) {
            // Both outcomes log the captured array together with the service response or error
            // code and message.
            PushServiceFactory.getCloudPushService().bindTag(1, tags, null, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    // 绑定成功
                    LogUtils.logError(PushHelper.class, "bindTags onSuccess", tags, s);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // 绑定失败
                    LogUtils.logError(PushHelper.class, "bindTags onFailed", tags, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Uses the same target value and null alias as bindTags, so it mirrors that call. Null or
     * empty arrays are skipped here too.
     */
    public static void unbindTags(final String[] tags) {
        // 解绑Tag
        if (tags != null && tags.length > 0) {
            PushServiceFactory.getCloudPushService().unbindTag(1, tags, null, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    // 解绑成功
                    LogUtils.logError(PushHelper.class, "unbindTags onSuccess", tags, s);

                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // 解绑失败
                    LogUtils.logError(PushHelper.class, "unbindTags onFailed", tags, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Unlike bindAccount there is no null check, so a null alias throws NullPointerException
     * here. An empty alias is skipped.
     */
    public static void bindAlias(final String alias) {
        // 这里的Alias是指用户设备的别名，可以使用设备维度的标识
        if (alias.length() > 0) {
            // The callback captures alias so that each logged outcome names the alias it concerns.
            PushServiceFactory.getCloudPushService().addAlias(alias, new CommonCallback() {

                @Override
                public void onSuccess(String s) {
                    // 绑定成功
                    LogUtils.logError(PushHelper.class, "bindAlias onSuccess", alias, s);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // 绑定失败
                    LogUtils.logError(PushHelper.class, "bindAlias onFailed", alias, errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Same guard as bindAlias: the alias must be non-null, or length() throws, and an empty alias
     * makes no call.
     */
    public static void unbindAlias(final String alias) {
        // 这里的Alias是指用户设备的别名，可以使用设备维度的标识
        if (alias.length() > 0) {
            PushServiceFactory.getCloudPushService().removeAlias(alias, new CommonCallback() {

                @Override
                public void onSuccess(String s) {
                    // 解绑成功
                    LogUtils.logError(PushHelper.class, "unbindAlias onSuccess", alias, s);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // 解绑失败
                    LogUtils.logError(PushHelper.class, "unbindAlias onFailed", alias, errorCode, errorMessage);
                }
            });
        }
    }
}
