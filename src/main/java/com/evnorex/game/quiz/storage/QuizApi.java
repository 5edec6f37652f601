/*
 * Talks to the quiz portal over HTTP and turns its XML or text replies into app objects. Every
 * call opens its own connection, blocks until the reply is read, and keeps no state between calls
 * apart from the constant URL and key fields. The read calls (getQuizzes, getQuestions, getScores)
 * parse the reply into a DOM and walk it by tag name. The write calls (addScore, login, signUp)
 * return the raw reply text, and sendResults posts an XML document built from the player's
 * answers. Failures never throw to the caller; they come back as null, false or a partial list,
 * depending on the method.
 */
package com.evnorex.game.quiz.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evnorex.game.quiz.entity.Answer;
import com.evnorex.game.quiz.entity.GameType;
import com.evnorex.game.quiz.entity.PlayerRecord;
import com.evnorex.game.quiz.entity.Question;
import com.evnorex.game.quiz.entity.QuestionAnswer;
import com.evnorex.game.quiz.entity.Quiz;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class QuizApi {
    /**
     * Every endpoint name is appended directly to this base, so it must keep its trailing slash.
     */
    private final String baseUrl = "http://quiz-portal.example:7080/app-portal/api/";
    /**
     * Tag and attribute names shared by the parsing in getQuizzes and getScores. typeKey is used
     * as an element name; the others are used as attribute names.
     */
    final String nameKey = "name";
    final String idKey = "id";
    final String typeKey = "type";
    final String mistakesKey = "mistakes";
    final String questionTimeKey = "questionTime";
    final String timeKey = "time";

    /**
     * Serialises a DOM document to an indented UTF-8 XML string and keeps the XML declaration. Any
     * failure is rethrown unchecked, so inside sendResults it reaches that method's catch and
     * gives false.
     */
    public static String documentToString(Document document) {
        try {
            StringWriter stringWriter = new StringWriter();
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(new DOMSource(document), new StreamResult(stringWriter));
            return stringWriter.toString();
        } catch (Exception ex) {
            throw new RuntimeException("Error converting to String", ex);
        }
    }

    /**
     * The score goes into the query as is, while the quiz name and token are URL-encoded.
     * String.valueOf turns a null name or token into the text "null" before encoding. Returns the
     * whole reply with line breaks dropped, or null on any failure, including an error status,
     * because getInputStream then throws.
     */
    public String addScore(Integer score, String token, String quizName) {
        try {
            URL url = new URL(baseUrl + "addScore?p=" + score + "&t=" + URLEncoder.encode(String.valueOf(quizName), "UTF-8")
                    + "&s=" + URLEncoder.encode(String.valueOf(token), "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/atom");
            InputStream xml = conn.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(xml);
            String inputLine;
            StringBuilder answer = new StringBuilder();
            BufferedReader in = new BufferedReader(inputStreamReader);
            while ((inputLine = in.readLine()) != null) {
                answer.append(inputLine);
            }
            return answer.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Follows the same request-and-read pattern as addScore: the credentials are URL-encoded into
     * the query and the reply lines are joined without separators. The body is returned
     * uninterpreted for the caller to judge, and null means the request or the read failed.
     */
    public String login(String userName, String password) {
        try {
            URL url = new URL(baseUrl + "login?u=" + URLEncoder.encode(String.valueOf(userName), "UTF-8")
                    + "&p=" + URLEncoder.encode(String.valueOf(password), "UTF-8") + "&l=ru");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/atom");
            InputStream xml = conn.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(xml);
            String inputLine;
            StringBuilder answer = new StringBuilder();
            BufferedReader in = new BufferedReader(inputStreamReader);
            while ((inputLine = in.readLine()) != null) {
                answer.append(inputLine);
            }
            return answer.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches the questions for quizId, which goes into the query unencoded, and maps each
     * question element to a Question with its answers. On any exception it returns the list built
     * so far, so callers get an empty or partial list, never null.
     */
    public ArrayList getQuestions(String quizId) {
        ArrayList ret = new ArrayList();
        try {
            URL url = new URL(baseUrl + "getQuestions?q=30&" + "id=" + quizId);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/atom");

            InputStream xml = conn.getInputStream();
            DocumentBuilderFactory dbf =
                    DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc =
                    db.parse(xml);
            doc.getDocumentElement().normalize();
            // getElementsByTagName searches all descendants, so question elements are found at any
            // depth, in document order.
            NodeList questions = doc.getElementsByTagName("question");
            for (int temp = 0; temp < questions.getLength(); temp++) {
                Question question = new Question();
                question.setId(((Element) questions.item(temp)).getAttribute("id"));
                question.setImageUrl((((Element) questions.item(temp)).getAttribute("image")));
                ArrayList answers = new ArrayList();
                // Only the first answers child is read. If a question has none, answersNode is
                // null, the next line throws, and the call returns the questions collected before
                // it.
                Node answersNode = ((Element) questions.item(temp)).getElementsByTagName("answers").item(0);
                NodeList answersNodes = ((Element) answersNode).getElementsByTagName("answer");
                for (int temp2 = 0; temp2 < answersNodes.getLength(); temp2++) {
                    // An answer counts as right only when its right attribute is exactly "1". A
                    // value such as "true" or "0", or a missing attribute, gives false.
                    Answer answer = new Answer((((Element) answersNodes.item(temp2)).getAttribute("content")), ((Element) answersNodes.item(temp2)).getAttribute("right").equals("1"), ((Element) answersNodes.item(temp2)).getAttribute("id"));
                    answers.add(answer);
                }
                question.setAnswers(answers);
                ret.add(question);
            }
            return ret;
        } catch (Exception e) {
            return ret;
        }
    }

    /**
     * Builds Quiz objects that each hold their GameTypes, and links every GameType back to its
     * quiz so either side can reach the other. Like getQuestions, it returns the partial list on
     * any failure.
     */
    public List getQuizzes() {
        ArrayList ret = new ArrayList();
        try {
            URL url = new URL(baseUrl + "getQuiz");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/atom");

            InputStream xml = conn.getInputStream();
            DocumentBuilderFactory dbf =
                    DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc =
                    db.parse(xml);
            doc.getDocumentElement().normalize();
            NodeList quizes = doc.getElementsByTagName("quiz");
            for (int temp = 0; temp < quizes.getLength(); temp++) {
                Quiz quiz = new Quiz(((Element) quizes.item(temp)).getAttribute(nameKey), ((Element) quizes.item(temp)).getAttribute(idKey));
                NodeList gameTypes = ((Element) quizes.item(temp)).getElementsByTagName(typeKey);
                for (int temp2 = 0; temp2 < gameTypes.getLength(); temp2++) {
                    GameType gameType = new GameType(((Element) gameTypes.item(temp2)).getAttribute(nameKey), ((Element) gameTypes.item(temp2)).getAttribute(idKey));
                    String mistakes = ((Element) gameTypes.item(temp2)).getAttribute(mistakesKey);
                    // An empty or missing number becomes null rather than zero. For example,
                    // mistakes="3" gives 3 and mistakes="" gives null. mistakes="x" throws
                    // NumberFormatException, which drops the current quiz and ends parsing.
                    gameType.setMistakes(mistakes == null || mistakes.equals("") ? null : Integer.parseInt(mistakes));
                    String time = ((Element) gameTypes.item(temp2)).getAttribute(timeKey);
                    gameType.setTime(time == null || time.equals("") ? null : Integer.parseInt(time));
                    String questionTime = ((Element) gameTypes.item(temp2)).getAttribute(questionTimeKey);
                    gameType.setQuestionTime(questionTime == null || questionTime.equals("") ? null : Integer.parseInt(questionTime));
                    gameType.setQuiz(quiz);
                    quiz.addGameType(gameType);
                }
                ret.add(quiz);
            }
            return ret;
        } catch (Exception e) {
            return ret;
        }
    }

    /**
     * Each element of results must be a QuestionAnswer. Its question and answer ids become the
     * id_q and id_a attributes of one result element under a data root, and the serialised
     * document is posted as the body. Success means exactly HTTP 200. Any other status, a wrong
     * element type, or a null question or answer gives false.
     */
    public boolean sendResults(List results) {
        try {
            URL url = new URL(baseUrl + "sendResult");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            conn.setRequestProperty("Accept-Language", "ru-RU,ru;q=0.8,en-US;q=0.5,en;q=0.3");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

            // getOutputStream is only allowed because setDoOutput(true) was called above.
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document d = builder.newDocument();

            Element root = d.createElement("data");

            for (Object qa: results) {
                Element resultElement = d.createElement("result");
                resultElement.setAttribute("id_q", ((QuestionAnswer)qa).getQuestion().getId());
                resultElement.setAttribute("id_a", ((QuestionAnswer)qa).getAnswer().getId());
                root.appendChild(resultElement);
            }

            // The root is attached after all result elements are appended. With an empty list, the
            // body is just an empty data element.
            d.appendChild(root);

            wr.write(documentToString(d));
            wr.flush();
            wr.close();
            // getResponseCode completes the request. The body is then read and discarded; for
            // error statuses getInputStream throws, which the catch turns into false.
            int res = conn.getResponseCode();
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer sb = new StringBuffer();
            String output = "";
            while ((output = br.readLine()) != null) {
                sb.append(output);
            }
            br.close();

            return res == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when the URL cannot be opened, the stream is not a decodable image, or decoding
     * runs out of memory. try-with-resources closes the stream in every case.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        // Image links may point at localhost; send them to the API host instead.
        url = url.replace("localhost", "quiz-portal.example");
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException|OutOfMemoryError e1) {
        }
        return bitmap;
    }

    /**
     * Registers a login and email using the same GET pattern as login, and returns the raw reply
     * body or null on failure.
     */
    public String signUp(String login, String email) {
        try {
            URL url = new URL(baseUrl + "signUp?l=" + URLEncoder.encode(String.valueOf(login), "UTF-8")
                    + "&e=" + URLEncoder.encode(String.valueOf(email), "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/atom");
            InputStream response = conn.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(response);
            String inputLine;
            StringBuilder answer = new StringBuilder();
            BufferedReader in = new BufferedReader(inputStreamReader);
            while ((inputLine = in.readLine()) != null) {
                answer.append(inputLine);
            }
            return answer.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a Quiz to GameType to PlayerRecord tree from score elements, using only the names of
     * quizzes and types. Unlike getQuizzes, any failure returns null rather than a partial list,
     * so callers must check for null.
     */
    public List getScores(String token) {
        ArrayList ret = new ArrayList();
        try {
            URL url = new URL(baseUrl + "getScore?s=" + URLEncoder.encode(String.valueOf(token), "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/atom");

            InputStream xml = conn.getInputStream();
            DocumentBuilderFactory dbf =
                    DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc =
                    db.parse(xml);
            doc.getDocumentElement().normalize();
            NodeList quizesNodes = doc.getElementsByTagName("quiz");
            for (int i = 0; i < quizesNodes.getLength(); i++) {
                Quiz quiz = new Quiz(((Element)quizesNodes.item(i)).getAttribute(nameKey));
                NodeList gameTypesNodes = ((Element)quizesNodes.item(i)).getElementsByTagName(typeKey);
                for (int j = 0; j < gameTypesNodes.getLength(); j++) {
                    GameType gameType = new GameType(((Element)gameTypesNodes.item(j)).getAttribute(nameKey));
                    NodeList recordsNodes = ((Element)gameTypesNodes.item(j)).getElementsByTagName("score");
                    for (int k = 0; k < recordsNodes.getLength(); k++) {
                        PlayerRecord record = new PlayerRecord();
                        // points and position must be integers. A missing or non-numeric value
                        // throws, and the whole call then returns null.
                        record.setScore(Integer.parseInt(((Element)recordsNodes.item(k)).getAttribute("points")));
                        record.setLogin(((Element) recordsNodes.item(k)).getAttribute("user"));
                        record.setPosition(Integer.parseInt(((Element) recordsNodes.item(k)).getAttribute("position")));
                        gameType.addRecord(record);
                    }
                    quiz.addGameType(gameType);
                }
                ret.add(quiz);
            }
            return ret;
        } catch (Exception e) {
            return null;
        }
    }
}
