// Stand-in for the X5 (Tencent TBS) WebResourceRequest: the resource a page asked for.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
