/*
 * Stores finished game results in a local SQLite table and reads back the best ones. The helper
 * creates the results table on first open. insertResult adds one row, and loadResults returns at
 * most RESULTS_LIMIT rows ordered by score. Each method opens its own database handle and closes
 * it before returning.
 */
package com.evnorex.game.quiz.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evnorex.game.quiz.entity.GameResult;

import java.util.ArrayList;

public class ResultsDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "quizDb";
    /**
     * The maximum number of rows loadResults returns. It is concatenated into the SQL text, so it
     * must stay a plain integer.
     */
    private static final Integer RESULTS_LIMIT = 30;

    /**
     * The caller chooses the version. Raising it calls onUpgrade, which leaves the existing table
     * unchanged.
     */
    public ResultsDatabase(Context context, Integer version) {
        super(context, DATABASE_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table results(id integer primary key autoincrement, login text, score integer, game_type string, quiz_name string, time integer);");
    }

    private ContentValues toContentValues(Integer score, String login, String gameType, String quizName, int time) {
        ContentValues values = new ContentValues();
        values.put("login", login);
        values.put("score", score);
        values.put("game_type", gameType);
        values.put("quiz_name", quizName);
        values.put("time", time);
        return values;
    }

    public long insertResult(Integer score, String login, String gameType, String quizName, int time) {
        SQLiteDatabase db = getWritableDatabase();
        long resultId;
        try {
            // insert returns the new row id, or -1 if the row could not be written. The handle is
            // closed only when insert returns normally.
            resultId = db.insert("results", null, toContentValues(score, login, gameType, quizName, time));
            db.close();
        } catch (NullPointerException e) {
            throw new RuntimeException();
        }
        return resultId;
    }

    public ArrayList loadResults() {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList ret = new ArrayList();
        // Highest scores come first; rows with equal scores come in no guaranteed order.
        String results = "select login,score,game_type,quiz_name,time from results order by score desc LIMIT ";
        results += RESULTS_LIMIT.toString();
        Cursor c = db.rawQuery(results, new String[]{});
        // moveToFirst is false for an empty table, so an empty list is returned, and the cursor
        // and database are still closed.
        if (c.moveToFirst()) {
            int loginColIndex = c.getColumnIndex("login");
            int scoreColIndex = c.getColumnIndex("score");
            int gameTypeColIndex = c.getColumnIndex("game_type");
            int quizNameColIndex = c.getColumnIndex("quiz_name");
            int timeColIndex = c.getColumnIndex("time");
            do {
                GameResult result = new GameResult();
                result.setLogin(c.getString(loginColIndex));
                result.setScore(c.getInt(scoreColIndex));
                result.setGameType(c.getString(gameTypeColIndex));
                result.setQuizName(c.getString(quizNameColIndex));
                result.setTime(c.getInt(timeColIndex));
                ret.add(result);
            } while(c.moveToNext());
        }
        c.close();
        db.close();
        return ret;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
