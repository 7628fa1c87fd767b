package cz.zenvivan.callinsider.stubserver;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's per-country REST server (domain/rest/NumberInfoApi.java), which can't be
 * had. A small JDK HttpServer that does the work of the five calls on data it keeps per number (in
 * memory, and in a JSON file when one is given); JSON keys are those of the app's model classes.
 * It answers for any host, so the app reaches it as its HTTP proxy (http.proxyHost/proxyPort), and
 * requests arrive with absolute URIs.
 * <ul>
 * <li>GET /number/{n}?withComments=&onlyReadableComments=&token= : counts a visit and answers the
 * NumberInfo: countComments = readable comments (not disabled, not reported), countCommentsDisabled =
 * the others, R1..R5 and avgRank over the readable ones, avgRank = (mean rank - 1) * 25 (rank 1 = five
 * stars = 0, rank 5 = one star = 100), 0 without comments; the withComments newest comments, readable
 * ones only when onlyReadableComments is 1.</li>
 * <li>GET /number/{n}/comments/{from}/{count}?token= : all comments, newest first, from index from.</li>
 * <li>POST /number/{n}?token= with a NewComment: CommentErrors ("e" types, "b" bad words) or, with no
 * error, stores it. Types: PresenceOf (blank), TooShort (under MIN_COMMENT chars), TooLong (over
 * MAX_COMMENT chars), Rank (not 1 to 5), BadWords (words of BAD_WORDS), SameComment1 (same text
 * already on the number, ignoring case), DisabledNumber (number's disabled value not 0).</li>
 * <li>POST /report/{idComment}?token= with a NewReport: ReportErrors Email (not like a@b.c),
 * PresenceOf (blank message), TooShort (message under MIN_REPORT chars); else stores the report and
 * marks the comment reported. An unknown comment answers 404.</li>
 * <li>GET /offline/{token}/db.json : every stored number as NumberInfo with its OFFLINE_COMMENTS
 * newest readable comments.</li>
 * </ul>
 * Signatures, as the app makes them: token = lowercase hex HMAC-SHA256(key, digits of n) for the
 * number calls, HMAC-SHA256(key, idComment) for a report, and lowercase hex SHA-256(key) for the
 * offline path. A wrong one answers the error type "Token" on POSTs and HTTP 403 on GETs. The key
 * comes from the environment variable CI_JNI_KEY (as for the ci-jni stand-in) unless given.
 */
public final class StubServer {
    static final int MIN_COMMENT = 10;
    static final int MAX_COMMENT = 1000;
    static final int MIN_REPORT = 10;
    static final int OFFLINE_COMMENTS = 3;
    static final Set<String> BAD_WORDS = new LinkedHashSet<>(Arrays.asList(
            "idiot", "moron", "shit", "fuck", "bastard", "debil", "kurva", "hovno", "prdel", "scheisse"));

    private final Gson gson = new Gson();
    private final String key;
    private final File dataFile;
    private Data data = new Data();
    private HttpServer server;

    /** Key from CI_JNI_KEY, data in memory only. */
    public StubServer() {
        this(System.getenv("CI_JNI_KEY"), null);
    }

    /** A null or empty key refuses every signed call; a null dataFile keeps data in memory only. */
    public StubServer(String key, File dataFile) {
        this.key = key;
        this.dataFile = dataFile;
        if (dataFile != null && dataFile.exists()) {
            try (Reader in = Files.newBufferedReader(dataFile.toPath())) {
                data = gson.fromJson(in, Data.class);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + dataFile, e);
            }
        }
    }

    /** Listens on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Posts a comment as the app does, minus the signature; returns the error types, empty when stored. */
    public List<String> addComment(String numberValue, String comment, int rank) {
        return postComment(numberValue, comment, rank).errorTypes;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(System.getenv("CI_JNI_KEY"), args.length > 1 ? new File(args[1]) : null);
        int port = stub.start(Integer.parseInt(args[0]));
        System.out.println("Stub server listening on http://127.0.0.1:" + port
                + (System.getenv("CI_JNI_KEY") == null ? " (CI_JNI_KEY unset: every signed call is refused)" : ""));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        Object answer;
        try {
            // getPath() drops scheme and host of a proxy request's absolute URI
            String[] path = exchange.getRequestURI().getPath().replaceFirst("^/", "").split("/");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String token = query.get("token");
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (post && path.length == 2 && path[0].equals("number")) {
                NewComment body = read(exchange, NewComment.class);
                answer = signed(path[1], token) ? postComment(path[1], body.comment, body.rank) : new Errors("Token");
            } else if (post && path.length == 2 && path[0].equals("report")) {
                NewReport body = read(exchange, NewReport.class);
                answer = signed(path[1], token) ? postReport(path[1], body.email, body.message) : new Errors("Token");
                if (answer == null) {
                    code = 404;
                }
            } else if (!post && path.length == 2 && path[0].equals("number")) {
                answer = signed(path[1], token) ? numberInfo(path[1], toInt(query.get("withComments")),
                        "1".equals(query.get("onlyReadableComments"))) : null;
                code = answer == null ? 403 : 200;
            } else if (!post && path.length == 5 && path[0].equals("number") && path[2].equals("comments")) {
                answer = signed(path[1], token) ? page(path[1], Integer.parseInt(path[3]), Integer.parseInt(path[4])) : null;
                code = answer == null ? 403 : 200;
            } else if (!post && path.length == 3 && path[0].equals("offline") && path[2].equals("db.json")) {
                answer = key != null && !key.isEmpty() && hex(MessageDigest.getInstance("SHA-256")
                        .digest(key.getBytes(StandardCharsets.UTF_8))).equals(path[1]) ? offline() : null;
                code = answer == null ? 403 : 200;
            } else {
                answer = null;
                code = 404;
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            answer = null;
            code = 400;
        }
        byte[] bytes = (answer == null ? "{}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Errors postComment(String numberValue, String comment, int rank) {
        String text = comment == null ? "" : comment.trim();
        Entry number = data.numbers.get(numberValue);
        Errors errors = new Errors();
        if (text.isEmpty()) {
            errors.errorTypes.add("PresenceOf");
        } else if (text.length() < MIN_COMMENT) {
            errors.errorTypes.add("TooShort");
        } else if (text.length() > MAX_COMMENT) {
            errors.errorTypes.add("TooLong");
        }
        if (rank < 1 || rank > 5) {
            errors.errorTypes.add("Rank");
        }
        for (String word : text.toLowerCase().split("[^\\p{L}]+")) {
            if (BAD_WORDS.contains(word) && !errors.badWords.contains(word)) {
                errors.badWords.add(word);
            }
        }
        if (!errors.badWords.isEmpty()) {
            errors.errorTypes.add("BadWords");
        }
        if (number != null && !text.isEmpty() && number.comments.stream().anyMatch(c -> c.comment.equalsIgnoreCase(text))) {
            errors.errorTypes.add("SameComment1");
        }
        if (number != null && number.disabled != 0) {
            errors.errorTypes.add("DisabledNumber");
        }
        if (errors.errorTypes.isEmpty()) {
            number = number(numberValue);
            number.comments.add(new Comment(String.valueOf(++data.lastCommentId), text, LocalDate.now().toString(), rank));
            save();
        }
        return errors;
    }

    /** Null when no stored comment has that id. */
    private Errors postReport(String idComment, String email, String message) {
        Comment comment = data.numbers.values().stream().flatMap(n -> n.comments.stream())
                .filter(c -> c.idComment.equals(idComment)).findFirst().orElse(null);
        if (comment == null) {
            return null;
        }
        String text = message == null ? "" : message.trim();
        Errors errors = new Errors();
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.errorTypes.add("Email");
        }
        if (text.isEmpty()) {
            errors.errorTypes.add("PresenceOf");
        } else if (text.length() < MIN_REPORT) {
            errors.errorTypes.add("TooShort");
        }
        if (errors.errorTypes.isEmpty()) {
            data.reports.add(new NewReport(idComment, email.trim(), text));
            comment.reported = 1;
            save();
        }
        return errors;
    }

    private Info numberInfo(String numberValue, int withComments, boolean onlyReadable) {
        Entry number = number(numberValue);
        number.visits++;
        save();
        return info(numberValue, number, withComments, onlyReadable);
    }

    private List<Comment> page(String numberValue, int from, int count) {
        Entry number = data.numbers.get(numberValue);
        List<Comment> newest = number == null ? new ArrayList<>() : newest(number.comments, false);
        int start = Math.min(Math.max(from, 0), newest.size());
        return new ArrayList<>(newest.subList(start, Math.min(start + Math.max(count, 0), newest.size())));
    }

    private List<Info> offline() {
        List<Info> all = new ArrayList<>();
        data.numbers.forEach((value, number) -> all.add(info(value, number, OFFLINE_COMMENTS, true)));
        return all;
    }

    private Info info(String numberValue, Entry number, int withComments, boolean onlyReadable) {
        Info info = new Info();
        info.idNumber = number.id;
        info.numberValue = numberValue;
        info.countVisits = number.visits;
        info.disabledNumber = number.disabled;
        int[] ranks = new int[6];
        int sum = 0;
        for (Comment c : number.comments) {
            if (c.readable()) {
                info.countComments++;
                ranks[c.rank]++;
                sum += c.rank;
            } else {
                info.countCommentsDisabled++;
            }
        }
        info.countCommentsR1 = ranks[1];
        info.countCommentsR2 = ranks[2];
        info.countCommentsR3 = ranks[3];
        info.countCommentsR4 = ranks[4];
        info.countCommentsR5 = ranks[5];
        info.avgRank = info.countComments == 0 ? 0 : ((double) sum / info.countComments - 1) * 25;
        List<Comment> newest = newest(number.comments, onlyReadable);
        info.comments = new ArrayList<>(newest.subList(0, Math.min(Math.max(withComments, 0), newest.size())));
        return info;
    }

    private static List<Comment> newest(List<Comment> comments, boolean onlyReadable) {
        List<Comment> newest = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (!onlyReadable || comments.get(i).readable()) {
                newest.add(comments.get(i));
            }
        }
        return newest;
    }

    private Entry number(String numberValue) {
        return data.numbers.computeIfAbsent(numberValue, v -> {
            Entry number = new Entry();
            number.id = ++data.lastNumberId;
            return number;
        });
    }

    private boolean signed(String value, String token) throws GeneralSecurityException {
        if (key == null || key.isEmpty() || token == null) {
            return false;
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return hex(mac.doFinal(value.getBytes(StandardCharsets.UTF_8))).equals(token);
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private <T> T read(HttpExchange exchange, Class<T> type) {
        T body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), type);
        if (body == null) {
            throw new IllegalArgumentException("no body");
        }
        return body;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static int toInt(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private void save() {
        if (dataFile != null) {
            try (Writer out = Files.newBufferedWriter(dataFile.toPath())) {
                gson.toJson(data, out);
            } catch (IOException e) {
                throw new IllegalStateException("cannot write " + dataFile, e);
            }
        }
    }

    /** What the server keeps (and writes to the data file). */
    static final class Data {
        int lastNumberId;
        int lastCommentId;
        Map<String, Entry> numbers = new TreeMap<>();
        List<NewReport> reports = new ArrayList<>();
    }

    /** A number's stored data; its comments oldest first. disabled is the NumberInfo disabledNumber. */
    static final class Entry {
        int id;
        int visits;
        int disabled;
        List<Comment> comments = new ArrayList<>();
    }

    /** The app's Comment. */
    static final class Comment {
        @SerializedName("n") String idComment;
        @SerializedName("o") String comment;
        @SerializedName("p") String createdCommentRaw;
        @SerializedName("q") int rank;
        @SerializedName("r") int disabledComment;
        @SerializedName("s") int disabledReason;
        @SerializedName("t") int reported;

        Comment(String idComment, String comment, String createdCommentRaw, int rank) {
            this.idComment = idComment;
            this.comment = comment;
            this.createdCommentRaw = createdCommentRaw;
            this.rank = rank;
        }

        boolean readable() {
            return disabledComment == 0 && reported == 0;
        }
    }

    /** The app's NumberInfo. */
    static final class Info {
        @SerializedName("a") int idNumber;
        @SerializedName("b") String numberValue;
        @SerializedName("c") int countVisits;
        @SerializedName("d") int countComments;
        @SerializedName("e") int countCommentsDisabled;
        @SerializedName("f") int countCommentsR5;
        @SerializedName("g") int countCommentsR4;
        @SerializedName("h") int countCommentsR3;
        @SerializedName("i") int countCommentsR2;
        @SerializedName("j") int countCommentsR1;
        @SerializedName("k") double avgRank;
        @SerializedName("l") int disabledNumber;
        @SerializedName("m") List<Comment> comments;
        @SerializedName("isError") boolean isError;
        @SerializedName("fromCache") boolean fromCache;
    }

    /** The app's CommentErrors / ReportErrors (ValidationErrors). */
    static final class Errors {
        @SerializedName("e") List<String> errorTypes = new ArrayList<>();
        @SerializedName("b") List<String> badWords = new ArrayList<>();

        Errors(String... types) {
            errorTypes.addAll(Arrays.asList(types));
        }
    }

    /** The app's NewComment body (the number is taken from the path). */
    static final class NewComment {
        String comment;
        int rank;
    }

    /** The app's NewReport body, also the stored report. */
    static final class NewReport {
        String idComment;
        String email;
        String message;

        NewReport(String idComment, String email, String message) {
            this.idComment = idComment;
            this.email = email;
            this.message = message;
        }
    }
}
