// Stand-in for the ASNE library's login listener
package com.github.gorbin.asne.core.listener;

public interface OnLoginCompleteListener {
    void onLoginSuccess(int socialNetworkID);

    void onError(int socialNetworkID, String requestID, String errorMessage, Object data);
}
