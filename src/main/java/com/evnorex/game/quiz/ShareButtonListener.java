package com.evnorex.game.quiz;

import android.view.View;
import android.widget.Toast;

import com.github.gorbin.asne.core.c;

class ShareButtonListener implements View.OnClickListener {
    final ShareFragment fragment;

    ShareButtonListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An unrecognised button leaves the id at 0. In that case u() is skipped, but the lookup
        // still runs.
        int socialNetworkID = 0;
        int btnId = v.getId();

        try {
            // Network ids: 1 = Twitter, 4 = Facebook, 5 = VK
            switch (btnId) {
                case R.id.share_fb_btn:
                    socialNetworkID = 4;
                    break;
                case R.id.share_vk_btn:
                    socialNetworkID = 5;
                    break;
                case R.id.share_twitter_btn:
                    socialNetworkID = 1;
                    break;
            }

            c socialNetwork = ShareFragment.socialManager.a(socialNetworkID);
            // While t() is false, u() is called. Otherwise the post goes to the id the network
            // itself reports. Any exception shows error_login_social.
            if (!socialNetwork.t()) {
                if (socialNetworkID != 0) {
                    socialNetwork.u();
                }
            } else {
                fragment.shareTo(socialNetwork.v());
            }
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.error_login_social), Toast.LENGTH_LONG).show();
        }
    }
}
