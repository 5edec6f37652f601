// Stand-in for the ASNE library's Facebook network; no real network
package com.github.gorbin.asne.facebook;

import android.support.v4.app.Fragment;
import com.github.gorbin.asne.core.SocialNetwork;
import java.util.ArrayList;

public class FacebookSocialNetwork extends SocialNetwork {
    public static final int ID = 4;

    /**
     * permissions are ignored here, unlike ASNE.
     */
    public FacebookSocialNetwork(Fragment fragment, ArrayList<String> permissions) {
        super(fragment);
    }

    @Override
    public int getID() {
        return ID;
    }
}
