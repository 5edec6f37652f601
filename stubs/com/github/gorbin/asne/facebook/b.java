// Stand-in for the ASNE library's Facebook network (shrunk name b); no real network
package com.github.gorbin.asne.facebook;

import android.support.v4.app.Fragment;
import com.github.gorbin.asne.core.c;
import java.util.ArrayList;

public class b extends c {
    public b(Fragment fragment, ArrayList<String> permissions) {
        super(fragment);
    }

    @Override
    public int v() {
        return 4;
    }
}
