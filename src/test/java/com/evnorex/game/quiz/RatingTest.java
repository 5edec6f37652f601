/*
 * Opens RatingActivity from the menu and compares the records list it shows with the table fetched
 * straight from the portal through QuizApi. Rows are rendered through the list's adapter and read
 * as "position login score" strings, so order, numbering and scores can be checked. The quiz and
 * game type pickers are driven through their dialogs.
 */
package com.evnorex.game.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evnorex.game.quiz.entity.GameType;
import com.evnorex.game.quiz.entity.PlayerRecord;
import com.evnorex.game.quiz.entity.Quiz;
import com.evnorex.game.quiz.storage.QuizApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The online rating, opened from the menu's rating button. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private RatingActivity activity;

    @Before
    public void openFromMenu() {
        QuizHost.prepare();
        StartActivity menu = QuizHost.launchMenu();
        // The first settle lets the menu load its quizzes; the second, after building, lets the
        // rating screen fetch its records.
        QuizHost.settle();
        menu.findViewById(R.id.rating_btn).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(RatingActivity.class, intent).setup().get();
        QuizHost.settle();
    }

    @Test
    public void openingShowsCurrentQuizAndTypeBestFirst() {
        assertButtons("Флаги мира", "Классика");
        List<String> rows = rows();
        assertEquals(portalRows("Флаги мира", "Классика"), rows);
        // Spaces on both sides make the part match a whole login, not a piece of a longer one.
        assertTrue(rows.toString(), contains(rows, " ivan "));
        assertTrue(rows.toString(), contains(rows, " maria "));
        for (int i = 0; i < rows.size(); i++) {
            assertTrue(rows.get(i), rows.get(i).startsWith((i + 1) + " "));
            if (i > 0) {
                assertTrue(rows.toString(), score(rows.get(i - 1)) >= score(rows.get(i)));
            }
        }
    }

    @Test
    public void chosenQuizThenGameTypeShowTheirRecords() {
        // Choosing the second quiz resets the game type to "Классика"; the third game type in its
        // list is "Блиц".
        choose(R.id.quiz_spinner, 1);
        assertButtons("Физика", "Классика");
        assertEquals(portalRows("Физика", "Классика"), rows());

        choose(R.id.game_type_spinner, 2);
        assertButtons("Физика", "Блиц");
        assertEquals(portalRows("Физика", "Блиц"), rows());
    }

    @Test
    public void unreachablePortalLeavesTheTableEmpty() {
        portal.PortalServer.stop();
        try {
            // Built without an intent.
            RatingActivity offline = Robolectric.buildActivity(RatingActivity.class).setup().get();
            QuizHost.settle();
            assertEquals(0, offline.recordsView.getAdapter().getCount());
        } finally {
            portal.PortalServer.start();
        }
    }

    private void choose(int button, int item) {
        // Same selection as the menu's pickers: check an item, then press OK.
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().setItemChecked(item, true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void assertButtons(String quiz, String gameType) {
        assertEquals(quiz, activity.selectQuizButton.getText().toString());
        assertEquals(gameType, activity.selectGameTypeButton.getText().toString());
    }

    /** The list's rows as "position login score", as RecordAdapter shows them. */
    private List<String> rows() {
        ListView list = activity.findViewById(R.id.records);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row every time.
            View row = adapter.getView(i, null, list);
            rows.add(text(row, R.id.position) + " " + text(row, R.id.login) + " " + text(row, R.id.score));
        }
        return rows;
    }

    /** The portal's table for that quiz and game type, fetched now. */
    private static List<String> portalRows(String quizName, String typeName) {
        List<String> rows = new ArrayList<>();
        // The returned objects are cast to Quiz, and each quiz's game types carry their records;
        // the fetch runs directly on the test thread.
        for (Object quiz : new QuizApi().getScores(null)) {
            for (GameType type : ((Quiz) quiz).getGameTypes()) {
                // The quiz name is checked inside the type loop, so both names must match.
                if (((Quiz) quiz).getName().equals(quizName) && type.getName().equals(typeName)) {
                    for (PlayerRecord record : type.getRecords()) {
                        rows.add(record.getPosition() + " " + record.getLogin() + " " + record.getScore());
                    }
                }
            }
        }
        // At least two rows are required so the order checks have something to compare; the
        // message names the quiz and type.
        assertTrue(quizName + "/" + typeName, rows.size() >= 2);
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean contains(List<String> rows, String part) {
        for (String row : rows) {
            // The appended space lets a part that ends in a space match a login at the end of a
            // row.
            if ((row + " ").contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static int score(String row) {
        // The score is the last space-separated token; a non-numeric token throws
        // NumberFormatException.
        return Integer.parseInt(row.substring(row.lastIndexOf(' ') + 1));
    }
}
