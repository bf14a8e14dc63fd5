// Stand-in for the X5 (Tencent TBS) SslError: the certificate error a page load met (the app
// only passes it on).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
