package com.evnorex.game.quiz;

import android.os.CountDownTimer;

/**
 * Short pause after an answer. When it finishes, answers are re-enabled and the next question is
 * shown.
 */
class QuestionTimer extends CountDownTimer {
        final QuestionActivity activity;

        QuestionTimer(QuestionActivity activity, long totalTime, long
                counterTick) {
            super(totalTime, counterTick);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Answers are re-enabled before the next question appears, because the answer's click
            // listener disabled them.
            activity.setInputEnabled(true);
            activity.showNextQuestion();
        }
    }
