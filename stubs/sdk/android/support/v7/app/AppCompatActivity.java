// Stand-in for the Android support library's AppCompatActivity: puts the content in a ContentFrameLayout and, once a Toolbar is its action bar, builds the options menu into that Toolbar.
package android.support.v7.app;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.ContentFrameLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class AppCompatActivity extends FragmentActivity {
    private ContentFrameLayout content;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable menuUpdate = new Runnable() {
        @Override
        public void run() {
            Menu menu = toolbar.getMenu();
            menu.clear();
            if (onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)) {
                onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
            }
        }
    };

    private ViewGroup contentParent() {
        if (content == null) {
            content = new ContentFrameLayout(this);
            super.setContentView(content);
            // As in AppCompat, the frame takes over android.R.id.content from the window's own.
            ((View) content.getParent()).setId(View.NO_ID);
            content.setId(android.R.id.content);
        }
        return content;
    }

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup parent = contentParent();
        parent.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, parent);
    }

    @Override
    public void setContentView(View view) {
        ViewGroup parent = contentParent();
        parent.removeAllViews();
        parent.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ViewGroup parent = contentParent();
        parent.removeAllViews();
        parent.addView(view, params);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
        actionBar = toolbar == null ? null : new ActionBar(toolbar, getTitle());
        if (toolbar != null) {
            toolbar.setTitle(getTitle());
            toolbar.setOnMenuItemClickListener(new android.widget.Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                }
            });
        }
        invalidateOptionsMenu();
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }

    @Override
    public void invalidateOptionsMenu() {
        if (toolbar == null) {
            super.invalidateOptionsMenu();
            return;
        }
        handler.removeCallbacks(menuUpdate);
        handler.post(menuUpdate);
    }
}
