// Stand-in for the Android support library's FragmentManager: runs committed transactions on the main thread and moves its fragments (and their children) through the lifecycle state of its host activity or parent fragment.
package android.support.v4.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    private final FragmentActivity host;
    private final Fragment parent;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<Runnable> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable execPending = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };
    private int state = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : added) {
            // The first added match wins; the library searches the added fragments from the newest
            // back, then its other active ones.
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    /**
     * This runs on whatever thread calls it; the library throws IllegalStateException when called
     * off the host's main thread.
     */
    public boolean executePendingTransactions() {
        boolean ran = false;
        while (!pending.isEmpty()) {
            pending.remove(0).run();
            ran = true;
        }
        return ran;
    }

    void enqueue(ArrayList<Runnable> ops) {
        pending.addAll(ops);
        handler.removeCallbacks(execPending);
        handler.post(execPending);
    }

    FragmentActivity getHost() {
        return parent != null ? parent.host : host;
    }

    void addFragment(Fragment f, int containerId, String tag) {
        f.manager = this;
        f.containerId = containerId;
        if (tag != null) {
            // A new tag replaces the old one; the library throws IllegalStateException when a
            // fragment's tag would change.
            f.tag = tag;
        }
        f.added = true;
        f.removing = false;
        // A fragment added twice is listed twice; the library throws IllegalStateException for a
        // fragment that is already added.
        added.add(f);
        moveToState(f, state);
        if (f.hasMenu && getHost() != null) {
            getHost().invalidateOptionsMenu();
        }
    }

    void removeFragment(Fragment f) {
        if (!added.remove(f)) {
            return;
        }
        f.removing = true;
        moveToState(f, Fragment.INITIALIZING);
        f.added = false;
        f.removing = false;
        f.manager = null;
    }

    void dispatch(int newState) {
        executePendingTransactions();
        state = newState;
        for (Fragment f : new ArrayList<>(added)) {
            moveToState(f, newState);
        }
    }

    private void moveToState(Fragment f, int target) {
        while (f.state < target) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.host = getHost();
                    f.parent = parent;
                    f.onAttach((Context) f.host);
                    // Each callback gets a null Bundle, because this manager saves no fragment
                    // state to hand back.
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    ViewGroup container = null;
                    if (f.containerId != 0) {
                        View root = parent != null ? parent.getView() : f.host.getWindow().getDecorView();
                        container = root == null ? null : (ViewGroup) root.findViewById(f.containerId);
                        if (container == null) {
                            throw new IllegalArgumentException("No view found for id 0x"
                                    + Integer.toHexString(f.containerId) + " for fragment " + f);
                        }
                    }
                    f.view = f.onCreateView(f.onGetLayoutInflater(null), container, null);
                    if (f.view != null) {
                        if (container != null) {
                            container.addView(f.view);
                        }
                        f.onViewCreated(f.view, null);
                    }
                    f.onActivityCreated(null);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    break;
                default:
                    f.onResume();
                    break;
            }
            f.state++;
            if (f.children != null) {
                f.children.dispatch(f.state);
            }
        }
        while (f.state > target) {
            if (f.children != null) {
                f.children.dispatch(f.state - 1);
            }
            switch (f.state) {
                case Fragment.RESUMED:
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onDestroyView();
                    if (f.view != null && f.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.view.getParent()).removeView(f.view);
                    }
                    f.view = null;
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    f.host = null;
                    f.children = null;
                    break;
            }
            f.state--;
        }
    }

    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        for (Fragment f : new ArrayList<>(added)) {
            if (f.hasMenu) {
                f.onCreateOptionsMenu(menu, inflater);
                show = true;
            }
            if (f.children != null) {
                show |= f.children.dispatchCreateOptionsMenu(menu, inflater);
            }
        }
        return show;
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<>(added)) {
            if (f.hasMenu && f.onOptionsItemSelected(item)
                    || f.children != null && f.children.dispatchOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}
