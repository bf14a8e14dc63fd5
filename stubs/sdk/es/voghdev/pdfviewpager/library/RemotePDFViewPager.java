// Stand-in for PdfViewPager's RemotePDFViewPager: a ViewPager that downloads the PDF at a URL
// (with OkHttp) into the cache directory under its file name and tells the listener, on the main
// thread, of the progress and of success or failure. It draws no pages.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RemotePDFViewPager extends ViewPager {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public RemotePDFViewPager(Context context, final String url, final DownloadFile.Listener listener) {
        super(context);
        final File destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            handler.post(() -> listener.onFailure(e));
            return;
        }
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response body = response) {
                    if (!body.isSuccessful()) {
                        throw new IOException("HTTP " + body.code() + " for " + url);
                    }
                    int total = (int) body.body().contentLength();
                    try (InputStream in = body.body().byteStream(); OutputStream out = new FileOutputStream(destination)) {
                        byte[] buffer = new byte[8192];
                        int done = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            final int progress = done += n;
                            handler.post(() -> listener.onProgressUpdate(progress, total));
                        }
                    }
                    handler.post(() -> listener.onSuccess(url, destination.getAbsolutePath()));
                } catch (IOException e) {
                    destination.delete();
                    handler.post(() -> listener.onFailure(e));
                }
            }
        });
    }
}
