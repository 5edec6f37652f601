// Stand-in for the ASNE library's Twitter network (shrunk name b); no real network
package com.github.gorbin.asne.twitter;

import android.support.v4.app.Fragment;
import com.github.gorbin.asne.core.c;

public class b extends c {
    public b(Fragment fragment, String consumerKey, String consumerSecret, String callbackUrl) {
        super(fragment);
    }

    @Override
    public int v() {
        return 1;
    }
}
