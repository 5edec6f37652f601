// Stand-in for the Android support library's FragmentManager
package android.support.v4.app;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    /** Told when the back stack changes. */
    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    private final Activity host;
    private final List<Fragment> added = new ArrayList<Fragment>();
    private final List<String> addedTags = new ArrayList<String>();
    private final List<FragmentTransaction> pending = new ArrayList<FragmentTransaction>();
    private final List<OnBackStackChangedListener> listeners = new ArrayList<OnBackStackChangedListener>();

    public FragmentManager(Activity host) {
        this.host = host;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = 0; i < added.size(); i++) {
            if (tag.equals(addedTags.get(i))) {
                return added.get(i);
            }
        }
        return null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public boolean executePendingTransactions() {
        boolean ran = false;
        while (!pending.isEmpty()) {
            FragmentTransaction transaction = pending.remove(0);
            for (int i = 0; i < transaction.fragments.size(); i++) {
                Fragment fragment = transaction.fragments.get(i);
                added.add(fragment);
                addedTags.add(transaction.tags.get(i));
                fragment.onAttach(host);
            }
            ran = true;
        }
        return ran;
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        listeners.add(listener);
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
    }
}
