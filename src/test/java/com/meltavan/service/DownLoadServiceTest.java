/*
 * Runs DownLoadService's intent handling synchronously with an apk URL and a title, then checks
 * the outcome. When the download succeeds, the service asks to view the saved file as an Android
 * package, whose bytes are read back, shows a toast and leaves no notification. When the server
 * answers 404, it shows the failure toast, again with no notification left. download builds the
 * intent with the two extras and drives the service through create and handleIntent.
 */
package com.meltavan.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brivaro.zdcy.Host;
import com.meltavan.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DownLoadServiceTest {

    private Backend backend;

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void theUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        backend = Host.startBackend();
        // The URL names an apk file on the backend; its content is checked below.
        DownLoadService service = download(backend.url() + "files/zdcy-1.0.1.apk");
        // The download ends before the service does: the installer is already asked for here.
        final NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent install = shadowOf(service).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reads the file at the install intent's data path and checks it holds the text the
        // backend served.
        assertTrue(new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())).contains("stand-in update package"));
        assertEquals("下载完成，请安装", Screens.toast());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aDownloadTheServerRefusesIsReportedAsFailed() throws Exception {
        backend = Host.startBackend();
        MockWebServer files = new MockWebServer();
        // One queued 404 answers the single request the service makes.
        files.enqueue(new MockResponse().setResponseCode(404));
        DownLoadService service = download(files.url("/zdcy-1.0.1.apk").toString());
        // Safe to shut down here, as handleIntent has already returned.
        files.shutdown();
        assertEquals("下载失败", Screens.toast());
        assertEquals(0, shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    private static DownLoadService download(String url) {
        Intent intent = new Intent().putExtra("apk_download_title", "新版本 1.0.1").putExtra("apk_download_url", url);
        // handleIntent calls onHandleIntent on this thread, so the download is done when get
        // returns.
        return Robolectric.buildIntentService(DownLoadService.class, intent).create().handleIntent().get();
    }
}
