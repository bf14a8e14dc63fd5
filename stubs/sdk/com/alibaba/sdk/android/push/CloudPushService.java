// Stand-in for the Aliyun push SDK's CloudPushService. There is no push server here: each call
// answers its callback at once, and the service keeps the account, tags and aliases bound on this
// device, which the getters read back.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class CloudPushService {
    private String deviceId;
    private String account;
    private final Set<String> tags = new LinkedHashSet<>();
    private final Set<String> aliases = new LinkedHashSet<>();

    public void register(Context context, CommonCallback callback) {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(deviceId);
    }

    public void bindAccount(String account, CommonCallback callback) {
        this.account = account;
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        account = null;
        callback.onSuccess("");
    }

    /**
     * target 1 is this device, the only target kept here.
     */
    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        // Target and alias are ignored here; the Aliyun SDK binds the tags to the account for
        // target 2 and to the alias for target 3.
        this.tags.addAll(Arrays.asList(tags));
        callback.onSuccess(String.join(",", tags));
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        this.tags.removeAll(Arrays.asList(tags));
        callback.onSuccess(String.join(",", tags));
    }

    public void addAlias(String alias, CommonCallback callback) {
        aliases.add(alias);
        callback.onSuccess(alias);
    }

    public void removeAlias(String alias, CommonCallback callback) {
        aliases.remove(alias);
        callback.onSuccess(alias);
    }

    public String getAccount() {
        return account;
    }

    public Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }

    public Set<String> getAliases() {
        return Collections.unmodifiableSet(aliases);
    }
}
