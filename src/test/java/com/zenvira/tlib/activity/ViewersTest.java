/*
 * Starts tlib's image viewer and PDF viewer through Screens.start, each with its arguments in a
 * bundle under BUNDLE_KEY_ARGS. The image viewer is given a resource URI and compared with the
 * same drawable loaded directly. The PDF viewer is pointed at a file on the backend and checked
 * for its title, its pager and the downloaded copy in the cache directory.
 */
package com.zenvira.tlib.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brivaro.zdcy.Host;
import com.brivaro.zdcy.R;
import com.meltavan.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tlib image and PDF viewers (nothing in the app starts them), with their args bundle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ViewersTest {

    private Backend backend;

    @After
    public void stop() throws Exception {
        // Screens are closed before the backend stops, so no viewer is still talking to it.
        Screens.closeAll();
        backend.stop();
    }

    private static Intent viewer(Class<?> type, Bundle args) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("BUNDLE_KEY_ARGS", args);
    }

    @Test
    public void theImageViewerShowsAPictureAndThePdfViewerTheDownloadedDocument() throws Exception {
        backend = Host.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        Bundle image = new Bundle();
        // An android.resource URI built from the package name and the resource id; the viewer's
        // drawable must match that resource's intrinsic width.
        image.putString("data", "android.resource://" + app.getPackageName() + "/" + R.mipmap.z_empty_point);
        LookImageActivity_ look = Screens.start(LookImageActivity_.class, viewer(LookImageActivity_.class, image));
        assertEquals(app.getDrawable(R.mipmap.z_empty_point).getIntrinsicWidth(), look.photo_view.getDrawable().getIntrinsicWidth());

        String url = backend.url() + "files/guide.pdf";
        Bundle pdf = new Bundle();
        pdf.putString("title", "加油指南");
        pdf.putString("url", url);
        final PDFDatabaseActivity viewer = Screens.start(PDFDatabaseActivity.class, viewer(PDFDatabaseActivity.class, pdf));
        assertEquals("加油指南", ((TextView) viewer.findViewById(R.id.title)).getText().toString());
        // The pager view appears only once the download has finished, so the test polls for it.
        Screens.waitFor(() -> viewer.findViewById(R.id.pdfViewPager) != null);
        // The copy is saved in the cache directory under the name the URL ends with, and it must
        // start with the PDF header.
        assertTrue(new String(Files.readAllBytes(new File(app.getCacheDir(), "guide.pdf").toPath())).startsWith("%PDF-"));
    }
}
