package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the maker's notice (push message) server that com.tools.pay.PayPush talks to, mounted
 * as "push": /api/notice/umeng/bind, /get, /list, /count, /read. The app's notices are read from
 * push_notices.json at start and kept in memory, newest first; each device (its "tk") has its own
 * read state. Tests can publish more notices with {@link #publish}.
 */
public final class PushStandIn implements HttpHandler {

    private static final class Notice {
        final String id;
        final String title;
        final String msg;
        final long time;

        Notice(String id, String title, String msg, long time) {
            this.id = id;
            this.title = title;
            this.msg = msg;
            this.time = time;
        }
    }

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    /** Newest first. */
    private static final List<Notice> notices = new ArrayList<>();
    private static final Map<String, Set<String>> readBy = new HashMap<>();
    private static final Map<String, String> umengTokens = new HashMap<>();

    public static void install(StandInServer server) {
        try {
            JsonObject data = JsonParser.parseString(new String(
                    Files.readAllBytes(Paths.get("stubs", "standin", "push_notices.json")), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            for (JsonElement e : data.getAsJsonArray("notices")) {
                JsonObject n = e.getAsJsonObject();
                add(new Notice(n.get("id").getAsString(), n.get("title").getAsString(), n.get("msg").getAsString(),
                        new SimpleDateFormat(TIME_FORMAT).parse(n.get("time").getAsString()).getTime()));
            }
        } catch (IOException | ParseException e) {
            throw new IllegalStateException(e);
        }
        server.mount("push", new PushStandIn());
    }

    private static synchronized void add(Notice notice) {
        int i = 0;
        while (i < notices.size() && notices.get(i).time >= notice.time) i++;
        notices.add(i, notice);
    }

    // ---- the stand-in's own API, for tests ----

    /** Publishes a notice now, as the operator's console would; returns its id. */
    public static synchronized String publish(String title, String msg) {
        String id = "n" + (2000 + notices.size());
        add(new Notice(id, title, msg, System.currentTimeMillis()));
        return id;
    }

    /** How many notices the device hasn't read. */
    public static synchronized int unread(String token) {
        Set<String> read = readBy.getOrDefault(token, new HashSet<>());
        int unread = 0;
        for (Notice n : notices) if (!read.contains(n.id)) unread++;
        return unread;
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        long now = System.currentTimeMillis();
        try {
            String body = StandInServer.body(ex);
            String path = ex.getRequestURI().getPath().replaceFirst("^/push/+", "/");
            Map<String, String> params = StandInServer.params(ex, body);
            String token = ex.getRequestHeaders().getFirst("tk");
            if (token == null || token.isEmpty()) token = params.get("tk");
            JsonObject json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            StandInServer.json(ex, answer(ex.getRequestMethod() + " " + path, params, json, token, now));
        } catch (RuntimeException e) {
            StandInServer.json(ex, reply(500, now, null));
        }
    }

    private static synchronized String answer(String call, Map<String, String> params, JsonObject body,
                                              String token, long now) {
        if (token == null || token.isEmpty()) return reply(401, now, null);
        Set<String> read = readBy.computeIfAbsent(token, k -> new HashSet<>());
        switch (call) {
            case "POST /api/notice/umeng/bind": {
                JsonElement deviceToken = body.get("deviceToken");
                if (deviceToken == null || deviceToken.getAsString().isEmpty()) return reply(400, now, null);
                umengTokens.put(token, deviceToken.getAsString());
                return reply(200, now, null);
            }
            case "GET /api/notice/get": {
                Notice n = find(params.get("noticeId"));
                return n == null ? reply(404, now, null) : reply(200, now, json(n, read));
            }
            case "GET /api/notice/list": {
                int page = Math.max(1, intParam(params, "curPage", 1));
                int size = Math.max(1, intParam(params, "pageSize", 10));
                // Pages after the first carry the first page's server time, so notices published
                // since then don't shift the pages.
                long ts = params.containsKey("ts") ? Long.parseLong(params.get("ts")) : now;
                List<Notice> visible = new ArrayList<>();
                for (Notice n : notices) if (n.time <= ts) visible.add(n);
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(visible.size(), page * size); i++) {
                    data.add(json(visible.get(i), read));
                }
                JsonObject result = new JsonObject();
                result.add("data", data);
                return reply(200, ts, result);
            }
            case "GET /api/notice/count": {
                JsonObject result = new JsonObject();
                result.addProperty("unread", unread(token));
                return reply(200, now, result);
            }
            case "POST /api/notice/read": {
                JsonElement id = body.get("noticeId");
                Notice n = id == null ? null : find(id.getAsString());
                if (n == null) return reply(404, now, null);
                read.add(n.id);
                return reply(200, now, null);
            }
            default:
                return reply(404, now, null);
        }
    }

    private static Notice find(String id) {
        for (Notice n : notices) if (n.id.equals(id)) return n;
        return null;
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
    }

    private static JsonObject json(Notice n, Set<String> read) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("title", n.title);
        o.addProperty("msg", n.msg);
        o.addProperty("read", read.contains(n.id) ? 1 : 0);
        o.addProperty("noticeTime", new SimpleDateFormat(TIME_FORMAT).format(new Date(n.time)));
        return o;
    }

    private static String reply(int ret, long serverTime, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("serverTime", serverTime);
        if (result != null) o.add("result", result);
        return o.toString();
    }
}
