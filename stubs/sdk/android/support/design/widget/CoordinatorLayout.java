// Stand-in for the Android support library's CoordinatorLayout: a plain frame whose LayoutParams (gravity) can carry a child's BottomSheetBehavior.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        BottomSheetBehavior behavior;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
