/*
 * Holds one answer choice of a question: the text shown on its button, whether it is the correct
 * one, and its id.
 */
package com.evnorex.game.quiz.entity;

public class Answer {
    private final String content;
    private final boolean correct;
    /**
     * The id is kept but not read by the listeners in this package.
     */
    private final String id;

    public Answer(String content, boolean correct, String id) {
        this.content = content;
        this.correct = correct;
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public boolean isCorrect() {
        return correct;
    }

    public String getId() {
        return id;
    }
}
