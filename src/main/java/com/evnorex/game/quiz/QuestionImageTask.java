/*
 * Downloads the question images in the background before play starts. If there are more than six
 * questions, only the first six are fetched here and progress is reported for each. Otherwise all
 * are fetched with no progress. On the main thread it then shows the first question, turns input
 * on, reveals the content and starts the clock per question. The overridden AsyncTask methods only
 * pass their work to the named helper methods.
 */
package com.evnorex.game.quiz;

import android.os.AsyncTask;
import android.view.View;

import com.evnorex.game.quiz.entity.Question;

class QuestionImageTask extends AsyncTask<Void, Integer, Void>
{
    final QuestionActivity activity;

    QuestionImageTask( final QuestionActivity activity )
    {
        super();
        this.activity = activity;
    }

    /**
     * Runs on the background thread and writes each bitmap into the shared Question objects that
     * the main thread later reads.
     */
    protected Void loadImages( final Void... voids )
    {
        // download the images of the questions
        if( activity.questions.size() > 6 ) // only first six questions
        {
            // The images after the sixth are left to QuestionPrepareTask, which updateLives starts
            // at the first question.
            for( int i = 0; i < 6; i++ )
            {
                activity.questions.get( i ).setImage( activity.helper.downloadBitmap( activity.questions.get( i ).getImageUrl() ) );
                // Reports i + 2. The first image reports 2, which showProgress sets as 40; the
                // sixth reports 7, set as 140.
                publishProgress( i + 2 );
            }
        }
        else // all questions
        {
            // With six questions or fewer, no progress is published, so the bar is never moved by
            // this task.
            for( Question question : activity.questions )
            {
                question.setImage( activity.helper.downloadBitmap( question.getImageUrl() ) );
            }
        }

        return null;
    }

    protected void onImagesLoaded( final Void aVoid )
    {
        super.onPostExecute( aVoid );

        // A cancelled task leaves the screen untouched, so no question appears and input stays as
        // it was.
        if( !isCancelled() )
        {
            // update UI
            activity.updateLives();

            // enable all input options, the images are loaded
            activity.setInputEnabled( true );
            activity.contentView.setVisibility( View.VISIBLE );

            // start timer for first question
            if( activity.timer != null )
            {
                // The first question's clock starts only after its image is on screen.
                activity.timer.start();
            }
        }

    }

    protected void showProgress( final Integer... i )
    {
        activity.progressBar.setProgress(i[0] * 20);
    }

    @Override
    protected Void doInBackground( final Void... params )
    {
        return loadImages( params );
    }

    @Override
    protected void onPostExecute( final Void aVoid )
    {
        onImagesLoaded( aVoid );
    }

    @Override
    protected void onProgressUpdate( final Integer... i )
    {
        showProgress( i );
    }
}
