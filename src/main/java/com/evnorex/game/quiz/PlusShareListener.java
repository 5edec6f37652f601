/*
 * Starts a Google+ share of the player's latest score from ShareFragment and flags it in
 * quiz_preferences so that the host activity can reward it. It sets is_plus, builds the share text
 * from actual_result when that key is present, and launches the PlusShare intent for a result. Any
 * exception shows google_plus_notavailable instead.
 */
package com.evnorex.game.quiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.plus.PlusShare;

class PlusShareListener implements View.OnClickListener {
    final ShareFragment fragment;

    PlusShareListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {

            fragment.prefs = fragment.getActivity().getSharedPreferences("quiz_preferences", Context.MODE_PRIVATE);
            // is_plus is added only when absent, so an existing value is kept. ResultActivity and
            // StartActivity grant credits in onActivityResult only when it is true.
            if (!fragment.prefs.contains("is_plus")) {
                SharedPreferences.Editor editor = fragment.prefs.edit();
                editor.putBoolean("is_plus", true);
                editor.apply();
            }
            fragment.prefs = fragment.getActivity().getSharedPreferences("quiz_preferences", Context.MODE_PRIVATE);
            String message;
            // Example: actual_result 12 gives share_text_result_start + " 12 " +
            // share_text_result_end. Without the key, the plain share_text is used.
            if (fragment.prefs.contains("actual_result")) {
                message = fragment.getActivity().getString(R.string.share_text_result_start) +
                        " " + fragment.prefs.getInt("actual_result", 0)
                        + " " + fragment.getActivity().getString(R.string.share_text_result_end);
            } else {
                message = fragment.getActivity().getString(R.string.share_text);
            }

            Intent shareIntent = new PlusShare.Builder(fragment.getActivity())
                    .setType("text/plain")
                    .setText(message)
                    .setContentUrl(Uri.parse(fragment.getActivity().getString(R.string.share_text_link)))
                    .getIntent();

            // Launched for a result because the credit reward depends on the result code that the
            // activities check together with is_plus.
            fragment.startActivityForResult(shareIntent, 0);
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.google_plus_notavailable), Toast.LENGTH_LONG).show();
        }
    }
}
