package com.evnorex.game.quiz;

import android.view.View;
import android.widget.Toast;

import com.github.gorbin.asne.core.SocialNetwork;
import com.github.gorbin.asne.facebook.FacebookSocialNetwork;
import com.github.gorbin.asne.twitter.TwitterSocialNetwork;
import com.github.gorbin.asne.vk.VkSocialNetwork;

class ShareButtonListener implements View.OnClickListener {
    final ShareFragment fragment;

    ShareButtonListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An unrecognised button leaves the id at 0. In that case requestLogin() is skipped, but the
        // lookup still runs.
        int socialNetworkID = 0;
        int btnId = v.getId();

        try {
            switch (btnId) {
                case R.id.share_fb_btn:
                    socialNetworkID = FacebookSocialNetwork.ID;
                    break;
                case R.id.share_vk_btn:
                    socialNetworkID = VkSocialNetwork.ID;
                    break;
                case R.id.share_twitter_btn:
                    socialNetworkID = TwitterSocialNetwork.ID;
                    break;
            }

            SocialNetwork socialNetwork = ShareFragment.socialManager.getSocialNetwork(socialNetworkID);
            // While the network is not connected, it is asked to log in. Otherwise the post goes to
            // the id the network itself reports. Any exception shows error_login_social.
            if (!socialNetwork.isConnected()) {
                if (socialNetworkID != 0) {
                    socialNetwork.requestLogin();
                }
            } else {
                fragment.shareTo(socialNetwork.getID());
            }
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.error_login_social), Toast.LENGTH_LONG).show();
        }
    }
}
