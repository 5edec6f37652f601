// Stand-in for the ASNE library's post callback
package com.github.gorbin.asne.core.listener;

public interface OnPostingCompleteListener {
    void onPostSuccessfully(int socialNetworkID);

    void onError(int socialNetworkID, String requestID, String errorMessage, Object data);
}
