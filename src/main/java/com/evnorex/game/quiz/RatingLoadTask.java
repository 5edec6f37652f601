/*
 * Fills RatingActivity's ratings list from the quiz API in the background. On the UI thread it
 * then makes the quiz and game-type buttons clickable and calls showRatings. Scores are appended
 * to the list, which is not cleared here.
 */
package com.evnorex.game.quiz;

import android.os.AsyncTask;

import java.util.List;

class RatingLoadTask extends AsyncTask<Void, Void, Void>
{
    final RatingActivity activity;

    RatingLoadTask( final RatingActivity activity )
    {
        super();
        this.activity = activity;
    }

    protected Void loadRatings( final Void... aVoid )
    {
        // request user score table
        final String token = activity.quizApi.login( "admin", "admin" );
        final List scores = activity.quizApi.getScores( token );
        // null when the portal could not be reached: the table stays empty
        if( scores != null )
        {
            // The list is filled on the background thread, and showRatings runs only after
            // onPostExecute.
            activity.ratings.addAll( scores );
        }

        return null;
    }

    protected void onRatingsLoaded( final Void aVoid )
    {
        super.onPostExecute( aVoid );
        // enable buttons
        activity.selectQuizButton.setClickable( true );
        // The buttons are enabled whether or not any scores arrived.
        activity.selectGameTypeButton.setClickable( true );

        // show the loaded ratings
        activity.showRatings();
    }

    @Override
    protected Void doInBackground( final Void... params )
    {
        return loadRatings( params );
    }

    @Override
    protected void onPostExecute( final Void aVoid )
    {
        onRatingsLoaded( aVoid );
    }
}
