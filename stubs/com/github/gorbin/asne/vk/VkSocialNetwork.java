// Stand-in for the ASNE library's VK network; no real network
package com.github.gorbin.asne.vk;

import android.support.v4.app.Fragment;
import com.github.gorbin.asne.core.SocialNetwork;

public class VkSocialNetwork extends SocialNetwork {
    public static final int ID = 5;

    /**
     * appId and scope go unused, unlike ASNE.
     */
    public VkSocialNetwork(Fragment fragment, String appId, String[] scope) {
        super(fragment);
    }

    @Override
    public int getID() {
        return ID;
    }
}
