// Stand-in for the ASNE library's VK network (shrunk name b); no real network
package com.github.gorbin.asne.vk;

import android.support.v4.app.Fragment;
import com.github.gorbin.asne.core.c;

public class b extends c {
    public b(Fragment fragment, String appId, String[] scope) {
        super(fragment);
    }

    @Override
    public int v() {
        return 5;
    }
}
