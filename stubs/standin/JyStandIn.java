package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the com.jy server (HttpJYUtils.BASE_URL), mounted as "jy". Replies are
 * {"ret", "result", "serverTime"}, ret 200 on success.
 * - GET user/aliAuth: the Alipay auth info for AuthTask.authV2, made for this request with a new
 *   target_id (kept in memory), the app's pkg when sent, and an unsigned "sign": the real Alipay
 *   service can't be had, so nothing here could sign for it.
 */
public final class JyStandIn {
    private static final Set<String> targets = ConcurrentHashMap.newKeySet();

    private JyStandIn() {
    }

    public static void install(StandInServer server) {
        server.mount("jy", JyStandIn::handle);
    }

    /** How many auth infos were handed out. */
    public static int authInfosIssued() {
        return targets.size();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String body = StandInServer.body(ex);
        Map<String, String> params = StandInServer.params(ex, body);
        String path = ex.getRequestURI().getPath().substring("/jy/".length());
        if ("user/aliAuth".equals(path) && "GET".equals(ex.getRequestMethod())) {
            String target = UUID.randomUUID().toString().replace("-", "");
            targets.add(target);
            String authInfo = "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get"
                    + "&app_name=" + params.getOrDefault("pkg", "mc") + "&biz_type=openservice"
                    + "&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT"
                    + "&target_id=" + target + "&sign_type=RSA2&sign=standin";
            StandInServer.json(ex, reply(200, authInfo));
            return;
        }
        StandInServer.send(ex, 404, "text/plain", new byte[0]);
    }

    private static String reply(int ret, String result) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("result", result);
        o.addProperty("serverTime", System.currentTimeMillis());
        return o.toString();
    }
}
