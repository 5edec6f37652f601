/*
 * Listener for the result of a social post made from ShareFragment. On success it adds 5 credits
 * to the "credits" preference, shows a toast, broadcasts the new balance as a "coins" string extra
 * and sends a sharing event to the app's analytics tracker. On a failed post, or on any exception
 * in the success path, it shows the sharing error toast.
 */
package com.evnorex.game.quiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.github.gorbin.asne.core.listener.OnPostingCompleteListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class ShareRewardCallback implements OnPostingCompleteListener {
    final ShareFragment fragment;

    ShareRewardCallback(ShareFragment fragment) {
        this.fragment = fragment;
    }

    // Sharing succeeded: reward the player with credits.
    @Override
    public void onPostSuccessfully(int socialNetworkID) {
        // The screen is gone: no activity to reward or to tell.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            fragment.prefs = fragment.getActivity().
                    getSharedPreferences("quiz_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = fragment.prefs.edit();
            // A missing balance starts at 5, and an existing one grows by 5; for example, 3
            // becomes 8.
            if (!fragment.prefs.contains("credits")) {
                int credits = 5;
                editor.putInt("credits", credits);
                editor.apply();
            } else {
                editor.putInt("credits", fragment.prefs.getInt("credits",
                        0) + 5);
                editor.apply();
            }
            Toast.makeText(fragment.getActivity(), fragment.getActivity()
                    .getString(R.string.adding_coins), Toast.LENGTH_LONG).show();

            Intent intent = new Intent("com.quiz.GAME_FINISHED");
            // apply writes to disk later but updates the in-memory preferences at once, so this
            // read already sees the new balance.
            intent.putExtra("coins", String.valueOf(fragment.prefs.getInt("credits",
                    0)));
            fragment.getActivity().sendBroadcast(intent);
            Tracker tracker = ((AppDataStorage) fragment.getActivity().
                    getApplication()).getTracker(AnalyticsTracker.APP_TRACKER);
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(fragment.getString(R.string.category_sharing))
                    .setAction(fragment.getString(R.string.event_sharing_game))
                    .build());

        } catch (Exception e) {
            // Any exception thrown above lands here, including ones raised after the credits were
            // applied.
            Toast.makeText(fragment.getActivity(), fragment.getActivity()
                    .getString(R.string.error_sharing), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(int socialNetworkID, String requestID, String errorMessage, Object data) {
        // Same guard as on success: with no attached activity, there is nothing to show a toast
        // on.
        if (fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.error_sharing), Toast.LENGTH_LONG).show();
    }

}
