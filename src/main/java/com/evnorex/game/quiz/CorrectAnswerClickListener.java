/*
 * Handles a tap on the correct answer of the current question by changing the QuestionActivity
 * fields directly. It records the answer both in AppDataStorage and as an answer record, raises
 * the score, and redraws the score text. Past five correct answers it can offer the score doubler
 * for credits. It then turns input off and starts the pause timer that leads to the next question,
 * as WrongAnswerClickListener does.
 */
package com.evnorex.game.quiz;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.evnorex.game.quiz.adapter.ImageAdapter;
import com.evnorex.game.quiz.entity.Answer;
import com.evnorex.game.quiz.entity.Question;

class CorrectAnswerClickListener implements View.OnClickListener
{
    /**
     * Each listener is bound to one question and one answer, because updateLives builds a new set
     * of listeners for every question.
     */
    final QuestionActivity activity;
    final Question question;
    final Answer answer;
    final AlertDialog.Builder dialogBuilder;

    CorrectAnswerClickListener(final QuestionActivity activity, final Question question, final Answer answer, final AlertDialog.Builder dialogBuilder)
    {
        this.activity = activity;
        this.question = question;
        this.answer = answer;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(final View view)
    {
        // Saved before the score changes, so the results list holds the answer even if the doubler
        // dialog later ends the game.
        activity.dataStorage.saveAnswer( question, answer );

        view.setBackgroundDrawable( activity.getResources().getDrawable( R.drawable.game_button_pressed_correct_selector ) );
        // score counts correct answers. With score 6, doubleFromScore 0 and doubleMultiplier 0,
        // mode 0 shows 6*2*100 = 1200 and the other modes show 6*100 = 600.
        activity.score++;

        // game mode 0 scores double points
        if( activity.gameType.getGameMode() != null && activity.gameType.getGameMode() == 0 )
        {
            // offer doubling the score for 12 credits
            if( activity.score > 5 && !activity.doubleScoreActive )
            {
                // Looks up the same preferences file as QuestionActivity, so both read and write
                // the same credits value.
                activity.prefs = activity.getSharedPreferences( "quiz_preferences", Context.MODE_PRIVATE );

                // Needs a stored credits value above 11, that is at least 12. If the key is
                // missing, no offer is made. Because the test is score > 5, the offer comes back
                // after every correct answer from the sixth on, until doubleScoreActive is true.
                if( activity.prefs.contains( "credits" ) && activity.prefs.getInt( "credits", 0 ) > 11 )
                {
                    // ask the user, if doubler is needed
                    final int credits = activity.prefs.getInt( "credits", 12 );
                    // The adapter lists two images, the doubler and end game, as the items of the
                    // dialog.
                    final ImageAdapter adapter = new ImageAdapter( activity, R.drawable.double_score, R.drawable.end_game );

                    // Not cancelable, so the player has to pick one of the items.
                    // DoubleScoreListener gets the credits read above.
                    dialogBuilder.setCancelable( false ).setAdapter( adapter, new DoubleScoreListener( this, credits ) );
                    dialogBuilder.create().show();
                }
            }

            // 200 points per correct answer
            activity.scoreView.setText( String.valueOf( activity.score * 2 * 100 + ( activity.score - activity.doubleFromScore ) * 2 * 100 * activity.doubleMultiplier ) );
        }
        else
        {
            // 100 points per correct answer
            activity.scoreView.setText( String.valueOf( activity.score * 1 * 100 + ( activity.score - activity.doubleFromScore ) * 1 * 100 * activity.doubleMultiplier ) );
        }

        // get the content description, so it can be determined in result, what was the user answer
        activity.answerRecords.add( activity.buildAnswerRecord( activity.questions.get( activity.questionNumber - 1 ).getCorrectAnswer(), view.getContentDescription().toString() ) );

        // set visibility of hint
        activity.setHintVisible( false );
        // play sound on correct answer
        activity.sound.start();

        // go on to the next question after the pause, as after a wrong answer
        activity.setInputEnabled( false );
        // The next question is shown only when this timer fires, after input has been turned off,
        // so a second tap cannot score the same question again.
        activity.nextQuestionTimer.start();
    }
}
