/*
 * Mutable holder for one question: its id, image address, the Bitmap set later, text and answers.
 * The image is null until setImage is called, and GameTest sets it back to null to act as a failed
 * download.
 */
package com.evnorex.game.quiz.entity;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A question: its image, loaded from imageUrl, and its answers.
 */
public class Question {
    private String id;
    private String imageUrl;
    private Bitmap image;
    private List<Answer> answers;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public String getText() {
        return text;
    }

    /**
     * The content of the right answer, or null when none is marked right.
     */
    public String getCorrectAnswer() {
        for (Answer answer : answers) {
            if (answer.isCorrect()) {
                return answer.getContent();
            }
        }
        return null;
    }
}
