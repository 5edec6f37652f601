/*
 * Plain serializable holder with boxed fields, so score, login and position are each null until
 * set. RatingTest builds its "position login score" rows from these three getters.
 */
package com.evnorex.game.quiz.entity;

import java.io.Serializable;

/**
 * One line of the online score table.
 */
public class PlayerRecord implements Serializable {
    private Integer score;
    private String login;
    private Integer position;

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
