// Stand-in for the Android support library's FragmentTransaction
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    final List<Fragment> fragments = new ArrayList<Fragment>();
    final List<String> tags = new ArrayList<String>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        fragments.add(fragment);
        tags.add(tag);
        return this;
    }

    public int commit() {
        manager.enqueue(this);
        // Not put on a back stack, so there is no back-stack id.
        return -1;
    }
}
