/*
 * Shows the online score table. onCreate sets up the quiz and game type pickers and starts
 * RatingLoadTask, which is expected to fill ratings. The pickers open dialogs that report back
 * through onDialogConfirmed. That method updates the selection kept in AppDataStorage and then
 * redraws the button labels and the record list. The selection is shared with the rest of the app,
 * so a choice made here is also the current quiz and game type elsewhere.
 */
package com.evnorex.game.quiz;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ListView;

import com.evnorex.game.quiz.adapter.RecordAdapter;
import com.evnorex.game.quiz.dialog.SelectGameTypeDialogListener;
import com.evnorex.game.quiz.dialog.SelectQuizDialogFragment;
import com.evnorex.game.quiz.dialog.SelectQuizDialogListener;
import com.evnorex.game.quiz.entity.GameType;
import com.evnorex.game.quiz.entity.PlayerRecord;
import com.evnorex.game.quiz.entity.Quiz;
import com.evnorex.game.quiz.storage.QuizApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The online score table of the chosen quiz and game type.
 */
public class RatingActivity extends AppCompatActivity implements
        SelectGameTypeDialogListener, SelectQuizDialogListener {

    /**
     * A QuizApi owned by this screen, separate from the ones made by the other screens.
     */
    final QuizApi quizApi = new QuizApi();
    /**
     * Filled with the portal's quizzes, each holding its game types and their records. showRatings
     * only reads it.
     */
    final List<Quiz> ratings = new ArrayList<Quiz>();

    AppDataStorage dataStorage;
    Button selectQuizButton;
    Button selectGameTypeButton;
    ListView recordsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rating_activity);

        dataStorage = (AppDataStorage) getApplication();

        selectQuizButton = (Button) findViewById(R.id.quiz_spinner);
        selectQuizButton.setOnClickListener(new RatingQuizClickListener(this));
        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it
        // to keep the picker disabled.
        selectQuizButton.setClickable(false);

        selectGameTypeButton = (Button) findViewById(R.id.game_type_spinner);
        selectGameTypeButton.setOnClickListener(new RatingGameTypeClickListener(this));
        selectGameTypeButton.setClickable(false);

        recordsView = (ListView) findViewById(R.id.records);

        // Labels come from the selection already in AppDataStorage, so a quiz chosen on another
        // screen shows here at once.
        showButtons();

        new RatingLoadTask(this).execute();
    }

    private void showButtons() {
        // Only the quiz is checked for null; the game type is assumed to be set whenever a quiz
        // is, as onDialogConfirmed sets both.
        if (dataStorage.getQuiz() != null) {
            selectQuizButton.setText(dataStorage.getQuiz().getName());
            selectGameTypeButton.setText(dataStorage.getGameType().getName());
        }
    }

    /**
     * Shows the records of the chosen quiz and game type, as the portal orders them.
     */
    void showRatings() {
        List<PlayerRecord> records = new ArrayList<PlayerRecord>();
        for (Quiz quiz : ratings) {
            // Quizzes and game types are matched by name, not by object, since ratings holds
            // separate objects. When names repeat, the last match wins. With no match, an empty
            // list is shown.
            if (dataStorage.getQuiz() != null && quiz.getName().equals(dataStorage.getQuiz().getName())) {
                for (GameType gameType : quiz.getGameTypes()) {
                    if (gameType.getName().equals(dataStorage.getGameType().getName())) {
                        records = gameType.getRecords();
                    }
                }
            }
        }
        recordsView.setAdapter(new RecordAdapter(this, R.layout.record_list_item, records));
    }

    /**
     * A chosen quiz brings its game types, the first becoming current, as on the menu.
     */
    @Override
    public void onDialogConfirmed(DialogFragment dialog) {
        // Only the quiz dialog resets the game types; the game type dialog just redraws. The exact
        // class is compared, so a subclass would not count.
        if (dialog.getClass().equals(SelectQuizDialogFragment.class)) {
            // The game types are copied into a new list. A quiz with no game types would throw at
            // get(0).
            List<GameType> gameTypes = new ArrayList<GameType>(dataStorage.getQuiz().getGameTypes());
            dataStorage.setGameType(gameTypes.get(0));
            dataStorage.setGameTypes(gameTypes);
        }
        showButtons();
        showRatings();
    }

    @Override
    public void onDialogCancelled(DialogFragment dialog) {
    }
}
