/*
 * Runs QuizApi's calls against PortalServer over HTTP and checks the parsed objects: quizzes and
 * game types, questions with answers and images, login and sign-up, scores and the score table,
 * and sent answers. The server starts once per class and keeps users, tokens, scores and sent
 * answers in memory for as long as it runs. So whatever one test adds, such as the user petr or
 * admin's Физика scores, is still there for later tests in the same run.
 */
package com.evnorex.game.quiz.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evnorex.game.quiz.entity.Answer;
import com.evnorex.game.quiz.entity.GameType;
import com.evnorex.game.quiz.entity.PlayerRecord;
import com.evnorex.game.quiz.entity.Question;
import com.evnorex.game.quiz.entity.QuestionAnswer;
import com.evnorex.game.quiz.entity.Quiz;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import portal.PortalServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * QuizApi against the quiz portal stand-in (stubs/portal), whose data is stubs/portal/portal.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizApiTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own QuizApi while all share
     * one server.
     */
    private final QuizApi api = new QuizApi();

    @BeforeClass
    public static void startPortal() {
        // start() returns at once when the server already runs, so several test classes may call
        // it.
        PortalServer.start();
    }

    @Test
    public void quizzesAndGameTypes() {
        List<Quiz> quizzes = api.getQuizzes();
        assertEquals(2, quizzes.size());
        assertEquals("Флаги мира", quizzes.get(0).getName());
        assertEquals("1", quizzes.get(0).getId());
        assertEquals("Физика", quizzes.get(1).getName());
        assertEquals("2", quizzes.get(1).getId());

        List<GameType> types = quizzes.get(0).getGameTypes();
        // Флаги мира has four game types; the one at index 1 is not checked.
        assertEquals(4, types.size());
        assertType(types.get(0), "0", "Классика", 3, null, null);
        assertType(types.get(2), "2", "На время", null, 120, null);
        assertType(types.get(3), "3", "Блиц", 2, null, 15);
    }

    @Test
    public void questionsWithOneRightAnswerAndImage() {
        List<Question> questions = api.getQuestions("1");
        // Quiz 1 has eight questions, and each must carry four answers with exactly one marked
        // correct.
        assertEquals(8, questions.size());
        for (Question question : questions) {
            List<Answer> answers = question.getAnswers();
            assertEquals(4, answers.size());
            int right = 0;
            for (Answer answer : answers) {
                right += answer.isCorrect() ? 1 : 0;
            }
            assertEquals(1, right);
        }
        Question first = questions.get(0);
        assertEquals("101", first.getId());
        List<Answer> answers = first.getAnswers();
        assertEquals("Япония", answers.get(0).getContent());
        // The image address names localhost, the host PortalServer writes into every question, and
        // downloadBitmap must decode the PNG served there.
        assertEquals("http://localhost:7080/app-portal/images/101.png", first.getImageUrl());
        assertNotNull(api.downloadBitmap(first.getImageUrl()));
        // A quiz id that does not exist yields an empty list, not null or an exception.
        assertEquals(0, api.getQuestions("9").size());
    }

    @Test
    public void loginAndSignUp() {
        // The password is compared with the user's stored email, and a refused login comes back as
        // null, for a wrong password and for an unknown user alike.
        assertNotNull(api.login("admin", "admin"));
        assertNull(api.login("admin", "wrong"));
        assertNull(api.login("nobody", "nobody"));

        assertEquals("confirm link was send", api.signUp("petr", "petr@example.com"));
        // The email given at sign-up is what login then accepts as the password.
        assertNotNull(api.login("petr", "petr@example.com"));
        // Sign-up is refused when either the login or the email is already taken; the second case
        // is shown by a new login with a seed user's email.
        assertEquals("user already exist", api.signUp("petr", "other@example.com"));
        assertEquals("user already exist", api.signUp("other", "ivan@example.com"));
    }

    @Test
    public void scoresAndRating() {
        String token = api.login("admin", "admin");
        // Without a token, or with one the portal never issued, the score is refused as having no
        // user.
        assertEquals("no user in database", api.addScore(100, null, "Физика"));
        assertEquals("no user in database", api.addScore(100, "unknown", "Физика"));
        assertEquals("wrong quiz type", api.addScore(100, token, "Экономика"));

        // Физика's seed scores: maria 500, ivan 300; admin has none.
        assertEquals("add record", api.addScore(100, token, "Физика"));
        // Trace: 100 has no own best to beat and does not beat 500, so add record. 50 is below
        // admin's 100, so no record. 400 beats 100 but not 500, so add record. An equal 400 gives
        // no record, since only a higher score counts. 600 beats every score, so new record.
        assertEquals("no record", api.addScore(50, token, "Физика"));
        assertEquals("add record", api.addScore(400, token, "Физика"));
        assertEquals("no record", api.addScore(400, token, "Физика"));
        assertEquals("new record", api.addScore(600, token, "Физика"));

        Quiz physics = null;
        // The list is cast from getScores. The loop keeps the last quiz named Физика, and physics
        // stays null if there is none, which fails on the next line.
        for (Quiz quiz : (List<Quiz>) api.getScores(token)) {
            physics = quiz.getName().equals("Физика") ? quiz : physics;
        }
        List<GameType> types = physics.getGameTypes();
        // Each of Физика's three game types lists the same scores, best first, with positions
        // counted from 1. admin appears once, with the best of 600.
        assertEquals(3, types.size());
        for (GameType type : types) {
            List<PlayerRecord> records = type.getRecords();
            assertEquals(3, records.size());
            assertRecord(records.get(0), 1, "admin", 600);
            assertRecord(records.get(1), 2, "maria", 500);
            assertRecord(records.get(2), 3, "ivan", 300);
        }
    }

    @Test
    public void sendResults() {
        List<QuestionAnswer> results = new ArrayList<>();
        // Answers each of quiz 2's questions with its first answer, right or not.
        for (Question question : (List<Question>) api.getQuestions("2")) {
            List<Answer> answers = question.getAnswers();
            results.add(new QuestionAnswer(question, answers.get(0)));
        }
        // Entries sent by earlier tests stay in PortalServer.results, so the count before this
        // call is the baseline.
        int kept = PortalServer.results.size();
        assertTrue(api.sendResults(results));
        assertEquals(kept + 8, PortalServer.results.size());
        // The eighth new entry, at index kept + 7, is the last question with its first answer.
        assertArrayEquals(new String[] {"208", "2081"}, PortalServer.results.get(kept + 7));
    }

    private static void assertType(GameType type, String id, String name, Integer mistakes, Integer time,
            Integer questionTime) {
        assertEquals(id, type.getId());
        assertEquals(name, type.getName());
        assertEquals(mistakes, type.getMistakes());
        assertEquals(time, type.getTime());
        assertEquals(questionTime, type.getQuestionTime());
    }

    private static void assertRecord(PlayerRecord record, int position, String login, int score) {
        // The casts unbox the values, so a null position or score throws NullPointerException
        // instead of failing the assert.
        assertEquals(position, (int) record.getPosition());
        assertEquals(login, record.getLogin());
        assertEquals(score, (int) record.getScore());
    }
}
