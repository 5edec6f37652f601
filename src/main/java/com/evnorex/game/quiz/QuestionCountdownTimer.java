/*
 * Per-question countdown for QuestionActivity. Each tick shows the remaining time, turns the text
 * red under ten seconds and fills a progress bar; when time runs out, the player loses a life or
 * moves on.
 */
package com.evnorex.game.quiz;

import android.graphics.Color;
import android.os.CountDownTimer;

class QuestionCountdownTimer extends CountDownTimer {

        final QuestionActivity activity;

        QuestionCountdownTimer(QuestionActivity activity, long millis,
                               long countDown) {
            super(millis, countDown);
            this.activity = activity;
        }

        @Override
        public void onFinish() {
            // Null lives means a mode without lives, where the score is shown times 100 and the
            // next question follows. With lives, running out at 2 leaves 1 and play continues; at
            // 1 the game ends with a fixed message.
            if (activity.lives != null) {
                if (activity.lives > 1) {
                    activity.lives--;
                    activity.showNextQuestion();
                    activity.updateLivesView();
                } else {
                    activity.finishGame("Время вышло");
                }
            } else {
                activity.scoreView.setText(String.valueOf(activity.score
                        * 100));
                activity.showNextQuestion();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            activity.timerView.setText(activity.formatTime(millisUntilFinished));
            long s = millisUntilFinished / 1000;
            if (s < 10) {
                activity.timerView.setTextColor(Color.RED);
            }
            activity.millisLeft = millisUntilFinished;
            // Elapsed share in percent: with totalMillis 30000 and 6000 left, this gives 100 - 20
            // = 80.
            activity.timerProgress.setProgress(100 - (int) ((double) activity.millisLeft
                    / activity.totalMillis * 100));
        }
    }
