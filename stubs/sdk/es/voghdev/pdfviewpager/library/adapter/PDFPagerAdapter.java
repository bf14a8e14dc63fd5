// Stand-in for PdfViewPager's PDFPagerAdapter: the pages of a downloaded PDF. There is no PDF
// renderer here, so it has no pages to show.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

public class PDFPagerAdapter extends PagerAdapter {

    public PDFPagerAdapter(Context context, String fileName) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
