/*
 * A finished game with its player login, score, game type name, quiz name and time. All fields are
 * boxed and stay null until set.
 */
package com.evnorex.game.quiz.entity;

/**
 * A finished game as ResultsDatabase keeps it; time is in seconds.
 */
public class GameResult {
    private String login;
    /**
     * Boxed, so a result without a stored score returns null, not 0.
     */
    private Integer score;
    private String gameType;
    private String quizName;
    /**
     * Null until setTime is called, so readers such as a sorter must handle a missing time.
     */
    private Integer time;

    public void setLogin(String login) {
        this.login = login;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }
}
