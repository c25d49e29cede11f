package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Youdao's text translation API (business.translate.api.YoudaoTranslateApi), mounted
 * as "translate". No translator can be had here, so the "translation" is the text with each line
 * marked with the target language: q "你好\n再见", to "en" gives "[en] 你好\n[en] 再见".
 * POST api (form q, from, to) → {"errorCode":"0","query":q,"translation":["…"],"l":"from2to"};
 * a missing field gives errorCode "101", an unknown language "102", over 5000 characters "103".
 */
public final class TranslateStandIn implements HttpHandler {

    public static final int MAX_LENGTH = 5000;
    /**
     * Only these three codes pass here, while Youdao's API accepts many more languages; any other
     * code gives 102 in this stub.
     */
    private static final List<String> LANGUAGES = Arrays.asList("zh-CHS", "en", "auto");

    public static void install(StandInServer server) {
        server.mount("translate", new TranslateStandIn());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/translate/api")) {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        Map<String, String> params = StandInServer.params(ex, StandInServer.body(ex));
        String q = params.get("q");
        String from = params.get("from");
        String to = params.get("to");
        JsonObject answer = new JsonObject();
        if (q == null || q.trim().isEmpty() || from == null || to == null) {
            answer.addProperty("errorCode", "101");
        } else if (!LANGUAGES.contains(from) || !LANGUAGES.contains(to) || "auto".equals(to)) {
            answer.addProperty("errorCode", "102");
        } else if (q.length() > MAX_LENGTH) {
            answer.addProperty("errorCode", "103");
        } else {
            answer.addProperty("errorCode", "0");
            answer.addProperty("query", q);
            answer.addProperty("l", from + "2" + to);
            JsonArray translation = new JsonArray();
            translation.add(mark(q, to));
            answer.add("translation", translation);
        }
        StandInServer.json(ex, answer.toString());
    }

    /** Each non-blank line of q with "[to] " before it. */
    public static String mark(String q, String to) {
        StringBuilder sb = new StringBuilder();
        String[] lines = q.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            if (!lines[i].trim().isEmpty()) {
                sb.append('[').append(to).append("] ").append(lines[i]);
            }
        }
        return sb.toString();
    }
}
