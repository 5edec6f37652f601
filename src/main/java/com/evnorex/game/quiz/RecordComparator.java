/*
 * Orders game results by score, from highest to lowest.
 */
package com.evnorex.game.quiz;

import com.evnorex.game.quiz.entity.GameResult;

import java.util.Comparator;

public class RecordComparator implements Comparator<GameResult> {
    final PersonalRecordsActivity activity;

    public RecordComparator(PersonalRecordsActivity activity) {
        this.activity = activity;
    }

    public int compareDescending(GameResult object1, GameResult object2) {
        // The arguments are swapped so that larger scores come first: for scores 5 and 8,
        // 8.compareTo(5) is positive, so 8 sorts before 5.
        return object2.getScore().compareTo(object1.getScore());
    }

    @Override
    public int compare(GameResult object1, GameResult object2) {
        return compareDescending(object1, object2);
    }
}
