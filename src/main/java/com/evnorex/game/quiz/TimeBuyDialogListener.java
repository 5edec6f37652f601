/*
 * Handles the pick in the time-over dialog that TimeUpTimer builds; credits holds the balance read
 * when that dialog was made. A purchase sends an analytics buy event whose value is the price,
 * shows the timer again, stores the reduced balance and starts a new game timer. A pick the player
 * cannot pay for, or the end-game pick, cancels and clears gameTimer, opens ResultActivity with
 * the score times 100 and the time-over cause, and finishes the question screen.
 */
package com.evnorex.game.quiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;

class TimeBuyDialogListener implements DialogInterface.OnClickListener {

        final TimeUpTimer timer;
        final int credits;

        TimeBuyDialogListener(TimeUpTimer timer, int credits) {
            this.timer = timer;
            this.credits = credits;
        }

        // Items: one, two or three extra minutes for 4, 6 or 7 credits, or end the game.
        @Override
        public void onClick(DialogInterface dialog, int itemIndex) {
            // One editor serves every branch, but only purchases put and apply a balance, so
            // ending the game leaves the credits untouched.
            SharedPreferences.Editor editor = timer.activity.prefs.edit();
            switch (itemIndex) {
                // There is no balance check here because TimeUpTimer shows this dialog only when
                // credits exceed 3, so the 4-credit price is covered; for example, 4 credits leave
                // 0.
                case 0:
                    timer.activity.tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(timer.activity
                                    .getString(R.string.category_buy))
                            .setAction(timer.activity.getString(R.string
                                    .event_buy_time))
                            .setValue(4L).build());
                    timer.activity.setTimerActive(true);
                    timer.activity.timerProgress.setVisibility(View.VISIBLE);
                    editor.putInt("credits", credits - 4);
                    editor.apply();
                    timer.activity.startGameTimer(60000L);
                    break;
                case 1:
                    // Too few credits for this price ends the game instead: with 5 credits this
                    // item fails, and no credits are taken.
                    if (credits < 6) {
                        Toast.makeText(timer.activity.getBaseContext(), timer
                                .activity.getString(R.string
                                .not_enough_credits), Toast.LENGTH_LONG)
                                .show();
                        // Clearing gameTimer stops the restart at the end of onClick from running
                        // for a game that has ended.
                        timer.activity.gameTimer.cancel();
                        timer.activity.gameTimer = null;
                        Intent resultActivity = new Intent(timer.activity
                                .getApplicationContext(), ResultActivity.class);
                        // The score is sent times 100, as in TimeUpTimer's own end path: a score
                        // of 7 gives 700.
                        resultActivity.putExtra("score", timer.activity
                                .score * 100);
                        resultActivity.putExtra("cause", timer.activity
                                .getString(R.string.time_is_over));
                        timer.activity.startActivity(resultActivity);
                        timer.activity.finish();

                    } else {
                        timer.activity.tracker.send(new HitBuilders.EventBuilder()
                                .setCategory(timer.activity
                                        .getString(R.string.category_buy))
                                .setAction(timer.activity.getString(R.string
                                        .event_buy_time))
                                .setValue(6L)
                                .build());
                        timer.activity.setTimerActive(true);
                        timer.activity.timerProgress.setVisibility(View.VISIBLE);
                        // For example, 10 credits leave 4 after this purchase.
                        editor.putInt("credits", credits - 6);
                        editor.apply();
                        timer.activity.startGameTimer(120000L);

                    }
                    break;
                case 2:
                    // This threshold is higher than item 1's, so 6 credits can buy two minutes but
                    // not three.
                    if (credits < 7) {
                        Toast.makeText(timer.activity.getBaseContext(), timer
                                .activity.getString(R.string
                                .not_enough_credits), Toast.LENGTH_LONG)
                                .show();
                        timer.activity.gameTimer.cancel();
                        timer.activity.gameTimer = null;
                        Intent resultActivity = new Intent(timer.activity
                                .getApplicationContext(), ResultActivity.class);
                        resultActivity.putExtra("score",
                                timer.activity.score * 100);
                        resultActivity.putExtra("cause", timer.activity
                                .getString(R.string.time_is_over));
                        timer.activity.startActivity(resultActivity);
                        timer.activity.finish();

                    } else {
                        timer.activity.tracker.send(new HitBuilders.EventBuilder()
                                .setCategory(timer.activity
                                        .getString(R.string.category_buy))
                                .setAction(timer.activity.getString(R.string
                                        .event_buy_time))
                                .setValue(7L)
                                .build());
                        timer.activity.setTimerActive(true);
                        timer.activity.timerProgress.setVisibility(View.VISIBLE);
                        // For example, 10 credits leave 3 after this purchase.
                        editor.putInt("credits", credits - 7);
                        editor.apply();
                        timer.activity.startGameTimer(180000L);

                    }
                    break;
                case 3:
                    // This ends the game whatever the balance, and the toast shows the
                    // share_for_credits text before the result screen opens.
                    timer.activity.gameTimer.cancel();
                    timer.activity.gameTimer = null;
                    Toast.makeText(timer.activity.getBaseContext(), timer
                                    .activity.getString(R.string
                                    .share_for_credits),
                            Toast.LENGTH_LONG)
                            .show();
                    Intent resultActivity = new Intent(timer.activity
                            .getApplicationContext(), ResultActivity.class);
                    resultActivity.putExtra("score",
                            timer.activity.score * 100);
                    resultActivity.putExtra("cause", timer.activity
                            .getString(R.string.time_is_over));
                    timer.activity.startActivity(resultActivity);
                    timer.activity.finish();
                    break;
            }
            // Runs only while gameTimer is still set; every end-game branch clears it first, and
            // after a purchase this starts whatever timer gameTimer then holds.
            if (timer.activity.gameTimer != null) {
                timer.activity.gameTimer.start();
            }
        }
    }
