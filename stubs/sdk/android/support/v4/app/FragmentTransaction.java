// Stand-in for the Android support library's FragmentTransaction: collects adds and removes, which its FragmentManager runs on the main thread after commit.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final ArrayList<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(final int containerViewId, final Fragment fragment, final String tag) {
        ops.add(new Runnable() {
            @Override
            public void run() {
                manager.addFragment(fragment, containerViewId, tag);
            }
        });
        return this;
    }

    public FragmentTransaction remove(final Fragment fragment) {
        ops.add(new Runnable() {
            @Override
            public void run() {
                manager.removeFragment(fragment);
            }
        });
        return this;
    }

    /**
     * A commit is never refused; the library throws IllegalStateException on a repeated commit or
     * one made after state saving, which commitAllowingStateLoss permits.
     */
    public int commit() {
        manager.enqueue(ops);
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }
}
