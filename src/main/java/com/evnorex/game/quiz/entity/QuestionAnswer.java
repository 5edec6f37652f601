/*
 * Immutable pair of a question and the answer chosen for it. The game's results list holds one per
 * answered question, in the order they were answered.
 */
package com.evnorex.game.quiz.entity;

/**
 * The answer given to a question in a game.
 */
public class QuestionAnswer {
    private final Question question;
    private final Answer answer;

    public QuestionAnswer(Question question, Answer answer) {
        this.question = question;
        this.answer = answer;
    }

    public Question getQuestion() {
        return question;
    }

    public Answer getAnswer() {
        return answer;
    }
}
