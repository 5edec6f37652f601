/*
 * Opens the preference screen the way the menu does and drives its login form and account picker.
 * Login attempts go to the portal server and are settled through QuizHost. Outcomes are checked by
 * the latest toast, the login and email saved in the shared preferences, and whether a login task
 * was created.
 */
package com.evnorex.game.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The preference screen, opened from the menu's preference button. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {
    /**
     * Built from the intent the menu's preference button starts, with create, start and resume
     * run.
     */
    private PreferenceActivity activity;

    @Before
    public void openFromMenu() {
        QuizHost.prepare();
        StartActivity menu = startMenu();
        menu.findViewById(R.id.preference_btn).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(PreferenceActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(PreferenceActivity.class, intent).setup().get();
    }

    @Test
    public void knownUserLogsInAndMenuGreetsHimNextTime() {
        login("ivan", "ivan@example.com");
        String hello = activity.getString(R.string.hi) + "ivan!";
        assertEquals(hello, ShadowToast.getTextOfLatestToast());
        assertSaved("ivan", "ivan@example.com");

        startMenu();
        assertEquals(hello, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUserSignsUpAndTakenLoginIsRefused() {
        // nanoTime makes the login and email unique on each run, so sign-up never meets a login
        // that was already taken.
        String login = "new" + System.nanoTime();
        login(login, login + "@example.com");
        assertEquals(activity.getString(R.string.hi) + login + "!", ShadowToast.getTextOfLatestToast());
        assertSaved(login, login + "@example.com");

        // A taken login with a fresh email is refused with a toast, and the saved pair stays the
        // earlier one.
        login("maria", "other" + System.nanoTime() + "@example.com");
        assertEquals(activity.getString(R.string.login_or_email_is_used), ShadowToast.getTextOfLatestToast());
        assertSaved(login, login + "@example.com");
    }

    @Test
    public void emptyLoginOrEmailShowsToastAndSendsNothing() {
        // Each case leaves exactly one of the two fields empty.
        String[][] cases = {{"", "ivan@example.com"}, {"ivan", ""}};
        for (String[] fields : cases) {
            ShadowToast.reset();
            login(fields[0], fields[1]);
            assertEquals("Одно из обязательных поле пустое", ShadowToast.getTextOfLatestToast());
            // A null loginTask shows that no request was started.
            assertNull(activity.loginTask);
            assertFalse(prefs().contains("login"));
        }
    }

    @Test
    public void chosenAccountFillsEmail() {
        AccountManager accounts = AccountManager.get(activity);
        // Two accounts of type com.google are added, and the dialog lists them in the order they
        // were added.
        shadowOf(accounts).addAccount(new Account("first@example.com", "com.google"));
        shadowOf(accounts).addAccount(new Account("second@example.com", "com.google"));

        AlertDialog dialog = openAccountDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        assertEquals(2, items.getCount());
        assertEquals("first@example.com", items.getItem(0).toString());
        assertEquals("second@example.com", items.getItem(1).toString());

        // Checking item 1 and pressing OK copies that account's name into the email field.
        dialog.getListView().setItemChecked(1, true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("second@example.com", activity.emailEdit.getText().toString());
    }

    private static StartActivity startMenu() {
        StartActivity menu = QuizHost.launchMenu();
        QuizHost.settle();
        return menu;
    }

    /**
     * Types both fields, presses login and settles, so the background login and its toast finish
     * before the checks.
     */
    private void login(String login, String email) {
        activity.loginEdit.setText(login);
        activity.emailEdit.setText(email);
        activity.findViewById(R.id.login_btn).performClick();
        QuizHost.settle();
    }

    private AlertDialog openAccountDialog() {
        activity.findViewById(R.id.account_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The account button's dialog is taken as the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("quiz_preferences", Context.MODE_PRIVATE);
    }

    private void assertSaved(String login, String email) {
        assertEquals(login, prefs().getString("login", null));
        assertEquals(email, prefs().getString("email", null));
    }
}
