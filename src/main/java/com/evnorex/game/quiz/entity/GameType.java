/*
 * A game type is serializable so it can travel to QuestionActivity in the "gameType" extra. Its
 * limits are optional boxed values, and QuestionActivity uses their null-ness to choose which
 * rules and clocks apply. It also holds the player records shown on the rating screen.
 */
package com.evnorex.game.quiz.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A way to play a quiz: lives (mistakes), game time and time per question, in seconds; null where
 * the mode has none. The id, as a number, is the game mode.
 */
public class GameType implements Serializable {
    private final String name;
    private final String id;
    private Integer mistakes;
    private Integer time;
    private Integer questionTime;
    private Quiz quiz;
    /**
     * Final and added to in place, so getRecords returns the live list that RatingActivity hands
     * to its adapter.
     */
    private final List<PlayerRecord> records = new ArrayList<PlayerRecord>();

    public GameType(String name) {
        // Without an id, getGameMode returns null, so the double-point scoring never applies.
        this(name, null);
    }

    public GameType(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public Integer getGameMode() {
        // Parsed again on every call. An id of "0" gives mode 0, which scores 200 points per
        // correct answer. An id that is not a number throws NumberFormatException.
        return id == null ? null : Integer.valueOf(id);
    }

    public Integer getMistakes() {
        return mistakes;
    }

    public void setMistakes(Integer mistakes) {
        this.mistakes = mistakes;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getQuestionTime() {
        return questionTime;
    }

    public void setQuestionTime(Integer questionTime) {
        this.questionTime = questionTime;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }

    public List<PlayerRecord> getRecords() {
        return records;
    }

    public void addRecord(PlayerRecord record) {
        records.add(record);
    }

    @Override
    public String toString() {
        // Returns the name, so anything that turns the game type into a string shows its name.
        return name;
    }
}
