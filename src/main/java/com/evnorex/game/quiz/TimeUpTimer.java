/*
 * Overall game countdown for QuestionActivity: each tick updates the time text and progress bar,
 * and both switch to red in the last ten seconds. When time runs out, a player with at least 4
 * credits gets a dialog of four image items handled by TimeBuyDialogListener; anyone else goes
 * straight to ResultActivity with the score times 100 and the time-over cause.
 */
package com.evnorex.game.quiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;

import com.evnorex.game.quiz.adapter.ImageAdapter;

class TimeUpTimer extends CountDownTimer {

        final QuestionActivity activity;
        final AlertDialog.Builder dialogBuilder;

        TimeUpTimer(QuestionActivity activity, long millis, long countDown,
                    AlertDialog.Builder dialogBuilder) {
            super(millis, countDown);
            this.activity = activity;
            this.dialogBuilder = dialogBuilder;
        }

        // When time runs out, offer to buy more time if the player has enough credits.
        @Override
        public void onFinish() {
            activity.prefs = activity.getSharedPreferences("quiz_preferences", Context.MODE_PRIVATE);
            // More than 3 means at least 4, the cheapest price; 3 credits, or no stored balance,
            // skip the dialog.
            if ((activity.prefs.contains("credits")) && (activity.prefs.getInt("credits",
                    0) > 3)) {
                int credits = activity.prefs.getInt("credits", 4);
                ImageAdapter adapter = new ImageAdapter(activity, R.drawable.one_minute,
                        R.drawable.two_minute,
                        R.drawable.three_minute,
                        R.drawable.end_game);
                // Back and outside taps don't close the dialog, so the player must pick an item,
                // and item positions follow the order of the drawables given to the adapter.
                dialogBuilder.setCancelable(false)
                        .setAdapter(adapter, new TimeBuyDialogListener
                                (this, credits));

                dialogBuilder.create().show();

            } else {
                Intent resultActivity = new Intent(activity.getApplicationContext(),
                        ResultActivity.class);
                resultActivity.putExtra("score", activity.score * 100);
                resultActivity.putExtra("cause", activity.getString(R.string.time_is_over));
                activity.startActivity(resultActivity);
                activity.finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            activity.timerView.setText(activity.formatTime(millisUntilFinished));
            // Whole seconds, rounded down: 9999 ms gives 9 and turns red, while 10000 ms gives 10
            // and does not.
            long s = millisUntilFinished / 1000;
            if (s < 10) {
                activity.timerView.setTextColor(Color.RED);
                activity.timerProgress.setProgressDrawable(activity.getResources()
                        .getDrawable(R.drawable.timer_proggressbar_red));
            }
            activity.millisLeft = millisUntilFinished;
            // Elapsed share in percent: with totalMillis 60000 and 15000 left, this gives 100 - 25
            // = 75.
            activity.timerProgress.setProgress(100 - (int) ((double) activity.millisLeft
                    / activity.totalMillis * 100));
        }
    }
