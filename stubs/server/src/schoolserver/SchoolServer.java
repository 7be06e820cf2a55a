/*
 * Stand-in for the school's HTTP API server, which cannot be had here. It answers the actions the
 * app's screens reach (ding.ding.school.utils.Config) at MAIN_URL + "api.php?m=index&a=<action>",
 * with the reply envelope {"code", "message", "data"} the app's parsers read. It stores what is
 * posted and answers every read from its store, seeded from stubs/server/seed.json, and it serves
 * uploaded files (also under the s_/m_/b_ names the app asks for), the seeded APK and the
 * carousel picture.
 *
 * Run it on loopback (default port 8086, or the port given), from the project directory:
 *   mvn -q -B test-compile exec:java -Dexec.mainClass=schoolserver.SchoolServer -Dexec.classpathScope=test
 * and add -Dexec.arguments=PORT for another port (not -Dexec.args, which the build's aapt step would take).
 * Tests start it in-process: SchoolServer.start(0), then baseUrl(), reset(), stop().
 *
 * Seeded accounts (login name = mobile, plain password):
 *   13800000001 / teacher123  王老师, teacher (type 3), classes 1 and 2, master of class 1
 *   13800000002 / student123  张小明, student (type 1), class 1
 *   13800000003 / student123  李小红, student (type 1), class 1, inspector of the current duty week
 *   13800000004 / parent123   张爸爸, parent (type 2) bound to 张小明; not yet agreed (isagree 0)
 *   13800000005 / banned123   赵家长, parent bound to 李小红; banned (login accepted, then every request answers 409)
 */
package schoolserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class SchoolServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    /** One action: reads the request, changes the store, returns the reply's data (null = none). */
    interface Action {
        Object run(Req r);
    }

    /** A refused request: the reply carries this code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail refuse(String message) {
        return new Fail(400, message);
    }

    /** Refuses the request (400) unless ok. */
    static void check(boolean ok, String refusal) {
        if (!ok) {
            throw refuse(refusal);
        }
    }

    /** The item, or a refusal (400) when there is none. */
    static <T> T found(T item, String refusal) {
        check(item != null, refusal);
        return item;
    }

    /** One API request: its form fields and files, the store, and the logged-in user. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Store db;
        String baseUrl;
        Store.User me;
        /** The reply's message; write actions set the text the app toasts. */
        String message = "获取成功";

        String s(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        String need(String key, String refusal) {
            check(!s(key).trim().isEmpty(), refusal);
            return s(key).trim();
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                throw refuse("参数错误: " + key);
            }
        }

        int i(String key, int fallback) {
            return s(key).trim().isEmpty() ? fallback : i(key);
        }

        /** The ids of a comma list of classes, each of them a stored class. */
        List<Integer> classIds(String key) {
            List<Integer> ids = Store.ids(need(key, "请选择班级"));
            check(ids.stream().allMatch(id -> db.clazz(id) != null), "班级不存在");
            return ids;
        }
    }

    private final Map<String, Action> actions = new HashMap<>();
    private final Path dir;
    private HttpServer http;
    private Store store;

    private SchoolServer(Path dir) throws IOException {
        this.dir = dir;
        this.store = Store.load(dir);
        AssistActions.register(actions);
        StudyActions.register(actions);
        HomeWorkActions.register(actions);
        CommunityActions.register(actions);
        AffairActions.register(actions);
        MyAndNoticeActions.register(actions);
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port), seeded from stubs/server/seed.json. */
    public static SchoolServer start(int port) throws IOException {
        SchoolServer server = new SchoolServer(Paths.get(System.getProperty("basedir", "."), "stubs", "server"));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /** The base URL, ending in "/", for Config.MAIN_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Drops all that was posted, logins included, and reloads the seed. */
    public synchronized void reset() throws IOException {
        store = Store.load(dir);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("School API stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // from the raw target: a path starting "//" would otherwise be read as a host
            String path = ex.getRequestURI().toString().replaceFirst("\\?.*", "")
                    .replaceAll("/+", "/").replaceFirst("^/", "");
            if (path.equals("api.php")) {
                Req r = new Req();
                readForm(ex.getRequestURI().getRawQuery(), r.params);
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/form-data")) {
                    readMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
                } else {
                    readForm(new String(body, UTF_8), r.params);
                }
                byte[] reply = api(r.s("a"), r).getBytes(UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(ex, 200, reply, 0);
            } else {
                serveFile(ex, path);
            }
        } finally {
            ex.close();
        }
    }

    private synchronized String api(String action, Req r) {
        JsonObject out = new JsonObject();
        try {
            Action a = actions.get(action);
            check(a != null, "未知接口: " + action);
            r.db = store;
            r.baseUrl = baseUrl();
            if (!action.equals("login")) {
                Integer uid = store.tokens.get(r.s("token"));
                r.me = uid == null || !r.s("uid").equals(String.valueOf(uid)) ? null : store.user(uid);
                if (r.me == null) {
                    throw new Fail(405, "登录已失效，请重新登录");
                }
                if (r.me.banned) {
                    throw new Fail(409, "该用户已经被禁止使用");
                }
            }
            Object data = a.run(r);
            out.addProperty("code", 200);
            out.addProperty("message", r.message);
            if (data != null) {
                out.add("data", json(data));
            }
        } catch (RuntimeException e) {
            // a Fail refuses on purpose; anything else is a malformed request, such as ids that are no numbers
            Fail f = e instanceof Fail ? (Fail) e : new Fail(400, "请求有误: " + e);
            if (f != e) {
                e.printStackTrace();
            }
            out = new JsonObject();
            out.addProperty("code", f.code);
            out.addProperty("message", f.getMessage());
        }
        return GSON.toJson(out);
    }

    /** Uploads under their path; "dir/m_name" (also s_, b_) falls back to "dir/name". */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] file;
        synchronized (this) {
            file = store.files.get(path);
            if (file == null) {
                file = store.files.get(path.replaceFirst("(^|/)[smb]_([^/]*)$", "$1$2"));
            }
        }
        if (file == null) {
            send(ex, 404, "not found".getBytes(UTF_8), 0);
            return;
        }
        String type = path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        // a resumed download asks for the rest: 206 with Content-Range; otherwise the whole file
        Matcher range = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        int from = range.find() ? Integer.parseInt(range.group(1)) : 0;
        if (from > 0 && from < file.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
            send(ex, 206, file, from);
        } else {
            send(ex, 200, file, 0);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, int from) throws IOException {
        int length = body.length - from;
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, from, length);
        }
    }

    private static void readForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** multipart/form-data: parts with a filename go to files, the others to params. */
    private static void readMultipart(byte[] body, String boundary, Req r) {
        // ISO-8859-1 keeps one char per byte, so the parts can be cut as text and turned back
        String all = new String(body, ISO_8859_1);
        String delimiter = "--" + boundary;
        for (int at = all.indexOf(delimiter), next; at >= 0; at = next) {
            int start = at + delimiter.length() + 2;
            next = all.indexOf(delimiter, start);
            int headEnd = all.indexOf("\r\n\r\n", start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(all.substring(start, headEnd).getBytes(ISO_8859_1), UTF_8);
            byte[] content = all.substring(headEnd + 4, next - 2).getBytes(ISO_8859_1);
            Matcher name = PART_NAME.matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                r.files.put(name.group(1), content);
            } else {
                r.params.put(name.group(1), new String(content, UTF_8));
            }
        }
    }

    /** A JSON object from key, value pairs; values are JSON elements, collections or plain values. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) value) {
                array.add(json(item));
            }
            return array;
        }
        return GSON.toJsonTree(value);
    }

    /** The items turned one by one into reply values (a JSON array). */
    static <T> List<Object> map(Collection<T> items, Function<T, Object> f) {
        return items.stream().map(f).collect(Collectors.toList());
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int page, int pagesize) {
        int from = Math.min(all.size(), Math.max(page - 1, 0) * pagesize);
        return all.subList(from, Math.min(all.size(), from + pagesize));
    }

    static int pages(int count, int pagesize) {
        return (count + pagesize - 1) / pagesize;
    }
}
