/*
 * Checks that sharing pays credits. Every test starts from ResultTest.menu() with 3 credits and a
 * finished game with no right answers, and each paid share adds 5. The social networks are the
 * ASNE classes under stubs: they connect at once and log each post under the tag asne as the
 * network ID, a colon and the message, so the log shows which network posted what. Google+ sharing
 * instead fires an ACTION_SEND intent, and the test feeds its outcome back with receiveResult. The
 * menu instance stays live throughout, so its credits view must follow every payment made on
 * either screen.
 */
package com.evnorex.game.quiz;

import static com.evnorex.game.quiz.ResultTest.prefs;
import static com.evnorex.game.quiz.ResultTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing from the result screen of a game played from the menu (ResultTest.menu and
 * ResultTest.play) and from the menu itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Holds 0 because setUp plays a game with no right answers, which scores 0.
     */
    private static final String SCORE_TEXT = "Я набрал в викторине 0 очков! Попробуйте побить мой рекорд!";
    private static final String SHARE_TEXT = "Играю в викторину по картинкам! Присоединяйтесь!";
    /**
     * Shown after each paid share, and each one raises credits by 5 (3, 8, 13 and so on).
     */
    private static final String ADDING_COINS = "Вам начислено 5 монет";

    private StartActivity menu;
    private ResultActivity result;

    @Before
    public void setUp() {
        QuizHost.prepare();
        // Each test gets a fresh menu with 3 credits and the result screen of a 0-point game
        // played from it.
        menu = ResultTest.menu();
        result = ResultTest.play(menu, 0);
    }

    private static void tap(Activity screen, int id) {
        // checkedPerformClick fails on a hidden or disabled button. Idling afterwards runs the
        // work the click posted, such as callbacks and toasts, before any assert.
        shadowOf((View) screen.findViewById(id)).checkedPerformClick();
        ShadowLooper.idleMainLooper();
    }

    /** One more post, the given one, paid: credits, toast, and the menu's credits view. */
    private void assertPaidPost(int posts, String post, int credits) {
        // Counts every asne log line of this test, so posts must equal the number of posts made so
        // far, and the newest is the last entry.
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("asne");
        assertEquals(posts, log.size());
        // The message starts with the network's ID as the ASNE classes here give it: 5 for VK, 4
        // for Facebook, 1 for Twitter.
        assertEquals(post, log.get(posts - 1).msg);
        assertEquals(credits, prefs().getInt("credits", 0));
        assertEquals(ADDING_COINS, ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(credits), text(menu, R.id.credits_view));
    }

    @Test
    public void networksLogInPostAndPay() {
        // Every network button must be enabled on both screens before any login has happened.
        for (Activity screen : new Activity[] {result, menu}) {
            for (int id : new int[] {R.id.share_fb_btn, R.id.share_twitter_btn, R.id.share_vk_btn}) {
                assertTrue(screen.findViewById(id).isEnabled());
            }
        }

        tap(result, R.id.share_vk_btn); // logs in, then posts the score
        // VK logs in first and then posts the result screen's message; the payment takes credits
        // from 3 to 8.
        assertPaidPost(1, "5: " + SCORE_TEXT, 8);
        // Leaves the result screen for the menu, where the remaining shares are made.
        tap(result, R.id.button);

        tap(menu, R.id.share_fb_btn);
        assertPaidPost(2, "4: " + SHARE_TEXT, 13);
        tap(menu, R.id.share_fb_btn); // logged in already
        // A repeated post pays again (13 + 5 = 18), unlike a repeated Google+ result, which pays
        // once.
        assertPaidPost(3, "4: " + SHARE_TEXT, 18);
        tap(menu, R.id.share_twitter_btn);
        assertPaidPost(4, "1: " + SHARE_TEXT, 23);
    }

    @Test
    public void shareResultAfterTheScreenIsGoneChangesNothing() {
        ShareRewardCallback callback = new ShareRewardCallback(new ShareFragment()); // attached to none
        // Reports a success and then an error to a callback whose fragment has no activity.
        // Neither may pay or throw, so credits stay at the 3 that setUp left.
        callback.onPostSuccessfully(4);
        callback.onError(4, "", "", null);
        assertEquals(3, prefs().getInt("credits", 0));
    }

    /**
     * Taps the Google+ button, takes the recorded share intent and checks that the message leads
     * its text, followed by a space and whatever the builder appends. Returns the intent so the
     * caller can hand it back as the activity result.
     */
    private static Intent googlePlus(Activity screen, String text) {
        tap(screen, R.id.share_plus_btn);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(text + " "));
        return share;
    }

    @Test
    public void googlePlusPaysOnceWhenDone() {
        // receiveResult delivers the result to the screen's onActivityResult for the request that
        // started this intent, as if the share screen had closed.
        Intent share = googlePlus(result, SCORE_TEXT);
        shadowOf(result).receiveResult(share, Activity.RESULT_CANCELED, null); // pays nothing
        assertEquals(3, prefs().getInt("credits", 0));

        // A fresh share after a cancel still pays once it completes.
        share = googlePlus(result, SCORE_TEXT);
        shadowOf(result).receiveResult(share, Activity.RESULT_OK, null);
        assertEquals(8, prefs().getInt("credits", 0));
        assertEquals(ADDING_COINS, ShadowToast.getTextOfLatestToast());
        shadowOf(result).receiveResult(share, Activity.RESULT_OK, null); // no second pay
        assertEquals(8, prefs().getInt("credits", 0));
        tap(result, R.id.button); // back on the menu
        assertEquals("8", text(menu, R.id.credits_view));

        share = googlePlus(menu, SHARE_TEXT);
        // Sharing from the menu pays the same 5 (8 to 13), and the menu's own view updates without
        // any change of screen.
        shadowOf(menu).receiveResult(share, Activity.RESULT_OK, null);
        assertEquals(13, prefs().getInt("credits", 0));
        assertEquals("13", text(menu, R.id.credits_view));
    }
}
