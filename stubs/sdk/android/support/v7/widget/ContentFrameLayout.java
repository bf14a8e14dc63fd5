// Stand-in for the Android support library's ContentFrameLayout: the frame an AppCompatActivity puts its content in.
package android.support.v7.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ContentFrameLayout extends FrameLayout {

    public ContentFrameLayout(Context context) {
        super(context);
    }
}
