/*
 * Shared setup for the Robolectric tests: prepare must run before any activity is built,
 * launchMenu starts the menu, and settle drains the work they queue. AsyncTask work is held in a
 * paused executor, so nothing runs in the background until settle is called.
 */
package com.evnorex.game.quiz;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part for the tests and the start example: the quiz portal stand-in, the app's sound,
 * and the background threads, run to the end on settle().
 */
final class QuizHost {
    /**
     * Shared by all calls; prepare replaces it, so each test starts with an empty queue.
     */
    private static PausedExecutorService background;

    static void prepare() {
        portal.PortalServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // ShadowMediaPlayer needs media info for a data source before it can play it. This
        // registers the raw correct sound as 100 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("android.resource://"
                + context.getPackageName() + "/" + R.raw.correct)), new ShadowMediaPlayer.MediaInfo(100, 0));
        background = new PausedExecutorService();
        // From here on, AsyncTasks queue in this executor and run only when settle calls runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** The menu, launched as the launcher does; its loads wait for settle(). */
    static StartActivity launchMenu() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.evnorex.game.quiz", StartActivity.class.getName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    /** Runs the queued background work and the main looper until neither has anything left. */
    static void settle() {
        // Background results are posted to the main looper and may queue more work, so the loop
        // repeats until a pass runs no task. The looper always idles at least once.
        do {
            ShadowLooper.idleMainLooper();
        } while (background.runAll() > 0);
    }
}
