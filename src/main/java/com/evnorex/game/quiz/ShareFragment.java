package com.evnorex.game.quiz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.github.gorbin.asne.core.a.b;
import com.github.gorbin.asne.core.c;
import com.github.gorbin.asne.core.f;
import com.github.gorbin.asne.core.g;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Share buttons for Facebook, Twitter, VK and Google+. The three network buttons start disabled
 * and are enabled only for networks that socialManager holds.
 */
public class ShareFragment extends Fragment implements com.github.gorbin.asne.core.a.a_2, g {

    private View.OnClickListener shareClickListener;
    private View.OnClickListener plusClickListener;

    private ImageButton facebookButton;
    private ImageButton twitterButton;
    private ImageButton vkButton;
    private ImageButton plusButton;

    /**
     * Static, so it outlives this fragment. onCreateView reuses the instance found by tag before
     * it builds a new one.
     */
    public static f socialManager;

    SharedPreferences prefs;

    public ShareFragment() {

        shareClickListener = new ShareButtonListener(this);
        plusClickListener= new PlusShareListener(this);

    }

    private b loginCallback= new ShareRewardCallback(this);

    /**
     * Re-enables the buttons for every network in socialManager. A network that throws is skipped,
     * so the rest are still handled.
     */
    @Override
    public void a() {
        try {
            for (c network : socialManager.a()) {
                try {
                    network.b(this);
                    updateButtonState(network);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.error_login_social), Toast.LENGTH_LONG).show();
        }
    }

    // Network ids: 1 = Twitter, 4 = Facebook, 5 = VK
    @Override
    public void a(int network, String btnID, String msg, Object model){
        switch (network) {
            case 4:
                Toast.makeText(getActivity(), getActivity().getString(R.string.facebook_notavailable), Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(getActivity(), getActivity().getString(R.string.twitter_notavailable), Toast.LENGTH_LONG).show();
                break;
            case 5:
                Toast.makeText(getActivity(), getActivity().getString(R.string.vk_notavailable), Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(getActivity(), getActivity().getString(R.string.error_login_social), Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void a(int network) {

        shareTo(network);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.share_fragment, container, false);

        // The network buttons start disabled; updateButtonState turns them on.
        facebookButton = (ImageButton) view.findViewById(R.id.share_fb_btn);
        facebookButton.setOnClickListener(shareClickListener);
        facebookButton.setEnabled(false);

        twitterButton = (ImageButton) view.findViewById(R.id.share_twitter_btn);
        twitterButton.setOnClickListener(shareClickListener);
        twitterButton.setEnabled(false);

        vkButton = (ImageButton) view.findViewById(R.id.share_vk_btn);
        vkButton.setOnClickListener(shareClickListener);
        vkButton.setEnabled(false);

        // Google+ does not go through socialManager, so its button is never disabled here.
        plusButton= (ImageButton) view.findViewById(R.id.share_plus_btn);
        plusButton.setOnClickListener(plusClickListener);

        String twitterConsumerKey = getActivity().getString(R.string.twitter_consumer_key);
        String twitterConsumerSecret = getActivity().getString(R.string.twitter_consumer_secret);
        String vkAppId = getActivity().getString(R.string.vk_app_id);
        ArrayList<String> fbScope = new ArrayList<String>();
        fbScope.addAll(Arrays.asList("public_profile"));
        String[] vkScope = new String[]{"wall"};

        // Reuses a manager already attached under the shared tag, e.g. after the fragment is
        // recreated. A failed lookup falls through to building a new one.
        try {
            socialManager = (f) getFragmentManager().findFragmentByTag("SocialIntegrationMain.SOCIAL_NETWORK_TAG");
        } catch (Exception e) {
        }

        if (socialManager == null) {
            try
            {
            socialManager = new f();
            }
            catch(Exception e)
            {
            }
            // Each network is added in its own try, so one failing constructor does not keep the
            // others out. The failed network's button stays disabled.
            try {
                com.github.gorbin.asne.facebook.b fNetwork = new com.github.gorbin.asne.facebook.b(this, fbScope);
                socialManager.a(fNetwork);
            } catch (Exception e) {
                facebookButton.setEnabled(false);
            }
            try {
                com.github.gorbin.asne.twitter.b tNetwork = new com.github.gorbin.asne.twitter.b(this,
                        twitterConsumerKey, twitterConsumerSecret, "oauth://ASNE");
                socialManager.a(tNetwork);
            } catch (Exception e) {
                twitterButton.setEnabled(false);
            }
            try {
                com.github.gorbin.asne.vk.b vkNetwork = new com.github.gorbin.asne.vk.b(this, vkAppId, vkScope);
                socialManager.a(vkNetwork);
            } catch (Exception e) {
                vkButton.setEnabled(false);
            }
            try {
                // ResultActivity and StartActivity use this same tag to forward onActivityResult.
                // Changing it on only one side breaks that hand-off.
                getFragmentManager().beginTransaction().add(socialManager, "SocialIntegrationMain.SOCIAL_NETWORK_TAG").commit();
                socialManager.a(this);
            }
            catch (Exception e)
            {
                Toast.makeText(getActivity(), getActivity().getString(R.string.error_login_social), Toast.LENGTH_LONG).show();
            }
        } else {
            // An existing manager already holds its networks, so only the button state has to be
            // restored.
            try {
                if (!socialManager.a().isEmpty()) {
                    for (c network : socialManager.a()) {
                        network.b(this);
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
     * Ids other than 1, 4 and 5 leave every button unchanged.
     */
    private void updateButtonState(c socialNetwork){
        int networkId = socialNetwork.v();
        switch (networkId){
            case 4:
                facebookButton.setEnabled(true);
                break;
            case 1:
                twitterButton.setEnabled(true);
                break;
            case 5:
                vkButton.setEnabled(true);
                break;
        }
    }

    /**
     * Builds the post from "actual_result" when that key is present, e.g. a score of 7 gives
     * "<start> 7 <end>". Otherwise it uses the plain share_text. Any exception, including one from
     * the network lookup, shows error_sharing.
     */
    final void shareTo(int network)
    {
        try {

            c socialNetwork = socialManager.a(network);

            Bundle postParams = new Bundle();

            prefs = getActivity().getSharedPreferences("quiz_preferences", 0);

            String message;

            if (prefs.contains("actual_result")) {
                message= getActivity().getString(R.string.share_text_result_start) + " " + prefs.getInt("actual_result", 0)
                        + " " + getActivity().getString(R.string.share_text_result_end);
                postParams.putString("name", message);

                postParams.putString("link", getActivity().getString(R.string.share_text_link));

                // Only VK gets a "picture" entry.
                if (network==5){
                    postParams.putString("picture", "photo306708030_367986811");
                }

                socialNetwork.a(postParams, message, loginCallback);
            } else {
                message = getActivity().getString(R.string.share_text);
                postParams.putString("name", message);
                postParams.putString("link", getActivity().getString(R.string.share_text_link));
                if (network==5){
                    postParams.putString("picture", "photo306708030_367986811");
                }
                socialNetwork.a(postParams, getActivity().getString(R.string.share_text), loginCallback);
            }
        }
        catch (Exception e){
            Toast.makeText(getActivity(), getActivity().getString(R.string.error_sharing), Toast.LENGTH_LONG).show();
        }
    }

}
