// Stand-in for PdfViewPager's FileUtil: the file name a PDF URL is saved under.
package es.voghdev.pdfviewpager.library.util;

import android.net.Uri;

public class FileUtil {

    public static String extractFileNameFromURL(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name != null ? name : "remote.pdf";
    }
}
