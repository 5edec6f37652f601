/*
 * The tapped button is painted as wrong and the correct ones as right. A record is added and input
 * is turned off, which also stops the clock per question. The listener then takes a life and goes
 * on after the pause timer, or hands over to finishGame when the last life is lost. In a mode
 * without lives, it only redraws the score and goes on.
 */
package com.evnorex.game.quiz;

import android.view.View;
import android.widget.Button;

import com.evnorex.game.quiz.entity.Answer;
import com.evnorex.game.quiz.entity.Question;

import java.util.List;

/**
 * Handles a tap on a wrong answer button for the current question.
 */
class WrongAnswerClickListener implements View.OnClickListener {
    final QuestionActivity activity;
    final Question question;
    final Answer answer;
    /**
     * The question's full answer list, in the same order as activity.answerButtons.
     */
    final List<Answer> answers;

    WrongAnswerClickListener(QuestionActivity activity, Question question, Answer
            answer, List<Answer> answers) {
        this.activity = activity;
        this.question = question;
        this.answer = answer;
        this.answers = answers;
    }

    @Override
    public void onClick(View view) {
        // The answer is stored before any lives or score checks, so it is recorded even when the
        // game ends.
        activity.dataStorage.saveAnswer(question, answer);
        // Mark the pressed button as wrong, then highlight every correct answer.
        view.setBackgroundDrawable(activity.getResources().getDrawable(R
                .drawable.game_button_pressed_incorrect_selector));
        // answerButtons must follow the same order as answers. If the pressed answer is correct,
        // this loop repaints it as correct.
        for (int i = 0; i < answers.size(); i++) {
            Answer ans = answers.get(i);
            if (ans.isCorrect()) {
                Button button = activity.answerButtons.get(i);
                button.setBackgroundDrawable(activity.getResources()
                        .getDrawable(R.drawable
                                .game_button_pressed_correct_selector));
            }
        }
        // Turning input off also cancels the clock per question, so time cannot run out during the
        // pause.
        activity.setInputEnabled(false);
        // Unlike the correct answer listener, the record starts with the question text.
        activity.answerRecords.add(activity.buildAnswerRecord(((Question) activity
                .questions.get(activity.questionNumber - 1)).getText(), view.getContentDescription()
                .toString()));
        // A null lives value means a mode without lives, where wrong answers never end the game.
        if (activity.lives != null) {
            // With one life left, a wrong answer ends the game instead of decrementing to zero.
            if (activity.lives > 1) {
                // With 3 lives, a wrong answer leaves 2 and the game goes on after the pause; with
                // 1 life, the else branch runs instead.
                activity.lives--;
                activity.nextQuestionTimer.start();
                activity.updateLivesView();
            } else {
                // finishGame may offer lives for credits before the game really ends; the fixed
                // cause text reaches the result screen.
                activity.finishGame("Жизни закончились");
            }
        } else {
            // The displayed score is score times 100, so a score of 7 shows 700.
            activity.scoreView.setText(String.valueOf(activity.score * 100));
            // A wrong answer leaves the score unchanged, so the text shows the current points
            // again before the pause.
            activity.nextQuestionTimer.start();
        }
    }
}
