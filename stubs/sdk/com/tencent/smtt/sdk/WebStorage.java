// Stand-in for the X5 (Tencent TBS) WebStorage: only its QuotaUpdater is used.
package com.tencent.smtt.sdk;

public class WebStorage {

    public interface QuotaUpdater {
        void updateQuota(long newQuota);
    }
}
