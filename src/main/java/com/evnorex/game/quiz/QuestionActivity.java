/*
 * Runs one game. onCreate reads the game type, sets up the clocks and starts QuestionLoadTask.
 * Once the questions and their images are in place, updateLives shows each question and builds a
 * button per answer. The button listeners change this object's package-visible fields directly and
 * go on through nextQuestionTimer and showNextQuestion. Input and the clock per question are
 * stopped together by setInputEnabled. The game ends in showResult, either when the questions run
 * out or through finishGame when the lives are gone.
 */
package com.evnorex.game.quiz;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnorex.game.quiz.adapter.ImageAdapter;
import com.evnorex.game.quiz.entity.Answer;
import com.evnorex.game.quiz.entity.GameType;
import com.evnorex.game.quiz.entity.Question;
import com.evnorex.game.quiz.storage.QuizApi;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Game screen. It plays the questions of the game type in the "gameType" extra: the lives start at
 * its mistakes, its time makes the game clock and its questionTime the clock per question.
 */
public class QuestionActivity extends AppCompatActivity {

    /**
     * Used by QuestionImageTask to download the question bitmaps.
     */
    final QuizApi helper = new QuizApi();

    AppDataStorage dataStorage;
    SharedPreferences prefs;
    Tracker tracker;
    GameType gameType;

    /**
     * Read by showNextQuestion, updateLives and the image tasks, so it has to be set before the
     * first question is shown.
     */
    List<Question> questions;
    /** How many questions have been shown; the current one is questionNumber - 1. */
    int questionNumber = 0;
    /**
     * One "question: answer" string per answered question, built by buildAnswerRecord in the
     * answer listeners.
     */
    final List<String> answerRecords = new ArrayList<String>();
    /**
     * Kept in the same order as the current question's answers, because WrongAnswerClickListener
     * looks buttons up by answer index.
     */
    final List<Button> answerButtons = new ArrayList<Button>();

    /**
     * Null when the game type has no mistakes value. In that case wrong answers never end the game
     * and the lives text is empty.
     */
    Integer lives;
    /**
     * The count of correct answers, not points; showResult turns it into points by multiplying by
     * 100.
     */
    int score = 0;
    /**
     * These three start as false, 0 and 0 and are read by CorrectAnswerClickListener in its score
     * text. With multiplier 0, the doubled part adds nothing.
     */
    boolean doubleScoreActive = false;
    int doubleMultiplier = 0;
    int doubleFromScore = 0;

    QuestionLoadTask loadTask;
    QuestionImageTask imageTask;
    QuestionPrepareTask prepareTask;

    /**
     * Gives the pause after an answer before the next question; it is built with 1500 ms and 500
     * ms ticks in onCreate.
     */
    QuestionTimer nextQuestionTimer;
    QuestionCountdownTimer timer;
    TimeUpTimer gameTimer;
    /**
     * Length of the clock per question in milliseconds; it stays 0 when the game type has no
     * questionTime.
     */
    long timeLimit;
    /**
     * Both setTimeLimit and startGameTimer write this value, so it holds whichever clock was set
     * last.
     */
    long totalMillis;
    long millisLeft;

    MediaPlayer sound;

    View contentView;
    ProgressBar progressBar;
    ProgressBar timerProgress;
    TextView timerView;
    TextView scoreView;
    TextView livesView;
    TextView hintView;
    ImageView imageView;
    LinearLayout answersLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.question_activity);

        dataStorage = (AppDataStorage) getApplication();
        tracker = dataStorage.getTracker(AnalyticsTracker.APP_TRACKER);
        prefs = getSharedPreferences("quiz_preferences", MODE_PRIVATE);
        gameType = (GameType) getIntent().getSerializableExtra("gameType");
        // The lives start at the game type's mistakes, possibly null.
        lives = gameType.getMistakes();

        contentView = findViewById(R.id.content);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        timerProgress = (ProgressBar) findViewById(R.id.timer_progress);
        timerView = (TextView) findViewById(R.id.timer);
        scoreView = (TextView) findViewById(R.id.score);
        livesView = (TextView) findViewById(R.id.lives);
        hintView = (TextView) findViewById(R.id.hint);
        imageView = (ImageView) findViewById(R.id.image);
        answersLayout = (LinearLayout) findViewById(R.id.answers);

        findViewById(R.id.quit_btn).setOnClickListener(new QuitClickListener(this));
        findViewById(R.id.restart_btn).setOnClickListener(new RestartClickListener(this));

        // Created once per screen and started by CorrectAnswerClickListener on every correct
        // answer.
        sound = MediaPlayer.create(this, R.raw.correct);
        nextQuestionTimer = new QuestionTimer(this, 1500, 500);

        // A time per question takes priority: questionTime 15 gives a 15000 ms countdown. When
        // there is no time per question and no game time, the clock views are hidden. When there
        // is only a game time, they stay visible for the game clock.
        if (gameType.getQuestionTime() != null) {
            timeLimit = gameType.getQuestionTime() * 1000L;
            timer = new QuestionCountdownTimer(this, timeLimit, 1000);
            setTimeLimit(timeLimit);
        } else if (gameType.getTime() == null) {
            timerView.setVisibility(View.GONE);
            timerProgress.setVisibility(View.GONE);
        }

        // The only start of loading. Nothing is shown until the questions and the first images
        // have arrived.
        loadTask = new QuestionLoadTask(this);
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every timer is cancelled so none of them fires into a destroyed activity; timer and
        // gameTimer may be null when their mode is off.
        nextQuestionTimer.cancel();
        if (timer != null) {
            timer.cancel();
        }
        if (gameTimer != null) {
            gameTimer.cancel();
        }
    }

    /**
     * Answers and the clock per question stop while input is off and go on when it is back.
     */
    void setInputEnabled(boolean enabled) {
        for (Button button : answerButtons) {
            button.setEnabled(enabled);
        }
        // Turning input on does not restart the clock per question; showNextQuestion, updateLayout
        // and QuestionImageTask start it themselves.
        if (!enabled && timer != null) {
            timer.cancel();
        }
    }

    /**
     * Resets the clock per question to the full limit.
     */
    void setTimeLimit(long millis) {
        totalMillis = millis;
        millisLeft = millis;
        // Also puts back the normal colours in case the last question ran out of time in red.
        setTimerActive(true);
        timerView.setText(formatTime(millis));
        // Progress goes back to 0, so the bar fills as time runs down.
        timerProgress.setProgress(0);
    }

    void setTimerActive(boolean active) {
        // Black with the normal bar while running; red with the red bar otherwise.
        timerView.setTextColor(active ? Color.BLACK : Color.RED);
        timerProgress.setProgressDrawable(getResources().getDrawable(active
                ? R.drawable.timer_progressbar : R.drawable.timer_proggressbar_red));
    }

    /**
     * Creates the game clock; the caller starts it.
     */
    void startGameTimer(long millis) {
        totalMillis = millis;
        // Each call makes a new TimeUpTimer with its own dialog builder for the time-up dialog.
        // updateLives calls it only for the first question.
        gameTimer = new TimeUpTimer(this, millis, 1000, new AlertDialog.Builder(this));
    }

    String formatTime(long millis) {
        // 75000 ms becomes 75 s and shows as "01:15". Minutes are not capped, so 3600000 ms shows
        // as "60:00".
        long seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    String buildAnswerRecord(String question, String answer) {
        // The listeners pass the question side in, so the record reads as that text, a colon, then
        // the answer text taken from the button.
        return question + ": " + answer;
    }

    void setHintVisible(boolean visible) {
        hintView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The view argument is ignored; this overload behaves like the one above.
     */
    void setHintVisible(boolean visible, View view) {
        setHintVisible(visible);
    }

    void updateLivesView() {
        // Shows, for example, the lives string, a space and 3, or nothing at all in a mode without
        // lives.
        livesView.setText(lives == null ? "" : getString(R.string.lives) + " " + lives);
    }

    /**
     * Goes on to the next question, waiting for its image when it has not come yet.
     */
    void showNextQuestion() {
        if (timer != null) {
            timer.cancel();
        }
        // questionNumber counts the questions already shown, so it also indexes the next one. If
        // that image has not downloaded yet, input is turned off and QuestionWaitTask waits for
        // it. When every question has been shown, the check fails and updateLives shows the
        // result.
        if (questionNumber < questions.size() && questions.get(questionNumber).getImage() == null) {
            setInputEnabled(false);
            new QuestionWaitTask(this).execute(questionNumber);
            return;
        }
        // The clock per question starts again at the full limit for each new question.
        if (timer != null) {
            setTimeLimit(timeLimit);
            timer.start();
        }
        updateLives();
    }

    /**
     * Shows the next question and the lives, or the result when every question has been answered.
     * The first question starts the game clock and the loading of the other images.
     */
    void updateLives() {
        // Checked first, so running past the last question shows the result and never reads past
        // the end of the list.
        if (questionNumber >= questions.size()) {
            showResult(getString(R.string.questions_are_over));
            return;
        }
        // Only the first question starts the background work and the game clock, so they each run
        // once per game.
        if (questionNumber == 0) {
            // QuestionImageTask downloads only the first six images when there are more. With 10
            // questions, rest is {6, 7, 8, 9}, and those are passed to QuestionPrepareTask.
            if (questions.size() > 6) {
                Integer[] rest = new Integer[questions.size() - 6];
                for (int i = 0; i < rest.length; i++) {
                    rest[i] = i + 6;
                }
                prepareTask = new QuestionPrepareTask(this);
                prepareTask.execute(rest);
            }
            if (gameType.getTime() != null) {
                startGameTimer(gameType.getTime() * 1000L);
                gameTimer.start();
            }
        }
        // Post-increment: after this line questionNumber - 1 is the question on screen, which the
        // answer listeners rely on.
        Question question = questions.get(questionNumber++);
        imageView.setImageBitmap(question.getImage());
        // The old buttons and their list go together, so indexes into answerButtons match the new
        // answers.
        answersLayout.removeAllViews();
        answerButtons.clear();
        List<Answer> answers = question.getAnswers();
        for (Answer answer : answers) {
            Button button = new Button(this);
            button.setText(answer.getContent());
            // The content description carries the answer text that the listeners read back into
            // answerRecords.
            button.setContentDescription(answer.getContent());
            button.setTypeface(dataStorage.getButtonTypeface(this));
            // Each button gets a listener bound to this question and answer; correct answers also
            // get a new dialog builder for the doubler offer.
            button.setOnClickListener(answer.isCorrect()
                    ? new CorrectAnswerClickListener(this, question, answer, new AlertDialog.Builder(this))
                    : new WrongAnswerClickListener(this, question, answer, answers));
            button.setOnTouchListener(new PressTouchListener(this));
            answersLayout.addView(button);
            answerButtons.add(button);
        }
        setHintVisible(true);
        updateLivesView();
    }

    /**
     * Lets play go on after lives were bought.
     */
    void updateLayout() {
        // Buying lives can finish after the screen has begun closing; input and the clock are then
        // left off.
        if (!isFinishing()) {
            setInputEnabled(true);
            if (timer != null) {
                setTimeLimit(timeLimit);
                timer.start();
            }
        }
    }

    /**
     * The last life is lost: lives are offered for credits, else the game ends.
     */
    void finishGame(String cause) {
        setInputEnabled(false);
        // A missing credits key counts as 0. At least 4 credits are needed to see the offer with
        // one, two or three lives or end game.
        int credits = prefs.getInt("credits", 0);
        if (credits >= 4) {
            ImageAdapter adapter = new ImageAdapter(this, R.drawable.one_life, R.drawable.two_lives,
                    R.drawable.three_lives, R.drawable.end_game);
            new AlertDialog.Builder(this).setCancelable(false)
                    .setAdapter(adapter, new CreditsPurchaseListener(this, credits, cause))
                    .create().show();
        } else {
            // Without enough credits the game ends at once with the cause given.
            showResult(cause);
        }
    }

    /**
     * The result screen gets the score in points (for example score 7 becomes 700), and finish()
     * takes this screen off the back stack.
     */
    private void showResult(String cause) {
        Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
        intent.putExtra("score", score * 100);
        intent.putExtra("cause", cause);
        startActivity(intent);
        finish();
    }
}
