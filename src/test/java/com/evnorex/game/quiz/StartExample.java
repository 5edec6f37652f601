/*
 * Launches the main menu through QuizHost and prints, rather than asserts, what a user would see:
 * the latest toast before and after QuizHost.settle, then every visible text or content
 * description in the window. The test fails only if something throws.
 */
package com.evnorex.game.quiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the app's main screen as the launcher does, against the quiz portal
 * stand-in, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        QuizHost.prepare();
        StartActivity activity = QuizHost.launchMenu();
        // Printed before and after settle, so a toast shown during settle appears only in the
        // second line.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        QuizHost.settle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped with all its children, since this return comes before
        // the recursion.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text falls through to its content description, so views labelled
        // only by a description are still listed. Views with neither print nothing, but their
        // children are still walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText()
                    + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view.getContentDescription() != null) {
            System.out.println(view.getClass().getSimpleName() + ": " + view.getContentDescription()
                    + (view.isEnabled() ? "" : " (disabled)"));
        }
        // Walks children in index order, depth first, so the lines follow the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
