// Stand-in for the X5 (Tencent TBS) WebResourceError: why a resource failed to load.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();
}
