/*
 * Shows the end-of-game screen. It reads the score extra, stores it as actual_result in
 * quiz_preferences for the share code, and inserts it into ResultsDatabase with the login, game
 * type, quiz and time in seconds before starting ResultLoadTask. Analytics events are sent for the
 * result and for rewarded shares. onActivityResult grants 5 credits after a Google+ share flagged
 * by is_plus, then passes the result on to the social network manager fragment. Confirming the
 * advice dialog opens PreferenceActivity and closes this screen.
 */
package com.evnorex.game.quiz;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evnorex.game.quiz.dialog.AdviceDialogListener;
import com.evnorex.game.quiz.storage.QuizApi;
import com.evnorex.game.quiz.storage.ResultsDatabase;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;

public class ResultActivity extends AppCompatActivity implements
        FragmentManager.OnBackStackChangedListener,
        View.OnClickListener,
        AdviceDialogListener {

    /**
     * Boxed so it can be shown with toString(). Set once in onCreate from the score extra, which
     * defaults to 0.
     */
    Integer score;
    String recordStatus;
    AppDataStorage dataStorage;
    SharedPreferences prefs;

    String token = "";

    private ResultsDatabase _resultsDB;

    private TextView mScoreView;
    private TextView mResultLabelView;
    private TextView mGameTypeView;

    private final String loginKey= "login";
    private final String emailKey= "email";

    final QuizApi helper= new QuizApi();

    /**
     * Forces queued support-fragment transactions to run now rather than later on the main loop.
     * It is called after setup in onCreate and on every back stack change.
     */
    private void executePendingFragments() {
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onBackStackChanged() {
        executePendingFragments();
    }


    @Override
    public void onAdviceConfirmed(DialogFragment dialog) {


        // Starting PreferenceActivity and then finishing removes this result screen, so going back
        // from preferences does not return here.
        Intent intent= new Intent(getApplicationContext(), PreferenceActivity.class);
        this.startActivity(intent);
        this.finish();

    }

    @Override
    public void onAdviceCancelled(DialogFragment dialog) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tracker tracker;

        try {
            prefs = getSharedPreferences("quiz_preferences", MODE_PRIVATE);
            // The reward needs both RESULT_OK and an is_plus key. Any other result leaves is_plus
            // untouched; StartActivity clears it on creation.
            if ((resultCode == RESULT_OK) && (prefs.contains("is_plus"))) {

                if (prefs.getBoolean("is_plus", false)) {
                    prefs = getSharedPreferences("quiz_preferences", MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();

                    // Example: with no credits key 5 is stored, and a stored 10 becomes 15.
                    if (!prefs.contains("credits")) {
                        editor.putInt("credits", 5);
                        editor.apply();
                    } else {
                        int credits = prefs.getInt("credits", 0);
                        editor.putInt("credits", credits + 5);
                        editor.apply();
                    }

                    Toast.makeText(getBaseContext(), getString(R.string.adding_coins), Toast.LENGTH_LONG).show();

                    tracker = ((AppDataStorage) getApplication()).getTracker(AnalyticsTracker.APP_TRACKER);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.category_sharing))
                            .setAction(getString(R.string.event_sharing_game))
                            .build());
                }
                // is_plus is removed whatever its value, so one flagged share gives at most one
                // reward.
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("is_plus");
                editor.apply();

            }
        } catch (Exception e) {
            // A failure in the reward step only shows error_sharing; the forwarding below still
            // runs.
            Toast.makeText(getBaseContext(), getString(R.string.error_sharing), Toast.LENGTH_LONG).show();
        }

        try {

            // Same tag under which ShareFragment registers the SocialNetworkManager. Passing the
            // result on lets the social networks see login results, and any failure there is
            // ignored.
            Fragment shareFragment = getSupportFragmentManager().findFragmentByTag("SocialIntegrationMain.SOCIAL_NETWORK_TAG");
            if (shareFragment != null) {
                shareFragment.onActivityResult(requestCode, resultCode, data);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.result_activity);

        getSupportFragmentManager().addOnBackStackChangedListener(this);
        executePendingFragments();

        AppDataStorage application = (AppDataStorage)getApplication();

        Tracker tracker = application.getTracker(AnalyticsTracker.APP_TRACKER);

        dataStorage = (AppDataStorage)getApplicationContext();

        prefs = getSharedPreferences("quiz_preferences", MODE_PRIVATE);

        if (!prefs.contains("actual_result")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("actual_result", 10);
            editor.apply();
        }

        Typeface tfb = Typeface.createFromAsset(getAssets(), "fonts/b.ttf");

        _resultsDB = new ResultsDatabase(getBaseContext(), 1);
        Intent calledIntent = this.getIntent();

        // A missing score extra gives 0, which is still stored, tracked and inserted like any
        // other score.
        score = calledIntent.getIntExtra("score", 0);

        // From here on actual_result holds this game's score. PlusShareListener and
        // ShareFragment.shareTo read it for the share text, and StartActivity removes it.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("actual_result", score);
        editor.apply();

        mScoreView = (TextView) this.findViewById(R.id.score);
        mResultLabelView = (TextView) this.findViewById(R.id.result);

        // setValue takes a long, so the Integer score is unboxed and widened. A score of 12 is
        // sent as value 12.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.category_result))
                .setAction(getString(R.string.event_game))
                .setValue(score)
                .build());

        Button submitBtn = (Button) this.findViewById(R.id.button);

        submitBtn.setOnClickListener(new ResultExitListener(this));

        mGameTypeView = (TextView) this.findViewById(R.id.game_type);

        // These typefaces from AppDataStorage are replaced by the b.ttf typeface at the end of
        // onCreate.
        mScoreView.setTypeface(dataStorage.getScoreTypeface(this));
        mResultLabelView.setTypeface(dataStorage.getResultTypeface(this));
        mGameTypeView.setTypeface(dataStorage.getButtonTypeface(this));

        mGameTypeView.setText(dataStorage.getGameType().getName());

        TextView causeView= (TextView)findViewById(R.id.cause);
        // The cause text comes from the launching intent's extras. A missing cause string gives
        // empty text.
        causeView.setText(getIntent().getExtras().getString("cause"));

        mScoreView.setText(score.toString());

        //Insert result to the storage
        String login= prefs.getString("login", "");
        // The timestamp is milliseconds divided by 1000 and narrowed to int, so it is whole
        // seconds since the epoch. An empty login is stored when none has been saved.
        _resultsDB.insertResult(score, login, dataStorage.getGameType().toString(),
                dataStorage.getQuiz().toString(),
                (int)(Calendar.getInstance().getTimeInMillis()/1000));

        // Started after insertResult has returned.
        ResultLoadTask task= new ResultLoadTask(this);
        task.execute();

        mScoreView.setTypeface(tfb);
        mResultLabelView.setTypeface(tfb);
        mGameTypeView.setTypeface(tfb);
        submitBtn.setTypeface(tfb);
        causeView.setTypeface(tfb);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onStop report this screen to Google Analytics activity tracking.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
