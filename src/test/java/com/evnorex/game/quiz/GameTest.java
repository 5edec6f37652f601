/*
 * Drives whole games through the menu: each test stores credits in the shared preferences, picks a
 * game type by name, presses start and builds QuestionActivity from the started intent. It then
 * answers, idles the main looper or picks offer items. The game's fields (questions,
 * questionNumber, lives, answerButtons, totalMillis) and the menu's dataStorage are read directly.
 * Outcomes are checked through the next started intent's score and cause extras and the credits
 * left in the preferences.
 */
package com.evnorex.game.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.evnorex.game.quiz.entity.Answer;
import com.evnorex.game.quiz.entity.GameType;
import com.evnorex.game.quiz.entity.Question;

import java.time.Duration;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Games started from the menu's start button against the quiz portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * The launched menu; its dataStorage holds the game types, the chosen type and the results
     * that tests read and change.
     */
    private StartActivity menu;
    /**
     * The game built from the menu's latest start intent; each call to play replaces it.
     */
    private QuestionActivity game;

    @Before
    public void setUp() {
        // prepare must come first so the portal server, the sound and the paused background
        // executor exist before the menu starts loading.
        QuizHost.prepare();
        menu = QuizHost.launchMenu();
        QuizHost.settle();
    }

    /** Starts a game of the first quiz's game type with that name, with that many credits. */
    private QuestionActivity play(String gameTypeName, int credits) {
        // Credits are written before the start click because the game reads and changes them in
        // these same preferences; commit makes the write take effect at once.
        menu.getSharedPreferences("quiz_preferences", Context.MODE_PRIVATE).edit().putInt("credits", credits).commit();
        // Every game type is checked, so with duplicate names the last match is chosen, and with
        // no match the previously chosen type stays.
        for (GameType gameType : menu.dataStorage.getGameTypes()) {
            if (gameType.getName().equals(gameTypeName)) {
                menu.dataStorage.setGameType(gameType);
            }
        }
        menu.findViewById(R.id.start_btn).performClick();
        // getNextStartedActivity takes the intent off the queue, so each start is read only once.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        game = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        // Settling lets the game finish loading its questions before the test answers.
        QuizHost.settle();
        return game;
    }

    private Question current() {
        // questionNumber counts from 1, so question 1 is list index 0.
        return game.questions.get(game.questionNumber - 1);
    }

    /**
     * Clicks the first button whose answer's correctness matches the request. This relies on
     * button i showing answer i, as the first test checks, and it clicks nothing when no answer
     * matches.
     */
    private void answer(boolean right) {
        Question question = current();
        for (int i = 0; i < question.getAnswers().size(); i++) {
            if (question.getAnswers().get(i).isCorrect() == right) {
                game.answerButtons.get(i).performClick();
                return;
            }
        }
    }

    /** The pause after an answer. */
    private void pause() {
        // 1.6 s of main-looper time covers the delay before the next question, as the
        // questionNumber checks after each pause show.
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        QuizHost.settle();
    }

    private int credits() {
        // -1 marks a missing credits key.
        return game.getSharedPreferences("quiz_preferences", Context.MODE_PRIVATE).getInt("credits", -1);
    }

    private Intent result() {
        // Each call consumes the next started intent, so null means nothing new was started since
        // the last call.
        return shadowOf(game).getNextStartedActivity();
    }

    private AlertDialog offer() {
        // This is the latest alert dialog of the whole test, so an earlier offer is still returned
        // when no new one is shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void choose(int item) {
        // Clicks an offered item by index, then settles whatever work the choice starts.
        shadowOf(offer()).clickOnItem(item);
        QuizHost.settle();
    }

    @Test
    public void gameWithLivesPlayedToItsEnd() {
        play("Классика", 0);
        assertEquals(View.VISIBLE, game.contentView.getVisibility());
        assertEquals(4, game.answerButtons.size());
        assertEquals(current().getAnswers().get(0).getContent(), game.answerButtons.get(0).getText().toString());
        for (int i = 0; i < 3; i++) {
            answer(false);
            pause();
        }
        Intent result = result();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("score", -1));
        assertEquals("Жизни закончились", result.getStringExtra("cause"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void rightAndWrongAnswersCountScoreAndLives() {
        play("Классика", 0);
        answer(true);
        assertEquals("200", game.scoreView.getText().toString());
        assertTrue(game.sound.isPlaying());
        assertFalse(game.answerButtons.get(0).isEnabled());
        pause();
        assertEquals(2, game.questionNumber);
        assertTrue(game.answerButtons.get(0).isEnabled());
        answer(false);
        assertEquals(Integer.valueOf(2), game.lives);
        assertEquals("Жизни: 2", game.livesView.getText().toString());
        pause();
        assertEquals(3, game.questionNumber);

        menu.findViewById(R.id.start_btn).performClick();
        play("На время", 0);
        answer(true);
        assertEquals("100", game.scoreView.getText().toString());
        pause();
        answer(false);
        pause();
        assertNull(game.lives);
        assertEquals(3, game.questionNumber);
    }

    @Test
    public void questionTimeoutCostsALife() {
        play("Блиц", 0);
        assertEquals("00:15", game.timerView.getText().toString());
        ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS);
        QuizHost.settle();
        assertEquals(Integer.valueOf(1), game.lives);
        assertEquals(2, game.questionNumber);
        ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("Время вышло", result().getStringExtra("cause"));
    }

    @Test
    public void gameClockRunsOutWithoutEnoughCredits() {
        play("На время", 3);
        assertEquals("01:59", game.timerView.getText().toString());
        ShadowLooper.idleMainLooper(120, java.util.concurrent.TimeUnit.SECONDS);
        Intent result = result();
        assertEquals(game.getString(R.string.time_is_over), result.getStringExtra("cause"));
    }

    @Test
    public void gameClockBuysOneTwoAndThreeMinutes() {
        play("На время", 20);
        long[] minutes = {1, 2, 3};
        int[] left = {16, 10, 3};
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(i == 0 ? 120 : minutes[i - 1] * 60, java.util.concurrent.TimeUnit.SECONDS);
            // No result yet: with enough credits, running out of time shows the offer instead of
            // ending the game.
            assertNull(result());
            choose(i);
            assertEquals(left[i], credits());
            assertEquals(minutes[i] * 60000, game.totalMillis);
        }
        ShadowLooper.idleMainLooper(180, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(game.getString(R.string.time_is_over), result().getStringExtra("cause"));
        assertEquals(3, credits());
    }

    @Test
    public void lastLifeLostThenLivesBoughtOrGameEnded() {
        play("Одна жизнь", 10);
        answer(false);
        assertEquals(4, offer().getListView().getAdapter().getCount());
        choose(0);
        assertEquals(6, credits());
        assertEquals(Integer.valueOf(1), game.lives);
        assertEquals(2, game.questionNumber);
        assertTrue(game.answerButtons.get(0).isEnabled());
        answer(false);
        choose(1);
        assertEquals(0, credits());
        assertEquals(Integer.valueOf(2), game.lives);
        answer(false);
        pause();
        answer(false);
        assertEquals("Жизни закончились", result().getStringExtra("cause"));
        assertTrue(game.isFinishing());

        menu.findViewById(R.id.start_btn).performClick();
        // Item 3 declines the offer: the 4 credits stay and the result screen starts.
        play("Одна жизнь", 4);
        answer(false);
        choose(3);
        assertEquals(4, credits());
        assertEquals(ResultActivity.class.getName(), result().getComponent().getClassName());
    }

    @Test
    public void doubleScoreOfferTakenOrDeclined() {
        play("Классика", 12);
        for (int i = 0; i < 6; i++) {
            answer(true);
            pause();
        }
        choose(0);
        assertEquals(0, credits());
        answer(true);
        assertEquals("1600", game.scoreView.getText().toString());

        play("Классика", 12);
        for (int i = 0; i < 6; i++) {
            answer(true);
            pause();
        }
        AlertDialog declined = offer();
        choose(1);
        assertEquals(12, credits());
        answer(true);
        assertEquals("1400", game.scoreView.getText().toString());
        // No new dialog follows the declined offer, so the latest dialog is still that one.
        assertTrue(declined == offer());
    }

    @Test
    public void quitSendsCreditsToTheMenu() {
        play("Классика", 7);
        game.findViewById(R.id.quit_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
        assertEquals("7", ((android.widget.TextView) menu.findViewById(R.id.credits_view)).getText().toString());
    }

    @Test
    public void restartStartsTheSameGameType() {
        play("Блиц", 0);
        game.findViewById(R.id.restart_btn).performClick();
        Intent restart = result();
        assertEquals(QuestionActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("Блиц", ((GameType) restart.getSerializableExtra("gameType")).getName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameEndsWhenQuestionsRunOut() {
        play("Классика", 0);
        int count = game.questions.size();
        for (int i = 0; i < count; i++) {
            answer(true);
            pause();
        }
        Intent result = result();
        assertEquals(count * 100, result.getIntExtra("score", -1));
        assertEquals(game.getString(R.string.questions_are_over), result.getStringExtra("cause"));
    }

    /** An image whose download failed is not waited for once the images have loaded. */
    @Test
    public void failedImageDoesNotStopTheGame() throws Exception {
        play("Классика", 0);
        // Question index 1 is made to look like an image whose download failed.
        game.questions.get(1).setImage(null);
        // The wait runs on its own thread so that blocking cannot hang the test thread. The daemon
        // flag keeps a stuck thread from holding the JVM open.
        FutureTask<Void> wait = new FutureTask<>(() -> new QuestionWaitTask(game).waitForQuestions(1));
        Thread waiting = new Thread(wait);
        waiting.setDaemon(true);
        waiting.start();
        // get throws TimeoutException after 5 s if the wait blocks, which fails the test.
        wait.get(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The game's answers are kept, and a new game from the menu clears them. */
    @Test
    public void answersKeptAndClearedOnNewGame() {
        play("Классика", 0);
        Question first = current();
        answer(true);
        pause();
        answer(false);
        // There is one result per answer, in the order the answers were given.
        assertEquals(2, menu.dataStorage.getResults().size());
        assertEquals(first, menu.dataStorage.getResults().get(0).getQuestion());
        assertTrue(menu.dataStorage.getResults().get(0).getAnswer().isCorrect());
        assertFalse(menu.dataStorage.getResults().get(1).getAnswer().isCorrect());
        // Pressing start again empties the results list.
        menu.findViewById(R.id.start_btn).performClick();
        assertEquals(0, menu.dataStorage.getResults().size());
    }

    /** The game type arrives with its quiz, whose questions are loaded. */
    @Test
    public void gameTypeArrivesWithItsQuiz() {
        // The second quiz and its game types are chosen first, so play looks up "Блиц" among that
        // quiz's types.
        menu.dataStorage.setQuiz(menu.dataStorage.getQuizzes().get(1));
        menu.dataStorage.setGameTypes(menu.dataStorage.getQuiz().getGameTypes());
        play("Блиц", 0);
        assertEquals("Физика", game.gameType.getQuiz().getName());
        assertEquals(Integer.valueOf(15), game.gameType.getQuestionTime());
        assertEquals("201", game.questions.get(0).getId());
    }
}
