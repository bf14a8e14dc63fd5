// Stand-in for the Android support library's ActionBar: the action bar an AppCompatActivity makes of its Toolbar.
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

public class ActionBar {
    private final Toolbar toolbar;
    private final CharSequence title;

    ActionBar(Toolbar toolbar, CharSequence title) {
        this.toolbar = toolbar;
        this.title = title;
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        toolbar.setTitle(showTitle ? title : null);
    }
}
