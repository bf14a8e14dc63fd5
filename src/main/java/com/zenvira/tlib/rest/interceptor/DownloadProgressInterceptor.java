/*
 * Wraps every response body so that reading it reports download progress. Each read from the
 * wrapped source adds the bytes read to a running total and posts a FileLoadingInfo with the
 * content length and that total on the RxBus singleton. Progress is therefore reported only as
 * fast as the caller consumes the body.
 */
package com.zenvira.tlib.rest.interceptor;

import com.zenvira.tlib.rest.RxBus;
import com.zenvira.tlib.rest.model.FileLoadingInfo;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadProgressInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        // The request goes on unchanged; only the returned response body is replaced.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse)).build();
    }

    /**
     * Delegates the content type, content length and bytes to the original body, adding only the
     * counting layer.
     */
    private class ProgressResponseBody extends ResponseBody {
        Response response;

        public ProgressResponseBody(Response response) {
            this.response = response;
        }

        @Override public MediaType contentType() {
            return response.body().contentType();
        }

        @Override public long contentLength() {
            return response.body().contentLength();
        }

        @Override public BufferedSource source() {
            // Each call to source() builds a new wrapper whose counter starts at zero.
            return Okio.buffer(new ForwardingSource(response.body().source()) {
                    long totalBytes = 0;
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // At end of stream read returns -1, which adds 0 so the total stays at the
                    // full size. For example, a 10000-byte body read as 8192 then 1808 bytes posts
                    // 8192, then 10000, then 10000 again at EOF.
                    totalBytes += bytesRead == -1 ? 0 : bytesRead;
                    // contentLength() is read on every call and is -1 when the server gives no
                    // length, in which case listeners get -1 as the total.
                    RxBus.getInstance().post(new FileLoadingInfo(contentLength(), totalBytes));
                    return bytesRead;
                }
            });
        }
    }
}
