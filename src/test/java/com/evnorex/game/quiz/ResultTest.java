/*
 * Drives a whole game through the app's screens under Robolectric and checks what it leaves
 * behind: the result screen's texts, the saved game in ResultsDatabase, the score in the
 * preferences and at PortalServer, and the personal records list. menu() seeds 3 credits, launches
 * the menu and picks the game type through its dialog. play() then starts a game from that menu,
 * answers a given number of questions right and one wrong, and builds the result screen from the
 * intent the game fired. Each step idles the main looper or calls QuizHost.settle before the next
 * one reads the screen. ShareTest reuses menu(), play(), prefs() and text(), so changes to them
 * reach it too.
 */
package com.evnorex.game.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnorex.game.quiz.dialog.AdviceDialogFragment;
import com.evnorex.game.quiz.entity.GameResult;
import com.evnorex.game.quiz.entity.Quiz;
import com.evnorex.game.quiz.storage.QuizApi;
import com.evnorex.game.quiz.storage.ResultsDatabase;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The result screen and the personal records, each after a game played from the menu. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Before
    public void setUp() {
        QuizHost.prepare();
    }

    /**
     * Opens the preferences file the app's screens read and write, as the asserts on credits and
     * actual_result show. Tests seed values through it and read results back.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("quiz_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Casts the view to TextView, so an id of another view type throws ClassCastException, and an
     * id missing from the screen throws NullPointerException.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The launched menu with 3 credits (too few for lives) and "Одна жизнь" chosen as game type. */
    static StartActivity menu() {
        // commit() writes synchronously, so the credits are stored before the menu is launched.
        prefs().edit().putInt("credits", 3).commit();
        StartActivity menu = QuizHost.launchMenu();
        QuizHost.settle();
        // The spinner opens its choices as a dialog; idling the main looper lets it appear before
        // getLatestDialog fetches it.
        menu.findViewById(R.id.game_type_spinner).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks every row whose label matches. If none does, no row is clicked and the spinner
        // keeps whatever type it had, so a renamed label shows up only in later asserts.
        for (int i = 0; i < types.getListView().getCount(); i++) {
            if ("Одна жизнь".equals(types.getListView().getItemAtPosition(i))) {
                shadowOf(types).clickOnItem(i);
            }
        }
        // Confirms the choice; getButton gives null if the dialog has no positive button, and this
        // line then throws.
        types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return menu;
    }

    /** Starts a game on the menu: {@code right} right answers, then a wrong one ends it; the result screen. */
    static ResultActivity play(StartActivity menu, int right) {
        // Robolectric only records the intent the start button fires, so QuestionActivity is built
        // from it here, and setup() takes it through create, start and resume.
        menu.findViewById(R.id.start_btn).performClick();
        QuestionActivity game = Robolectric.buildActivity(QuestionActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        QuizHost.settle();
        // Runs right + 1 rounds: while i < right the right answer is picked, and round i == right
        // picks a wrong one, which ends the game. With right = 1, round 0 answers right and round
        // 1 answers wrong, so two answers are given in all.
        for (int i = 0; i <= right; i++) {
            // Looked up again every round, so it holds the answers shown for the current question.
            ViewGroup answers = game.findViewById(R.id.answers);
            View chosen = null;
            for (int j = 0; j < answers.getChildCount(); j++) {
                // An answer counts as right when its click listener is a
                // CorrectAnswerClickListener; the test tells answers apart by that alone.
                boolean isRight = shadowOf(answers.getChildAt(j)).getOnClickListener() instanceof CorrectAnswerClickListener;
                // Keeps the last child of the wanted kind: a right answer while i < right, any
                // other answer in the last round. If none matches, chosen stays null and the click
                // below fails.
                chosen = isRight == (i < right) ? answers.getChildAt(j) : chosen;
            }
            // checkedPerformClick fails if the answer is not visible and enabled, where a plain
            // performClick would still fire the listener.
            shadowOf(chosen).checkedPerformClick();
            // Advances the paused main looper's clock by 1.5 s, so tasks the game posted with a
            // delay up to that long run now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            QuizHost.settle();
        }
        // The last wrong answer makes the game start the result screen; it is built from that
        // recorded intent, as QuestionActivity was above.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        QuizHost.settle(); // ResultLoadTask
        return result;
    }

    @Test
    public void resultScreenShowsAndKeepsTheGame() {
        ResultActivity result = play(menu(), 1);

        // One right answer gives a score of 100; personalRecordsBestFirstWithDate shows that no
        // right answers give 0.
        assertEquals("100", text(result, R.id.score));
        assertEquals("Жизни закончились", text(result, R.id.cause));
        assertEquals("Одна жизнь", text(result, R.id.game_type));
        // Opens the store the result screen wrote to and reads every saved game. A size of exactly
        // 1 shows the game was saved once, not once per answer.
        List<GameResult> saved = new ResultsDatabase(result, 1).loadResults();
        assertEquals(1, saved.size());
        assertEquals(List.of(100, "Одна жизнь"), List.of(saved.get(0).getScore(), saved.get(0).getGameType()));
        // A default of -1 tells a missing key apart from a stored score;
        // exitBroadcastsCreditsAndReturnsToMenu checks that the key is gone after exit.
        assertEquals(100, prefs().getInt("actual_result", -1));
    }

    @Test
    public void onlineScoreReachesThePortal() {
        QuizApi api = new QuizApi();
        // nanoTime keeps the login new across runs against the same PortalServer, whose sign-up
        // refuses a login or email it already holds.
        String login = "player" + System.nanoTime();
        assertEquals("confirm link was send", api.signUp(login, login + "@example.com"));
        // With login and email in the preferences, the game's score is sent as this player;
        // PortalServer accepts the email as the password at login.
        prefs().edit().putString("login", login).putString("email", login + "@example.com").commit();

        ResultActivity result = play(menu(), 1);

        // Reads the scores through a separate QuizApi, so the assert sees what PortalServer stored
        // rather than anything the app kept.
        Quiz flags = ((List<Quiz>) api.getScores(login)).get(0);
        assertEquals("Флаги мира", flags.getName());
        assertTrue(flags.getGameTypes().get(0).getRecords().stream()
                .anyMatch(kept -> login.equals(kept.getLogin()) && kept.getScore() == 100));
        List<String[]> sent = portal.PortalServer.results; // the game's two answers
        // The second entry's answer id depends on which wrong answer play() picked, so only its
        // question id, 102, is checked; the first entry pairs question 101 with the answer id sent
        // for the right click.
        assertEquals(List.of("101", "1011", "102"), List.of(sent.get(sent.size() - 2)[0],
                sent.get(sent.size() - 2)[1], sent.get(sent.size() - 1)[0]));

        // Shows the advice dialog directly on the result screen; its positive button must open
        // PreferenceActivity and finish the result screen.
        new AdviceDialogFragment().show(result.getFragmentManager(), "AdviceDialog");
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PreferenceActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void exitBroadcastsCreditsAndReturnsToMenu() {
        StartActivity menu = menu();
        ResultActivity result = play(menu, 0);
        prefs().edit().putInt("credits", 8).commit(); // as after a share here

        // The exit button must remove actual_result, finish the result screen and make the menu
        // show the current credits.
        result.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(prefs().contains("actual_result"));
        assertTrue(result.isFinishing());
        // menu is the same instance the game was started from. Reading 8 rather than the 3 it
        // launched with shows it took up the new value when the result screen closed.
        assertEquals("8", text(menu, R.id.credits_view));
    }

    private static ListView records(StartActivity menu) {
        // As in play(), the started intent is only recorded, so PersonalRecordsActivity is built
        // from it and its list returned.
        menu.findViewById(R.id.records_btn).performClick();
        return Robolectric.buildActivity(PersonalRecordsActivity.class, shadowOf(menu).getNextStartedActivity())
                .setup().get().findViewById(R.id.records);
    }

    private static String cell(ListView list, int row, int id) {
        // Builds the row view through the adapter, with no view to reuse, and reads one of its
        // text fields.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void personalRecordsBestFirstWithDate() {
        StartActivity menu = menu();
        for (int i = 0; i < 30; i++) { // older games
            // Each older game has score 0 and the current time in seconds, so all 30 fall on
            // today's date, like the played ones.
            new ResultsDatabase(menu, 1).insertResult(0, "", "Одна жизнь", "Флаги мира",
                    (int) (System.currentTimeMillis() / 1000));
        }
        // Adds a game scoring 0, then one scoring 100, for 32 saved games in all.
        play(menu, 0);
        play(menu, 1);

        ListView list = records(menu);
        // The 32 saved games show as 30 rows, so the list holds at most 30.
        assertEquals(30, list.getAdapter().getCount());
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        for (int row = 0; row < 2; row++) {
            // The 100 game is first though it is the newest, so rows are ordered by score, best
            // first. The 0 row below can be any of the 31 zero games, which is why only its score
            // and date are checked.
            assertEquals(row == 0 ? "100" : "0", cell(list, row, R.id.score));
            assertEquals("Одна жизнь", cell(list, row, R.id.game_type));
            assertEquals(today, cell(list, row, R.id.time));
        }
    }
}
