// Stand-in for the ASNE library's social network base class; no real network
package com.github.gorbin.asne.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import com.github.gorbin.asne.core.listener.OnLoginCompleteListener;
import com.github.gorbin.asne.core.listener.OnPostingCompleteListener;

public abstract class SocialNetwork {
    private boolean loggedIn;
    private OnLoginCompleteListener loginListener;

    public SocialNetwork(Fragment fragment) {
    }

    public abstract int getID();

    public boolean isConnected() {
        return loggedIn;
    }

    /**
     * Connects at once and never fails; real ASNE networks log in through their SDKs.
     */
    public void requestLogin() {
        loggedIn = true;
        if (loginListener != null) {
            loginListener.onLoginSuccess(getID());
        }
    }

    public void setOnLoginCompleteListener(OnLoginCompleteListener listener) {
        loginListener = listener;
    }

    public void requestPostLink(Bundle params, String message, OnPostingCompleteListener callback) {
        // Logs the message instead of posting it.
        Log.i("asne", getID() + ": " + message);
        if (callback != null) {
            callback.onPostSuccessfully(getID());
        }
    }
}
