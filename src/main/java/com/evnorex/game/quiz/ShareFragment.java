/*
 * Hosts the Facebook, Twitter, VK and Google+ share buttons and the ASNE SocialNetworkManager
 * behind the first three. The manager sits in a static field that ShareButtonListener also reads.
 * onCreateView reuses the manager registered under the SOCIAL_NETWORK_TAG tag or builds and
 * registers a new one. The three network buttons start disabled until updateButtonState enables
 * each network the manager holds. A click on a network button either logs in first, with
 * onLoginSuccess then calling shareTo, or calls shareTo directly, which posts a link whose text
 * comes from actual_result in quiz_preferences.
 */
package com.evnorex.game.quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.github.gorbin.asne.core.SocialNetwork;
import com.github.gorbin.asne.core.SocialNetworkManager;
import com.github.gorbin.asne.core.listener.OnLoginCompleteListener;
import com.github.gorbin.asne.core.listener.OnPostingCompleteListener;
import com.github.gorbin.asne.facebook.FacebookSocialNetwork;
import com.github.gorbin.asne.twitter.TwitterSocialNetwork;
import com.github.gorbin.asne.vk.VkSocialNetwork;

import java.util.ArrayList;
import java.util.Arrays;

public class ShareFragment extends Fragment implements OnLoginCompleteListener,
        SocialNetworkManager.OnInitializationCompleteListener {

    private View.OnClickListener shareClickListener;
    private View.OnClickListener plusClickListener;

    private ImageButton facebookButton;
    private ImageButton twitterButton;
    private ImageButton vkButton;
    private ImageButton plusButton;

    /**
     * Static, so ShareButtonListener reaches it as ShareFragment.socialManager. onCreateView
     * reassigns it every time a view is created.
     */
    public static SocialNetworkManager socialManager;

    /**
     * Reloaded before each use by shareTo and PlusShareListener.
     */
    SharedPreferences prefs;

    public ShareFragment() {

        // Created once in the constructor and reused for every view this fragment inflates.
        shareClickListener = new ShareButtonListener(this);
        plusClickListener= new PlusShareListener(this);

    }

    /**
     * A single callback object receives completion for every post made by shareTo.
     */
    private OnPostingCompleteListener postCallback= new ShareRewardCallback(this);

    @Override
    public void onSocialNetworkManagerInitialized() {
        try {
            // Runs after the manager has set up its networks. Each network has its own try, so one
            // failing network does not stop the others' buttons from being enabled.
            for (SocialNetwork network : socialManager.getSocialNetworks()) {
                try {
                    network.setOnLoginCompleteListener(this);
                    updateButtonState(network);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.error_login_social), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Picks a per-network message by network id; any other id gets the generic error_login_social.
     */
    @Override
    public void onError(int network, String requestID, String errorMessage, Object data){
        switch (network) {
            case FacebookSocialNetwork.ID:
                Toast.makeText(getActivity(), getActivity().getString(R.string.facebook_notavailable), Toast.LENGTH_LONG).show();
                break;
            case TwitterSocialNetwork.ID:
                Toast.makeText(getActivity(), getActivity().getString(R.string.twitter_notavailable), Toast.LENGTH_LONG).show();
                break;
            case VkSocialNetwork.ID:
                Toast.makeText(getActivity(), getActivity().getString(R.string.vk_notavailable), Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(getActivity(), getActivity().getString(R.string.error_login_social), Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onLoginSuccess(int network) {

        // A login is started only by a button click, so a successful login goes straight on to the
        // post that click asked for.
        shareTo(network);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.share_fragment, container, false);

        facebookButton = (ImageButton) view.findViewById(R.id.share_fb_btn);
        facebookButton.setOnClickListener(shareClickListener);
        // Disabled here; updateButtonState enables it once the manager holds a Facebook network.
        // The Twitter and VK buttons work the same way.
        facebookButton.setEnabled(false);

        twitterButton = (ImageButton) view.findViewById(R.id.share_twitter_btn);
        twitterButton.setOnClickListener(shareClickListener);
        twitterButton.setEnabled(false);

        vkButton = (ImageButton) view.findViewById(R.id.share_vk_btn);
        vkButton.setOnClickListener(shareClickListener);
        vkButton.setEnabled(false);

        plusButton= (ImageButton) view.findViewById(R.id.share_plus_btn);
        // The Google+ button is left enabled because its share goes through PlusShareListener, not
        // the manager.
        plusButton.setOnClickListener(plusClickListener);

        String twitterConsumerKey = getActivity().getString(R.string.twitter_consumer_key);
        String twitterConsumerSecret = getActivity().getString(R.string.twitter_consumer_secret);
        String vkAppId = getActivity().getString(R.string.vk_app_id);
        ArrayList<String> fbScope = new ArrayList<String>();
        // Permission scopes requested at login: public_profile for Facebook and wall for VK.
        fbScope.addAll(Arrays.asList("public_profile"));
        String[] vkScope = new String[]{"wall"};

        try {
            // The lookup result replaces the static field even when it is null, so a new manager
            // is built whenever this fragment manager holds none under the tag.
            socialManager = (SocialNetworkManager) getFragmentManager().findFragmentByTag("SocialIntegrationMain.SOCIAL_NETWORK_TAG");
        } catch (Exception e) {
        }

        if (socialManager == null) {
            try
            {
            socialManager = new SocialNetworkManager();
            }
            catch(Exception e)
            {
            }
            // Each network is added in its own try. If one constructor fails, its button stays
            // disabled and the remaining networks are still added.
            try {
                FacebookSocialNetwork fNetwork = new FacebookSocialNetwork(this, fbScope);
                socialManager.addSocialNetwork(fNetwork);
            } catch (Exception e) {
                facebookButton.setEnabled(false);
            }
            try {
                TwitterSocialNetwork tNetwork = new TwitterSocialNetwork(this,
                        twitterConsumerKey, twitterConsumerSecret, "oauth://ASNE");
                socialManager.addSocialNetwork(tNetwork);
            } catch (Exception e) {
                twitterButton.setEnabled(false);
            }
            try {
                VkSocialNetwork vkNetwork = new VkSocialNetwork(this, vkAppId, vkScope);
                socialManager.addSocialNetwork(vkNetwork);
            } catch (Exception e) {
                vkButton.setEnabled(false);
            }
            try {
                // ResultActivity and StartActivity use this same tag to forward activity results
                // to the manager. commit() only schedules the add, so the listener set on the next
                // line is in place before the manager attaches and reports initialisation.
                getFragmentManager().beginTransaction().add(socialManager, "SocialIntegrationMain.SOCIAL_NETWORK_TAG").commit();
                socialManager.setOnInitializationCompleteListener(this);
            }
            catch (Exception e)
            {
                Toast.makeText(getActivity(), getActivity().getString(R.string.error_login_social), Toast.LENGTH_LONG).show();
            }
        } else {
            try {
                // A reused manager gets no new init callback, so here its networks are pointed at
                // this fragment for login events and their buttons are enabled directly.
                if (!socialManager.getSocialNetworks().isEmpty()) {
                    for (SocialNetwork network : socialManager.getSocialNetworks()) {
                        network.setOnLoginCompleteListener(this);
                        updateButtonState(network);
                    }
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.error_login_social), Toast.LENGTH_LONG).show();
            }
        }
        return view;
    }

    /**
     * Ids of other networks leave every button unchanged.
     */
    private void updateButtonState(SocialNetwork socialNetwork){
        // Outside onCreateView no code in this class disables these buttons again.
        int networkId = socialNetwork.getID();
        switch (networkId){
            case FacebookSocialNetwork.ID:
                facebookButton.setEnabled(true);
                break;
            case TwitterSocialNetwork.ID:
                twitterButton.setEnabled(true);
                break;
            case VkSocialNetwork.ID:
                vkButton.setEnabled(true);
                break;
        }
    }

    final void shareTo(int network)
    {
        try {

            // The network id comes from a button click or from onLoginSuccess. Any exception from
            // the lookup to the post request shows error_sharing.
            SocialNetwork socialNetwork = socialManager.getSocialNetwork(network);

            Bundle postParams = new Bundle();

            prefs = getActivity().getSharedPreferences("quiz_preferences", Context.MODE_PRIVATE);

            String message;

            // Example: actual_result 12 gives share_text_result_start + " 12 " +
            // share_text_result_end as both the post name and the message. Without the key, both
            // use share_text.
            if (prefs.contains("actual_result")) {
                message= getActivity().getString(R.string.share_text_result_start) + " " + prefs.getInt("actual_result", 0)
                        + " " + getActivity().getString(R.string.share_text_result_end);
                postParams.putString("name", message);

                postParams.putString("link", getActivity().getString(R.string.share_text_link));

                // Only VK posts get the picture key, with a fixed value.
                if (network==VkSocialNetwork.ID){
                    postParams.putString("picture", "photo306708030_367986811");
                }

                // The outcome of the post is reported to postCallback.
                socialNetwork.requestPostLink(postParams, message, postCallback);
            } else {
                message = getActivity().getString(R.string.share_text);
                postParams.putString("name", message);
                postParams.putString("link", getActivity().getString(R.string.share_text_link));
                if (network==VkSocialNetwork.ID){
                    postParams.putString("picture", "photo306708030_367986811");
                }
                socialNetwork.requestPostLink(postParams, getActivity().getString(R.string.share_text), postCallback);
            }
        }
        catch (Exception e){
            Toast.makeText(getActivity(), getActivity().getString(R.string.error_sharing), Toast.LENGTH_LONG).show();
        }
    }

}
