// Stand-in for the Android support library's PagerAdapter: makes and drops the pages a ViewPager shows.
package android.support.v4.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    private DataSetObserver observer;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void startUpdate(ViewGroup container) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    /**
     * Only the one observer a ViewPager sets is told; the library also tells observers added
     * through registerDataSetObserver.
     */
    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.onChanged();
        }
    }

    void setObserver(DataSetObserver observer) {
        this.observer = observer;
    }
}
