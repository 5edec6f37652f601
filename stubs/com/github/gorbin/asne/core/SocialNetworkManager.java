// Stand-in for the ASNE library's social network manager fragment
package com.github.gorbin.asne.core;

import android.app.Activity;
import android.support.v4.app.Fragment;
import java.util.ArrayList;
import java.util.List;

public class SocialNetworkManager extends Fragment {
    /** Told once the manager is attached. */
    public interface OnInitializationCompleteListener {
        void onSocialNetworkManagerInitialized();
    }

    private final List<SocialNetwork> networks = new ArrayList<SocialNetwork>();
    private OnInitializationCompleteListener listener;
    private boolean attached;

    public SocialNetworkManager() {
    }

    public List<SocialNetwork> getSocialNetworks() {
        return networks;
    }

    public SocialNetwork getSocialNetwork(int id) {
        for (SocialNetwork network : networks) {
            if (network.getID() == id) {
                return network;
            }
        }
        // An unknown ID gives null in this stub, where ASNE throws SocialNetworkException.
        return null;
    }

    public void addSocialNetwork(SocialNetwork network) {
        networks.add(network);
    }

    public void setOnInitializationCompleteListener(OnInitializationCompleteListener listener) {
        this.listener = listener;
        if (attached && listener != null) {
            listener.onSocialNetworkManagerInitialized();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attached = true;
        if (listener != null) {
            listener.onSocialNetworkManagerInitialized();
        }
    }
}
