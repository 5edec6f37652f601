// Stand-in for the ASNE library's social network manager fragment (shrunk name f)
package com.github.gorbin.asne.core;

import android.app.Activity;
import android.support.v4.app.Fragment;
import java.util.ArrayList;
import java.util.List;

public class f extends Fragment {
    private final List<c> networks = new ArrayList<c>();
    private g listener;
    private boolean attached;

    public f() {
    }

    public List<c> a() {
        return networks;
    }

    public c a(int id) {
        for (c network : networks) {
            if (network.v() == id) {
                return network;
            }
        }
        return null;
    }

    public void a(c network) {
        networks.add(network);
    }

    public void a(g listener) {
        this.listener = listener;
        if (attached && listener != null) {
            listener.a();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attached = true;
        if (listener != null) {
            listener.a();
        }
    }
}
