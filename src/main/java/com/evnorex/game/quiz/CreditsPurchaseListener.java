/*
 * Handles the item picked in a dialog list on QuestionActivity. Items 0 to 2 trade credits for
 * lives and store the reduced balance in the activity's preferences. Item 3, or a purchase the
 * balance cannot cover, ends the game by opening ResultActivity. The balance is a snapshot passed
 * in at construction, and each new balance is computed from it rather than reread from
 * preferences. Every branch, including an ignored index, finishes with the activity's updateLayout
 * call.
 */
package com.evnorex.game.quiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;

class CreditsPurchaseListener implements DialogInterface.OnClickListener
{
    final QuestionActivity activity;
    /**
     * Balance captured when the dialog was built; a purchase stores this value minus its price, so
     * a balance of 10 buying item 1 stores 4.
     */
    final int credits;
    /**
     * Passed unchanged to ResultActivity under the "cause" extra whenever this dialog ends the
     * game.
     */
    final String cause;

    CreditsPurchaseListener( final QuestionActivity activity, final int credits, final String cause )
    {
        this.activity = activity;
        this.credits = credits;
        this.cause = cause;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int which )
    {
        final Intent i;
        // One editor is opened up front but is only applied in the branches that complete a
        // purchase; the other branches leave it unused.
        final SharedPreferences.Editor editor = activity.prefs.edit();

        switch( which )
        {
            case 0: // buy one life for four credits
                // The price is checked against the snapshot, so with 3 credits this branch ends
                // the game instead of storing a negative balance.
                if( credits < 4 )
                {
                    Toast.makeText( activity.getBaseContext(), activity.getString( R.string.not_enough_credits ), Toast.LENGTH_LONG ).show();

                    i = new Intent( activity.getApplicationContext(), ResultActivity.class );
                    // The score is sent scaled by 100, so an activity score of 7 reaches
                    // ResultActivity as 700.
                    i.putExtra( "score", activity.score * 100 );
                    i.putExtra( "cause", cause );
                    activity.startActivity( i );
                    // Finishing after starting the results screen removes the question screen, so
                    // Back does not return to the ended game.
                    activity.finish();
                    break;
                }

                // The analytics event carries the price as its value, the same 4 that is deducted
                // below.
                activity.tracker.send( new HitBuilders.EventBuilder()
                        .setCategory( activity.getString( R.string.category_buy ) )
                        .setAction( activity.getString( R.string.event_buy_life ) )
                        .setValue( 4 )
                        .build() );

                activity.lives--;
                editor.putInt( "credits", credits - 4 );
                // apply persists the new balance in the background; the credits field of this
                // listener keeps the old value.
                editor.apply();
                activity.lives += 1;
                activity.updateLives();

                break;

            case 1: // buy two lives for six credits
                if( credits < 6 )
                {
                    Toast.makeText( activity.getBaseContext(), activity.getString( R.string.not_enough_credits ), Toast.LENGTH_LONG ).show();

                    i = new Intent( activity.getApplicationContext(), ResultActivity.class );
                    i.putExtra( "score", activity.score * 100 );
                    i.putExtra( "cause", cause );
                    activity.startActivity( i );
                    activity.finish();
                    break;
                }

                activity.tracker.send( new HitBuilders.EventBuilder()
                        .setCategory( activity.getString( R.string.category_buy ) )
                        .setAction( activity.getString( R.string.event_buy_life ) )
                        .setValue( 6 )
                        .build() );

                activity.lives--;
                editor.putInt( "credits", credits - 6 );
                editor.apply();
                activity.lives += 2;
                activity.updateLives();

                break;

            case 2: // buy three lives for seven credits
                if( credits < 7 )
                {
                    Toast.makeText( activity.getBaseContext(), activity.getString( R.string.not_enough_credits ), Toast.LENGTH_LONG ).show();

                    i = new Intent( activity.getApplicationContext(), ResultActivity.class );
                    i.putExtra( "score", activity.score * 100 );
                    i.putExtra( "cause", cause );
                    activity.startActivity( i );
                    activity.finish();
                    break;
                }

                activity.tracker.send( new HitBuilders.EventBuilder()
                        .setCategory( activity.getString( R.string.category_buy ) )
                        .setAction( activity.getString( R.string.event_buy_life ) )
                        .setValue( 7 )
                        .build() );

                activity.lives--;
                editor.putInt( "credits", credits - 7 );
                editor.apply();
                activity.lives += 3;
                activity.updateLives();

                break;

            // Sharing is only suggested through a toast; this item never changes credits or lives
            // and goes straight to the results screen, like an unaffordable purchase.
            case 3: // ask the user to share for credits and end the game
                Toast.makeText( activity.getBaseContext(), activity.getString( R.string.share_for_credits ), Toast.LENGTH_LONG ).show();

                i = new Intent( activity.getApplicationContext(), ResultActivity.class );
                i.putExtra( "score", activity.score * 100 );
                i.putExtra( "cause", cause );
                activity.startActivity( i );
                activity.finish();

                break;

            default:
                break;
        }

        // Reached after every branch, including those that have already called finish on the
        // activity.
        activity.updateLayout();
    }
}
