// Stand-in for the ASNE library's Twitter network; no real network
package com.github.gorbin.asne.twitter;

import android.support.v4.app.Fragment;
import com.github.gorbin.asne.core.SocialNetwork;

public class TwitterSocialNetwork extends SocialNetwork {
    public static final int ID = 1;

    /**
     * Credentials are ignored here, unlike ASNE.
     */
    public TwitterSocialNetwork(Fragment fragment, String consumerKey, String consumerSecret, String callbackUrl) {
        super(fragment);
    }

    @Override
    public int getID() {
        return ID;
    }
}
