/*
 * Holds back the question screen until the images for the given indexes are ready, then re-enables
 * input and starts the timer. The background loop takes each index in turn and polls every 100 ms
 * while that question has no image and activity.prepareTask is still running. Once prepareTask is
 * null or FINISHED, the wait ends even if an image never arrived.
 */
package com.evnorex.game.quiz;

import android.os.AsyncTask;

import java.util.concurrent.TimeUnit;

class QuestionWaitTask extends AsyncTask<Integer, Void, Void>
{
    final QuestionActivity activity;

    QuestionWaitTask( final QuestionActivity activity )
    {
        super();

        this.activity = activity;
    }

    protected Void waitForQuestions(final Integer... is)
    {
        // wait for image to load, while the images are still being loaded
        for( Integer i : is )
        {
            // For example, if the download for index 2 failed, prepareTask finishes without
            // setting that image and the loop exits instead of polling forever.
            while( activity.questions.get( i ).getImage() == null && activity.prepareTask != null
                    && activity.prepareTask.getStatus() != Status.FINISHED )
            {
                try
                {
                    TimeUnit.MILLISECONDS.sleep(100);
                }
                catch( final InterruptedException e )
                {
                    e.printStackTrace();
                    // An interrupt abandons the remaining indexes and returns early.
                    return null;
                }
            }
        }

        return null;
    }

    protected void onWaitDone( final Void aVoid )
    {
        super.onPostExecute( aVoid );

        // enable input again, the images are loaded
        activity.setInputEnabled( true );

        // start timer for question
        if( activity.timer != null )
        {
            // When there is no timer this block is skipped, so input is enabled but no countdown
            // starts.
            activity.setTimeLimit( activity.timeLimit );
            activity.timer.start();
        }

        activity.updateLives();
    }

    @Override
    protected Void doInBackground( final Integer... params )
    {
        return waitForQuestions( params );
    }

    @Override
    protected void onPostExecute( final Void aVoid )
    {
        onWaitDone( aVoid );
    }
}
