/*
 * Launches StartActivity with a launcher intent after QuizHost.prepare. It checks how the menu
 * uses the shared preferences (credits, launch count, login, rating flag), the network state, and
 * the quiz data held in the application object. Picker dialogs, the rate dialog and toasts are
 * read through Robolectric shadows. Screens opened by buttons are checked through the next started
 * intent.
 */
package com.evnorex.game.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.evnorex.game.quiz.entity.GameType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Main menu: StartActivity started as the launcher does, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The test application is the app's AppDataStorage, which holds the quizzes and the chosen
     * quiz and game type.
     */
    private final AppDataStorage app = (AppDataStorage) RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the menu reads, so tests can preset credits, login and launch
     * count before launching.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("quiz_preferences", Context.MODE_PRIVATE);
    private StartActivity a;
    /**
     * The intent from the last open call, kept for tests that build or inspect the screen it
     * started.
     */
    private Intent started;

    @Before
    public void prepare() {
        QuizHost.prepare();
    }

    private void launch() {
        a = QuizHost.launchMenu();
        QuizHost.settle();
    }

    private void launch(int count) {
        // Presets the launch count so the rate dialog can be tested at chosen counts.
        prefs.edit().putInt("launch_count", count).commit();
        launch();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private AlertDialog rateDialog() {
        // Null when no RateDialog fragment exists; otherwise the latest dialog is taken to be the
        // rate dialog.
        return a.getFragmentManager().findFragmentByTag("RateDialog") == null ? null
                : (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String open(int button) {
        a.findViewById(button).performClick();
        started = shadowOf(a).getNextStartedActivity();
        // Short class names are relative to the package, so they start with a dot.
        return started.getComponent().getShortClassName();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the click posted.
        ShadowLooper.idleMainLooper();
    }

    private void choose(int spinner, int item) {
        // The pickers open as alert dialogs with a checkable list; checking an item and pressing
        // OK selects it.
        a.findViewById(spinner).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().setItemChecked(item, true);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void openingCreditsLaunchCountRateOnSeventh() {
        launch();
        assertEquals("10", text(R.id.credits_view));
        assertEquals(2, prefs.getInt("launch_count", 0));
        assertNull(rateDialog());

        prefs.edit().putInt("credits", 3).commit();
        launch(7);
        assertTrue(rateDialog().isShowing());
        assertEquals(8, prefs.getInt("launch_count", 0));
        assertEquals("3", text(R.id.credits_view));
    }

    @Test
    public void offlineOnlyToastNothingLoaded() {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService("connectivity"));
        for (NetworkInfo info : new NetworkInfo[] {null, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, 1, 0, true, NetworkInfo.State.DISCONNECTED)}) {
            cm.setActiveNetworkInfo(info);
            // Resetting keeps the toast count to a single launch.
            ShadowToast.reset();
            launch();
            assertEquals("Для работы приложения необходимо подключение к интернету",
                    ShadowToast.getTextOfLatestToast());
            assertEquals(2, ShadowToast.shownToastCount()); // share_for_credits, then this
            assertTrue(app.getQuizzes().isEmpty());
            for (int id : new int[] {R.id.quiz_spinner, R.id.game_type_spinner, R.id.start_btn}) {
                assertFalse(a.findViewById(id).isEnabled());
            }
        }
    }

    @Test
    public void greetingOrAskToLogInNoneOnFailure() {
        launch();
        assertEquals(a.getString(R.string.login_for_result), ShadowToast.getTextOfLatestToast());
        prefs.edit().putString("login", "ivan").putString("email", "ivan@example.com").commit();
        launch();
        assertEquals(a.getString(R.string.hi) + "ivan!", ShadowToast.getTextOfLatestToast());
        prefs.edit().putString("email", "wrong").commit();
        launch();
        assertEquals(a.getString(R.string.share_for_credits), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quizListShownStartEnabled() {
        launch();
        assertEquals("Флаги мира", text(R.id.quiz_spinner));
        assertTrue(a.findViewById(R.id.quiz_spinner).isShown()); // two quizzes
        assertEquals("Классика", text(R.id.game_type_spinner));
        assertTrue(a.findViewById(R.id.start_btn).isEnabled());
    }

    @Test
    public void chooseQuiz() {
        launch();
        choose(R.id.quiz_spinner, 1);
        assertEquals("Физика", text(R.id.quiz_spinner));
        assertEquals("Физика", app.getQuiz().getName());
        assertSame(app.getQuiz().getGameTypes().get(0), app.getGameType());
    }

    @Test
    public void chooseGameTypeOfChosenQuiz() {
        launch();
        choose(R.id.quiz_spinner, 1);
        choose(R.id.game_type_spinner, 1); // Физика's second
        assertEquals("На время", text(R.id.game_type_spinner));
        assertEquals("На время", app.getGameType().getName());
    }

    @Test
    public void rateEndsDialogCancelDoesNot() {
        launch(7);
        click(rateDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs.contains("is_rated"));
        launch(14);
        click(rateDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, prefs.getInt("is_rated", 0));
        launch(21);
        assertNull(rateDialog());
    }

    @Test
    public void aboutAndTrackedMarketLink() {
        launch();
        assertEquals(".AboutActivity", open(R.id.about_btn));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        about.findViewById(R.id.market_btn).performClick();
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.evnorex.game.quiz", market.getDataString());
        assertEquals("{category=" + a.getString(R.string.category_view) + ", action=" + a.getString(
                R.string.event_view) + "}", ShadowLog.getLogsForTag("analytics").get(0).msg);
    }

    @Test
    public void helpShowsRules() {
        launch();
        a.findViewById(R.id.help_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.rules), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void gameFinishedUpdatesCredits() {
        launch();
        app.sendBroadcast(new Intent("com.quiz.GAME_FINISHED").putExtra("coins", "25"));
        ShadowLooper.idleMainLooper();
        assertEquals("25", text(R.id.credits_view));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        launch();
        assertEquals(".PersonalRecordsActivity", open(R.id.records_btn));
        assertEquals(".RatingActivity", open(R.id.rating_btn));
        assertEquals(".PreferenceActivity", open(R.id.preference_btn));
        assertEquals(".QuestionActivity", open(R.id.start_btn));
        assertEquals("Классика", ((GameType) started.getSerializableExtra("gameType")).getName());
    }
}
