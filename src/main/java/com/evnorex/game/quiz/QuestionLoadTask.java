/*
 * Loads the selected quiz's questions off the UI thread and, on success, chains into the image
 * download task. onPreExecute first disables input on the activity. doInBackground stores the
 * fetched list directly in activity.questions. onPostExecute then either starts QuestionImageTask
 * or shows a load-failure toast, and each AsyncTask callback only forwards to a named helper.
 */
package com.evnorex.game.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

class QuestionLoadTask extends AsyncTask<Void, Integer, Void>
{
    final QuestionActivity activity;

    QuestionLoadTask( final QuestionActivity activity )
    {
        super();

        this.activity = activity;
    }

    protected Void loadQuestions(final Void... voids)
    {
        // download the questions of the selected quiz
        activity.questions = activity.helper.getQuestions( activity.gameType.getQuiz().getId() );
        // Only one progress step is published: showProgress turns 1 into 1 times 20, so the bar
        // shows 20.
        publishProgress( 1 );

        return null;
    }

    protected void onQuestionsLoaded( final Void aVoid )
    {
        super.onPostExecute( aVoid );

        // A null list from getQuestions is treated as a failed load.
        if( activity.questions != null )
        {
            // A task that was cancelled during loading keeps the questions but starts no image
            // download.
            if( !isCancelled() )
            {
                // start downloading the images in background
                activity.imageTask = new QuestionImageTask( activity );
                activity.imageTask.execute();
            }
        }
        else
        {
            // loading failed
            Toast.makeText( activity.getBaseContext(), activity.getString( R.string.load_failed ), Toast.LENGTH_SHORT ).show();
        }
    }

    protected void showProgress( final Integer... i )
    {
        activity.progressBar.setProgress(i[0] * 20);
    }

    @Override
    protected Void doInBackground( final Void... params )
    {
        return loadQuestions( params );
    }

    @Override
    protected void onPostExecute( final Void aVoid )
    {
        onQuestionsLoaded( aVoid );
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        activity.setInputEnabled( false );
    }

    @Override
    protected void onProgressUpdate( final Integer... i )
    {
        showProgress( i );
    }
}
