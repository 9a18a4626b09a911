// Stand-in for the LeanCloud sign-in server (the hosted service is not reachable here): a small HTTP
// server for the two calls this app makes through the SDK, sign-up (POST /1.1/users) and login by
// mobile phone (POST /1.1/login). Users live in memory for the life of the process.
// Run: java -cp <classes + gson> cn.leancloud.StandInServer 18080   (R.string.serverUrl's port)
package cn.leancloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StandInServer {

    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static StandInServer instance;

    private final HttpServer server;
    private final Map<String, JsonObject> byUsername = new HashMap<>();
    private final Map<String, JsonObject> byPhone = new HashMap<>();

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/1.1/users", ex -> handle(ex, true));
        server.createContext("/1.1/login", ex -> handle(ex, false));
        server.start();
    }

    /** One server per JVM: the SDK keeps the first base URL it was given. Port 0 picks a free one. */
    public static synchronized StandInServer startOnce(int port) throws IOException {
        if (instance == null) {
            instance = new StandInServer(port);
        }
        return instance;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The hosted LeanCloud REST API requires app credentials in the X-LC-Id and X-LC-Key (or
     * X-LC-Sign) headers of each request and refuses calls without them; this stub reads no
     * request headers, so every well-formed call is answered.
     */
    private void handle(HttpExchange ex, boolean signUp) throws IOException {
        int status;
        JsonObject reply;
        try (InputStreamReader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            if (!"POST".equals(ex.getRequestMethod()) || !ex.getRequestURI().getPath().matches("/1\\.1/(users|login)/?")) {
                status = 404;
                reply = error(404, "Not found.");
            } else {
                JsonElement body = JsonParser.parseReader(in);
                JsonObject req = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                synchronized (this) {
                    reply = signUp ? signUp(req) : login(req);
                }
                status = reply.has("error") ? 400 : signUp ? 201 : 200;
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = error(107, "Malformed json object. A json dictionary is expected.");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject signUp(JsonObject req) {
        String username = text(req, "username"), password = text(req, "password"), phone = text(req, "mobilePhoneNumber");
        if (username == null) return error(200, "Username is missing or empty");
        if (password == null) return error(201, "Password is missing or empty");
        if (byUsername.containsKey(username)) return error(202, "Username has already been taken.");
        if (phone != null && byPhone.containsKey(phone)) return error(214, "Mobile phone number has already been taken.");
        JsonObject user = req.deepCopy();
        String now = ISO.format(Instant.now());
        user.addProperty("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        user.addProperty("createdAt", now);
        user.addProperty("updatedAt", now);
        user.addProperty("sessionToken", UUID.randomUUID().toString().replace("-", ""));
        byUsername.put(username, user);
        if (phone != null) byPhone.put(phone, user);
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"objectId", "createdAt", "sessionToken"}) reply.add(key, user.get(key));
        return reply;
    }

    private JsonObject login(JsonObject req) {
        String phone = text(req, "mobilePhoneNumber"), password = text(req, "password");
        if (phone == null) return error(200, "Mobile phone number is missing or empty");
        if (password == null) return error(201, "Password is missing or empty");
        JsonObject user = byPhone.get(phone);
        if (user == null) return error(213, "A user with the specified mobile phone number was not found.");
        if (!password.equals(text(user, "password"))) return error(210, "The username and password mismatch.");
        JsonObject reply = user.deepCopy();
        reply.remove("password");
        return reply;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", message);
        return o;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        System.out.println("LeanCloud stand-in listening on http://127.0.0.1:" + startOnce(port).getPort());
    }
}
