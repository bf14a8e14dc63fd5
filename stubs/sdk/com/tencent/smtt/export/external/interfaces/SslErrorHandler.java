// Stand-in for the X5 (Tencent TBS) SslErrorHandler: stops a page load that met a certificate
// error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
