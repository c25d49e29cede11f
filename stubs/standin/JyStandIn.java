package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
 * - GET translate/alipay/item: the products of the old purchase page (jy_items.json, not
 *   preferential), in their sort order, for the app named by pkg.
 * - GET translate/alipay/preferential/item: the single preferential product.
 * - POST translate/alipay/unifiedOrder (form itemId, openId, timeEnd): an order for the product,
 *   charging its later price (nextFee) when a countdown product's offer has ended (timeEnd=1),
 *   answered with an Alipay order string for PayTask (unsigned, as above). Billing stand-in:
 *   orders stay unpaid; nothing here marks one paid.
 * The same maker's countdown service (https://service.example/) is mounted as "service":
 * - GET user/countdown: the hours left of the device's offer (countdownHours from its first
 *   request, per anid), as {"ret":200,"result":hours}.
 * Requests without the app's pkg are refused with ret 400.
 */
public final class JyStandIn {
    private static final Set<String> targets = ConcurrentHashMap.newKeySet();

    private static final class Order {
        final String no;
        final String openId;
        final int itemId;
        final int amount;

        Order(String no, String openId, int itemId, int amount) {
            this.no = no;
            this.openId = openId;
            this.itemId = itemId;
            this.amount = amount;
        }
    }

    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final Map<String, Long> countdownStarts = new ConcurrentHashMap<>();
    private static JsonObject catalogue;

    private JyStandIn() {
    }

    public static void install(StandInServer server) {
        try {
            catalogue = JsonParser.parseString(new String(
                    Files.readAllBytes(Paths.get("stubs", "standin", "jy_items.json")), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.mount("jy", JyStandIn::handle);
        server.mount("service", JyStandIn::handleService);
    }

    /** The numbers of the orders made for an open id, oldest first. */
    public static synchronized List<String> orders(String openId) {
        List<String> nos = new ArrayList<>();
        for (Order o : orders.values()) if (o.openId.equals(openId)) nos.add(o.no);
        return nos;
    }

    /** The order's product id and amount in fen, or null for an unknown order. */
    public static synchronized int[] order(String no) {
        Order o = orders.get(no);
        return o == null ? null : new int[]{o.itemId, o.amount};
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
        if (path.startsWith("translate/alipay/")) {
            String pkg = params.get("pkg");
            if (pkg == null || pkg.isEmpty()) {
                StandInServer.json(ex, reply(400, (JsonElement) null));
                return;
            }
            if ("translate/alipay/item".equals(path) && "GET".equals(ex.getRequestMethod())) {
                JsonArray list = new JsonArray();
                for (JsonObject item : items(false, pkg)) list.add(item);
                StandInServer.json(ex, reply(200, list));
                return;
            }
            if ("translate/alipay/preferential/item".equals(path) && "GET".equals(ex.getRequestMethod())) {
                List<JsonObject> preferential = items(true, pkg);
                StandInServer.json(ex, preferential.isEmpty() ? reply(404, (JsonElement) null) : reply(200, preferential.get(0)));
                return;
            }
            if ("translate/alipay/unifiedOrder".equals(path) && "POST".equals(ex.getRequestMethod())) {
                StandInServer.json(ex, unifiedOrder(params));
                return;
            }
        }
        StandInServer.send(ex, 404, "text/plain", new byte[0]);
    }

    private static void handleService(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex, StandInServer.body(ex));
        String path = ex.getRequestURI().getPath().substring("/service/".length());
        if ("user/countdown".equals(path) && "GET".equals(ex.getRequestMethod())) {
            String pkg = params.get("pkg");
            if (pkg == null || pkg.isEmpty()) {
                StandInServer.json(ex, reply(400, (JsonElement) null));
                return;
            }
            long now = System.currentTimeMillis();
            long start = countdownStarts.computeIfAbsent(pkg + "/" + params.getOrDefault("anid", ""), k -> now);
            long hoursPassed = (now - start) / 3600_000L;
            long left = Math.max(catalogue.get("countdownHours").getAsLong() - hoursPassed, 0L);
            JsonObject o = new JsonObject();
            o.addProperty("ret", 200);
            o.addProperty("result", left);
            o.addProperty("serverTime", now);
            StandInServer.json(ex, o.toString());
            return;
        }
        StandInServer.send(ex, 404, "text/plain", new byte[0]);
    }

    /** The catalogue's preferential or other products, by sort, each carrying the asking app's pkg. */
    private static List<JsonObject> items(boolean preferential, String pkg) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if ((item.get("preferential").getAsInt() == 1) != preferential) continue;
            item.addProperty("pkg", pkg);
            list.add(item);
        }
        list.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
        return list;
    }

    private static synchronized String unifiedOrder(Map<String, String> params) {
        String openId = params.getOrDefault("openId", "");
        if (openId.isEmpty()) {
            return reply(401, (JsonElement) null);
        }
        JsonObject item = null;
        for (JsonElement e : catalogue.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(params.get("itemId"))) item = e.getAsJsonObject();
        }
        if (item == null) {
            return reply(404, (JsonElement) null);
        }
        boolean countdown = item.getAsJsonObject("extraConfig").has("countdown")
                && item.getAsJsonObject("extraConfig").get("countdown").getAsBoolean();
        int amount = countdown && "1".equals(params.get("timeEnd"))
                ? item.get("nextFee").getAsInt() : item.get("totalFee").getAsInt();
        String no = "JY" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        orders.put(no, new Order(no, openId, item.get("id").getAsInt(), amount));

        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", no);
        biz.addProperty("total_amount", String.format(Locale.US, "%d.%02d", amount / 100, amount % 100));
        biz.addProperty("subject", item.get("body").getAsString());
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String orderString = "app_id=standin&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2"
                + "&timestamp=" + System.currentTimeMillis() + "&version=1.0&sign=standin";
        return reply(200, orderString);
    }

    private static String reply(int ret, String result) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("result", result);
        o.addProperty("serverTime", System.currentTimeMillis());
        return o.toString();
    }

    private static String reply(int ret, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.add("result", result);
        o.addProperty("serverTime", System.currentTimeMillis());
        return o.toString();
    }
}
