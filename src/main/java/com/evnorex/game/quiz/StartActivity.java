/*
 * Runs the start screen. On creation it advances the launch counter and shows either the rate
 * dialog or a share-for-credits toast. It seeds credits to 10 on first run, clears actual_result
 * and is_plus left from earlier sessions, shows the credit count and wires the menu buttons to
 * their listeners. When a network is available it starts LoginLoadTask and QuizLoadTask. The quiz
 * and game type buttons show selections held in AppDataStorage, which onDialogConfirmed refreshes
 * after a selection dialog. A GAME_FINISHED receiver lives from onCreate to onDestroy, and
 * onActivityResult grants 5 credits for a rewarded Google+ share and forwards results to the
 * social network manager.
 */
package com.evnorex.game.quiz;

import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evnorex.game.quiz.dialog.RateDialogFragment;
import com.evnorex.game.quiz.dialog.RateDialogListener;
import com.evnorex.game.quiz.dialog.SelectGameTypeDialogFragment;
import com.evnorex.game.quiz.dialog.SelectGameTypeDialogListener;
import com.evnorex.game.quiz.dialog.SelectQuizDialogFragment;
import com.evnorex.game.quiz.dialog.SelectQuizDialogListener;
import com.evnorex.game.quiz.entity.GameType;
import com.evnorex.game.quiz.entity.Quiz;
import com.evnorex.game.quiz.storage.QuizApi;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener,
        RateDialogListener, SelectGameTypeDialogListener, SelectQuizDialogListener {

    final QuizApi helper= new QuizApi();

    /**
     * The rate dialog appears on launches whose stored count is a multiple of this value, until
     * is_rated is 1.
     */
    private static final Integer launchInterval= 7;

    SharedPreferences prefs;
    Button quizSpinner;
    Button gameTypeSpinner;
    Button startButton;
    BroadcastReceiver creditsReceiver;

    String login;
    String email;
    List<Quiz> quizzes= new ArrayList<Quiz>();

    private void executePendingFragments() {
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onBackStackChanged() {
        executePendingFragments();
    }

    @Override
    public void onDialogConfirmed(DialogFragment dialog) {
        // Dialogs are told apart by exact class, so a subclass of any of these dialogs matches no
        // branch.
        if (dialog.getClass().equals(SelectQuizDialogFragment.class)) {
            quizSpinner.setText(dataStorage.getQuiz().getName());
            // Choosing a quiz replaces the game type list with that quiz's types and selects the
            // first one. get(0) needs the quiz to have at least one game type.
            gameTypes.clear();
            gameTypes.addAll(dataStorage.getQuiz().getGameTypes());
            gameTypeSpinner.setText(gameTypes.get(0).getName());
            dataStorage.setGameType(gameTypes.get(0));
            dataStorage.setGameTypes(gameTypes);
        } else if (dialog.getClass().equals(SelectGameTypeDialogFragment.class)) {
            gameTypeSpinner.setText(dataStorage.getGameType().getName());
        }
        else if (dialog.getClass().equals(RateDialogFragment.class))
        {
            // Storing is_rated as 1 stops the rate dialog on later launches. commit() writes
            // synchronously, unlike apply().
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("is_rated", 1);
            editor.commit();
        }
    }

    @Override
    public void onDialogCancelled(DialogFragment dialog) {
    }

    /**
     * Holds the current quiz's game types. The same list object is handed to
     * dataStorage.setGameTypes.
     */
    List<GameType> gameTypes = new ArrayList<GameType>();

    AppDataStorage dataStorage;

    /**
     * A network that is still connecting also counts as online.
     */
    public boolean isOnline() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            return true;

        }

        return false;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tracker tracker;

        try {

            prefs = getSharedPreferences("quiz_preferences", MODE_PRIVATE);
            // Same rule as ResultActivity: RESULT_OK with is_plus true adds 5 credits, and is_plus
            // is removed whenever it is present with RESULT_OK.
            if ((resultCode == RESULT_OK) && (prefs.contains("is_plus"))) {
                if (prefs.getBoolean("is_plus", false)) {

                    prefs = getSharedPreferences("quiz_preferences", MODE_PRIVATE);
                    // credits starts at 5, so a first reward shows 5. Otherwise 5 is added to the
                    // stored value, so 10 becomes 15, and the credits view is updated to the new
                    // total.
                    int credits = 5;
                    SharedPreferences.Editor editor = prefs.edit();

                    if (!prefs.contains("credits")) {
                        editor.putInt("credits", credits);
                        editor.apply();
                    } else {
                        credits = prefs.getInt("credits", 0);
                        credits += 5;
                        editor.putInt("credits", credits);
                        editor.apply();
                    }

                    Toast.makeText(getBaseContext(), getString(R.string.adding_coins), Toast.LENGTH_LONG).show();
                    TextView creditsView = (TextView) findViewById(R.id.credits_view);
                    creditsView.setText(String.valueOf(credits));
                    creditsView.refreshDrawableState();

                    tracker = ((AppDataStorage) getApplication()).getTracker(AnalyticsTracker.APP_TRACKER);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.category_sharing))
                            .setAction(getString(R.string.event_sharing_game))
                            .build());
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove("is_plus");
                editor.apply();
            }
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), getString(R.string.error_sharing), Toast.LENGTH_LONG).show();
        }

        try {

            // Same tag under which ShareFragment registers the SocialNetworkManager, so the
            // networks receive login results. Failures here are ignored.
            Fragment shareFragment = getSupportFragmentManager().findFragmentByTag("SocialIntegrationMain.SOCIAL_NETWORK_TAG");
            if (shareFragment != null) {
                shareFragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.start_activity);

        getSupportFragmentManager().addOnBackStackChangedListener(this);
        executePendingFragments();

        // The receiver is registered here with this activity as its context and is unregistered in
        // onDestroy.
        creditsReceiver = new StartActivityReceiver(this);
        IntentFilter filter = new IntentFilter("com.quiz.GAME_FINISHED");

        registerReceiver(creditsReceiver, filter);

        AppDataStorage application = (AppDataStorage) getApplication();

        // The returned tracker is not kept here.
        application.getTracker(AnalyticsTracker.APP_TRACKER);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/reg.ttf");

        prefs = getSharedPreferences("quiz_preferences", MODE_PRIVATE);

        // Example: a stored count of 7 while not yet rated shows the dialog and stores 8. On first
        // run the default of 1 shows the toast and stores 2. Both branches increase the count by
        // one.
        if (prefs.getInt("launch_count", 1) % launchInterval == 0 && prefs.getInt("is_rated", 0)!=1)
        {
            RateDialogFragment dialog= new RateDialogFragment();
            dialog.show(getFragmentManager(), "RateDialog");

            SharedPreferences.Editor editor = prefs.edit();

            int launchCount= prefs.getInt("launch_count", 1);

            editor.putInt("launch_count", launchCount+1);
            editor.commit();
        }
        else
        {
            Toast.makeText(getBaseContext(), getString(R.string.share_for_credits), Toast.LENGTH_LONG).show();

            SharedPreferences.Editor editor = prefs.edit();

            int launchCount= prefs.getInt("launch_count", 1);

            editor.putInt("launch_count", launchCount+1);
            editor.commit();
        }

        // The first run starts with 10 credits; later runs keep the stored value.
        if (!prefs.contains("credits")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("credits", 10);
            editor.apply();
        }

        // Removing actual_result makes shares started from this screen use the plain share_text
        // instead of an earlier score.
        if (prefs.contains("actual_result")) {

                SharedPreferences.Editor editor = prefs.edit();

                editor.remove("actual_result");
                editor.apply();
        }

        // A leftover is_plus from an unfinished share is dropped so that it cannot earn credits on
        // a later result.
        if (prefs.contains("is_plus")) {

            SharedPreferences.Editor editor = prefs.edit();

            editor.remove("is_plus");
            editor.apply();
        }

        dataStorage = (AppDataStorage) getApplicationContext();

        int credits = 0;

        TextView creditsView = (TextView) findViewById(R.id.credits_view);

        // The count is shown only when the view exists. The key is always present here because it
        // was seeded above.
        if (prefs.contains("credits") && creditsView!=null) {
            credits = prefs.getInt("credits", 0);
            creditsView.setText(String.valueOf(credits));

        }

        gameTypeSpinner = (Button) findViewById(R.id.game_type_spinner);
        quizSpinner = (Button) findViewById(R.id.quiz_spinner);

        quizSpinner.setOnClickListener(new SelectQuizClickListener(this));

        gameTypeSpinner.setOnClickListener(new GameTypeClickListener(this));

        ImageButton aboutButton = (ImageButton) findViewById(R.id.about_btn);
        aboutButton.setOnClickListener(new AboutClickListener(this));

        ImageButton helpButton = (ImageButton) findViewById(R.id.help_btn);
        helpButton.setOnClickListener(new HelpClickListener(this));

        ImageButton preferenceButton = (ImageButton) findViewById(R.id.preference_btn);
        preferenceButton.setOnClickListener(new PreferencesClickListener(this));

        startButton = (Button) findViewById(R.id.start_btn);

        startButton.setOnClickListener(new StartGameClickListener(this));

        Button recordsButton = (Button) findViewById(R.id.records_btn);

        recordsButton.setOnClickListener(new RecordsClickListener(this));

        Button ratingButton = (Button) findViewById(R.id.rating_btn);

        ratingButton.setOnClickListener(new RatingClickListener(this));

        // These button typefaces are replaced by reg.ttf at the end of onCreate.
        startButton.setTypeface(dataStorage.getButtonTypeface(this));
        recordsButton.setTypeface(dataStorage.getButtonTypeface(this));
        ratingButton.setTypeface(dataStorage.getButtonTypeface(this));

        // Offline, neither load task runs and a fixed toast message is shown instead.
        if (isOnline()) {
            LoginLoadTask loginTask = new LoginLoadTask(this);
            loginTask.execute();

            QuizLoadTask quizLoadTask = new QuizLoadTask(this);
            quizLoadTask.execute();
        } else {
            Toast toast = Toast.makeText(getBaseContext(),
                    "Для работы приложения необходимо подключение к интернету", Toast.LENGTH_LONG);
            toast.show();
        }

        quizSpinner.setTypeface(tf);
        gameTypeSpinner.setTypeface(tf);
        recordsButton.setTypeface(tf);
        ratingButton.setTypeface(tf);
        startButton.setTypeface(tf);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(creditsReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
