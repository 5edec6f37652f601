/*
 * Lives for the whole process and is reached by the screens through a cast of getApplication().
 * Lists and selections are plain fields with no copying, so a screen that changes a returned list
 * changes it for every other screen. Trackers and typefaces are built on first request and then
 * reused. The answers of a game build up through saveAnswer until prepareNewGame clears them.
 */
package com.evnorex.game.quiz;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.evnorex.game.quiz.entity.Answer;
import com.evnorex.game.quiz.entity.GameType;
import com.evnorex.game.quiz.entity.Question;
import com.evnorex.game.quiz.entity.QuestionAnswer;
import com.evnorex.game.quiz.entity.Quiz;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application. It keeps the state shared by the screens: the quizzes, the chosen quiz and game
 * type, the answers of the current game and the chosen account, and it makes the trackers and
 * typefaces once.
 */
public class AppDataStorage extends Application {

    /**
     * One tracker per AnalyticsTracker key, all built from the same ga_tracking_id string, so a
     * second key gets a second tracker with the same id.
     */
    private final Map<AnalyticsTracker, Tracker> trackers = new HashMap<AnalyticsTracker, Tracker>();

    private Typeface typeface;
    private Typeface boldTypeface;

    private List<Quiz> quizzes = new ArrayList<Quiz>();
    private Quiz quiz;
    private List<GameType> gameTypes = new ArrayList<GameType>();
    private GameType gameType;
    private final List<QuestionAnswer> results = new ArrayList<QuestionAnswer>();
    private String accountName;

    /**
     * Synchronized so two threads asking for the same key at once get one tracker and not two.
     */
    public synchronized Tracker getTracker(AnalyticsTracker trackerId) {
        if (!trackers.containsKey(trackerId)) {
            trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id)));
        }
        return trackers.get(trackerId);
    }

    /**
     * The regular font is read from assets on the first call only; later calls return the cached
     * object and ignore the context passed in.
     */
    public Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/reg.ttf");
        }
        return typeface;
    }

    /**
     * Button, score and result text all share one bold typeface, so changing getBoldTypeface
     * changes all three.
     */
    public Typeface getButtonTypeface(Context context) {
        return getBoldTypeface(context);
    }

    public Typeface getScoreTypeface(Context context) {
        return getBoldTypeface(context);
    }

    public Typeface getResultTypeface(Context context) {
        return getBoldTypeface(context);
    }

    private Typeface getBoldTypeface(Context context) {
        if (boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/b.ttf");
        }
        return boldTypeface;
    }

    /**
     * Returns the stored list itself, not a copy; setQuizzes replaces the reference and does not
     * merge lists.
     */
    public List<Quiz> getQuizzes() {
        return quizzes;
    }

    public void setQuizzes(List<Quiz> quizzes) {
        this.quizzes = quizzes;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }

    public List<GameType> getGameTypes() {
        return gameTypes;
    }

    public void setGameTypes(List<GameType> gameTypes) {
        this.gameTypes = gameTypes;
    }

    public GameType getGameType() {
        return gameType;
    }

    public void setGameType(GameType gameType) {
        this.gameType = gameType;
    }

    /**
     * Appends in call order and never checks for duplicates, so answering the same question twice
     * stores two entries.
     */
    public void saveAnswer(Question question, Answer answer) {
        results.add(new QuestionAnswer(question, answer));
    }

    public List<QuestionAnswer> getResults() {
        return results;
    }

    /**
     * Clears in place. Anyone holding the list from getResults sees it empty afterwards.
     */
    public void prepareNewGame() {
        results.clear();
    }

    /**
     * The names of the accounts on the device.
     */
    public CharSequence[] getAccountNames() {
        // With no accounts on the device, the result is an empty array and not null.
        Account[] accounts = AccountManager.get(this).getAccounts();
        CharSequence[] names = new CharSequence[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
        }
        return names;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
