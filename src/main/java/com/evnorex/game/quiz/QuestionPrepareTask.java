/*
 * For each question index given to execute, fetches a bitmap and stores it on that question in the
 * activity's list, one index at a time in the given order. A failure at one index does not stop
 * the loop: setImage is skipped for that question, and its image URL is shown in a toast.
 * QuestionWaitTask polls both this task's status and the images it sets.
 */
package com.evnorex.game.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

// downloads the images of the given questions in background
class QuestionPrepareTask extends AsyncTask<Integer, Void, Void>
{
    final QuestionActivity activity;
    private Integer lastPrepared;

    QuestionPrepareTask( final QuestionActivity activity )
    {
        super();

        this.activity = activity;
    }

    protected Void prepareQuestions( final Integer... i )
    {
        for( Integer it : i )
        {
            try
            {
                // Any exception from the download or setImage is caught per index, so one bad URL
                // costs only that question's image.
                activity.questions.get( it ).setImage( activity.helper.downloadBitmap( activity.questions.get( it ).getImageUrl() ) );
                lastPrepared = it + 1;
            }
            catch( final Exception ex )
            {
                // show the failed image address on the UI thread
                final String imageUrl = activity.questions.get( it ).getImageUrl();
                activity.runOnUiThread( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText( activity.getBaseContext(), imageUrl, Toast.LENGTH_LONG ).show();
                    }
                } );
            }
        }

        return null;
    }

    protected void onPrepared( final Void aVoid )
    {
        super.onPostExecute( aVoid );
    }

    @Override
    protected Void doInBackground( final Integer... params )
    {
        return prepareQuestions( params );
    }

    @Override
    protected void onPostExecute( final Void aVoid )
    {
        onPrepared( aVoid );
    }
}
