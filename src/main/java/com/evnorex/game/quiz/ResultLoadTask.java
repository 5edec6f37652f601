/*
 * Submits the finished game's score online and reacts to the reply. In the background it reads
 * login and email from preferences. Unless the login is admin (compared ignoring case, and also
 * the default when the key is unset), it logs in, posts the score under the current quiz's name
 * into recordStatus, and sends the stored results. On the UI thread, the status string selects a
 * reaction, and only "new record" does anything.
 */
package com.evnorex.game.quiz;

import android.os.AsyncTask;

import com.evnorex.game.quiz.dialog.AdviceDialogFragment;

class ResultLoadTask extends AsyncTask<Void, Void, Void>
{
    final ResultActivity activity;

    ResultLoadTask( final ResultActivity activity )
    {
        super();

        this.activity = activity;
    }

    protected Void loadUserRecord( final Void... voids )
    {
        try
        {
            // acquire login data from shared preferences
            String login = activity.prefs.getString( "login", "admin" );
            String email = activity.prefs.getString( "email", "admin" );

            // Because of the default, a device with no stored login never contacts the server.
            if( !login.equalsIgnoreCase( "admin" ) )
            {
                activity.token = activity.helper.login( login, email );

                // try to set the score in online score table
                activity.recordStatus = activity.helper.addScore( activity.score, activity.token, activity.dataStorage.getQuiz().getName() );
                // sendResults runs only if login and addScore did not throw.
                activity.helper.sendResults( activity.dataStorage.getResults() );
            }
        }
        catch( final Exception ex )
        {
            // errors are ignored
        }

        return null;
    }

    protected void handleRecordResult( final Void aVoid )
    {
        if( activity.recordStatus != null )
        {
            switch( activity.recordStatus )
            {
                case "new record":

                    // A missing login key would have read as admin above and skipped the upload,
                    // so this needs a login stored as an empty string.
                    if( activity.prefs.getString( "login", "" ).equals( "" ) )
                    {
                        AdviceDialogFragment ad = new AdviceDialogFragment();
                        ad.show( activity.getFragmentManager(), "AdviceDialog" );
                    }

                    break;

                // The other known statuses, and any unknown string, are accepted without any
                // visible reaction.
                case "no record":
                    break;

                case "add record":
                    break;

                case "wrong quiz type":
                    break;

                case "no user in database":
                    break;

                default:
                    break;
            }
        }
        else
        {
            // The superclass callback is reached only when no status was recorded.
            super.onPostExecute( aVoid );
        }
    }

    @Override
    protected Void doInBackground(final Void... params)
    {
        return loadUserRecord( params );
    }

    @Override
    protected void onPostExecute(final Void aVoid)
    {
        handleRecordResult( aVoid );
    }
}
