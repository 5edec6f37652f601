/*
 * Stand-in for the quiz portal, the game's server (QuizApi's http://quiz-portal.example:7080/app-portal/api/),
 * so that QuizApi can be run on this machine. It listens on port 7080 of the address that quiz-portal.example
 * resolves to: stubs/portal/hosts maps it to 127.0.0.1 (JVM option -Djdk.net.hosts.file=stubs/portal/hosts).
 *
 * Quizzes, game types, questions, users and seed scores come from stubs/portal/portal.xml (path relative to
 * the working directory, the project root). Users, login tokens, scores and sent results live in memory.
 *
 * Under /app-portal/api/:
 *   getQuiz                      the quizzes and their game types
 *   getQuestions?q=N&id=QUIZID   up to N questions of the quiz, with answers and an image address
 *   login?u=&p=                  a fresh token when p is the user's email, else status 401
 *   signUp?l=&e=                 "user already exist" or "confirm link was send"
 *   addScore?p=&t=QUIZNAME&s=TOKEN  "no user in database", "wrong quiz type", "new record", "add record", "no record"
 *   getScore?s=TOKEN             the score table: every quiz, each game type listing the quiz's scores best first
 *   sendResult                   POST <data><result id_q= id_a=/>...</data>, answers "ok"
 * and /app-portal/images/ID.png, a 64x64 PNG of one colour for question ID.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PortalServer {
    private static final String DATA_FILE = "stubs/portal/portal.xml";
    private static final String API = "/app-portal/api/";
    private static final String IMAGES = "/app-portal/images/";

    private static HttpServer server;
    private static List<Element> quizzes;
    private static final Map<String, String> users = new LinkedHashMap<>();   // login -> email
    private static final Map<String, String> tokens = new HashMap<>();        // token -> login
    private static final Map<String, Map<String, Integer>> scores = new HashMap<>(); // quiz id -> login -> best
    public static final List<String[]> results = new ArrayList<>();          // sent answers: {id_q, id_a}

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            load();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("quiz-portal.example"), 7080), 0);
        } catch (BindException e) {
            return; // already running, e.g. started by this class loaded in another class loader
        } catch (Exception e) {
            throw new RuntimeException("quiz portal stand-in: cannot start", e);
        }
        server.createContext("/app-portal/", PortalServer::handle);
        server.start();
    }

    /** Stops answering, as an unreachable portal; start() brings it back with the data file's state. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("Quiz portal stand-in on http://quiz-portal.example:7080" + API);
    }

    private static void load() throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(DATA_FILE)).getDocumentElement();
        for (Element user : elements(root, "user")) {
            users.put(user.getAttribute("login"), user.getAttribute("email"));
        }
        quizzes = elements(root, "quiz");
        for (Element quiz : quizzes) {
            Map<String, Integer> table = new LinkedHashMap<>();
            for (Element score : elements(quiz, "score")) {
                table.put(score.getAttribute("user"), Integer.parseInt(score.getAttribute("points")));
            }
            scores.put(quiz.getAttribute("id"), table);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            if (path.startsWith(IMAGES) && path.endsWith(".png")) {
                image(exchange, path.substring(IMAGES.length(), path.length() - ".png".length()));
                return;
            }
            switch (path.startsWith(API) ? path.substring(API.length()) : "") {
                case "getQuiz" -> send(exchange, 200, "application/xml", getQuiz());
                case "getQuestions" -> send(exchange, 200, "application/xml",
                        getQuestions(params.get("id"), Integer.parseInt(params.get("q"))));
                case "login" -> login(exchange, params.get("u"), params.get("p"));
                case "signUp" -> send(exchange, 200, "text/plain", signUp(params.get("l"), params.get("e")));
                case "addScore" -> send(exchange, 200, "text/plain",
                        addScore(params.get("p"), params.get("t"), params.get("s")));
                case "getScore" -> send(exchange, 200, "application/xml", getScore());
                case "sendResult" -> send(exchange, 200, "text/plain", sendResult(exchange));
                default -> send(exchange, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(exchange, 400, "text/plain", "bad request: " + e);
        }
    }

    private static String getQuiz() {
        StringBuilder xml = new StringBuilder("<quizzes>");
        for (Element quiz : quizzes) {
            xml.append("<quiz").append(attributes(quiz, "name", "id")).append(">");
            for (Element type : elements(quiz, "type")) {
                xml.append("<type").append(attributes(type, "name", "id", "mistakes", "time", "questionTime"))
                        .append("/>");
            }
            xml.append("</quiz>");
        }
        return xml.append("</quizzes>").toString();
    }

    private static String getQuestions(String quizId, int count) {
        StringBuilder xml = new StringBuilder("<questions>");
        Element quiz = quiz("id", quizId);
        if (quiz != null) {
            List<Element> questions = elements(quiz, "question");
            for (Element question : questions.subList(0, Math.min(count, questions.size()))) {
                String id = question.getAttribute("id");
                xml.append("<question id=\"").append(escape(id)).append("\" image=\"http://localhost:7080")
                        .append(IMAGES).append(escape(id)).append(".png\"><answers>");
                for (Element answer : elements(question, "answer")) {
                    xml.append("<answer content=\"").append(escape(answer.getTextContent()))
                            .append("\" right=\"").append(answer.getAttribute("right").equals("1") ? "1" : "0")
                            .append("\" id=\"").append(escape(answer.getAttribute("id"))).append("\"/>");
                }
                xml.append("</answers></question>");
            }
        }
        return xml.append("</questions>").toString();
    }

    private static void image(HttpExchange exchange, String questionId) throws IOException {
        boolean known = false;
        for (Element quiz : quizzes) {
            for (Element question : elements(quiz, "question")) {
                known |= question.getAttribute("id").equals(questionId);
            }
        }
        if (!known) {
            send(exchange, 404, "text/plain", "no such image");
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(questionId.hashCode() * 7, 24) / 24f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void login(HttpExchange exchange, String login, String email) throws IOException {
        if (login == null || email == null || !email.equals(users.get(login))) {
            send(exchange, 401, "text/plain", "wrong login or email");
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, login);
        send(exchange, 200, "text/plain", token);
    }

    private static String signUp(String login, String email) {
        if (login == null || email == null) {
            throw new IllegalArgumentException("l and e are needed");
        }
        if (users.containsKey(login) || users.containsValue(email)) {
            return "user already exist";
        }
        users.put(login, email);
        return "confirm link was send";
    }

    private static String addScore(String points, String quizName, String token) {
        String login = tokens.get(token);
        if (login == null) {
            return "no user in database";
        }
        Element quiz = quiz("name", quizName);
        if (quiz == null) {
            return "wrong quiz type";
        }
        int score = Integer.parseInt(points);
        Map<String, Integer> table = scores.get(quiz.getAttribute("id"));
        Integer own = table.get(login);
        boolean beatsAll = table.values().stream().allMatch(best -> score > best);
        boolean beatsOwn = own == null || score > own;
        if (beatsOwn) {
            table.put(login, score);
        }
        return beatsAll ? "new record" : beatsOwn ? "add record" : "no record";
    }

    private static String getScore() {
        StringBuilder xml = new StringBuilder("<scores>");
        for (Element quiz : quizzes) {
            List<Map.Entry<String, Integer>> table = new ArrayList<>(scores.get(quiz.getAttribute("id")).entrySet());
            table.sort((a, b) -> b.getValue() - a.getValue());
            xml.append("<quiz").append(attributes(quiz, "name")).append(">");
            for (Element type : elements(quiz, "type")) {
                xml.append("<type").append(attributes(type, "name")).append(">");
                for (int i = 0; i < table.size(); i++) {
                    xml.append("<score points=\"").append(table.get(i).getValue())
                            .append("\" user=\"").append(escape(table.get(i).getKey()))
                            .append("\" position=\"").append(i + 1).append("\"/>");
                }
                xml.append("</type>");
            }
            xml.append("</quiz>");
        }
        return xml.append("</scores>").toString();
    }

    private static String sendResult(HttpExchange exchange) throws Exception {
        Element data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(exchange.getRequestBody()).getDocumentElement();
        for (Element result : elements(data, "result")) {
            results.add(new String[] {result.getAttribute("id_q"), result.getAttribute("id_a")});
        }
        return "ok";
    }

    private static Element quiz(String attribute, String value) {
        for (Element quiz : quizzes) {
            if (quiz.getAttribute(attribute).equals(value)) {
                return quiz;
            }
        }
        return null;
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(decode(nameValue[0]), nameValue.length > 1 ? decode(nameValue[1]) : "");
            }
        }
        return params;
    }

    private static String decode(String raw) {
        return URLDecoder.decode(raw, StandardCharsets.UTF_8);
    }

    private static List<Element> elements(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    private static String attributes(Element element, String... names) {
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            if (element.hasAttribute(name)) {
                text.append(' ').append(name).append("=\"").append(escape(element.getAttribute(name))).append('"');
            }
        }
        return text.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        String body = type.equals("application/xml") ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + text : text;
        send(exchange, status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
