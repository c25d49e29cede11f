package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the maker's pay server (com.tools.pay.net.Request and PaySdk), mounted as "pay".
 * State lives in memory: devices register and get a token, each token has one user, orders are
 * made from the products in pay_skus.json. It is a billing stand-in: every order stays unpaid
 * unless a test's own call ({@link #markPaid}) marks it paid, and only a paid order makes the
 * user a VIP.
 */
public final class PayStandIn implements HttpHandler {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static final class User {
        final String id;
        String thirdPartyId;
        long vipExpire;
        boolean forever;
        JsonObject renewalSku;
        long renewalNext;

        User(String id) {
            this.id = id;
        }
    }

    private static final class Order {
        final String id;
        final String token;
        final JsonObject sku;
        long paidAt;

        Order(String id, String token, JsonObject sku) {
            this.id = id;
            this.token = token;
            this.sku = sku;
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static JsonObject catalogue;

    public static void install(StandInServer server) {
        try {
            catalogue = JsonParser.parseString(new String(
                    Files.readAllBytes(Paths.get("stubs", "standin", "pay_skus.json")), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.mount("pay", new PayStandIn());
    }

    // ---- the stand-in's own API, for tests ----

    /** Ids of the orders made with the given device token, oldest first. */
    public static synchronized List<String> orders(String token) {
        List<String> ids = new ArrayList<>();
        for (Order o : orders.values()) if (o.token.equals(token)) ids.add(o.id);
        return ids;
    }

    public static synchronized boolean isPaid(String orderId) {
        Order o = orders.get(orderId);
        return o != null && o.paidAt > 0;
    }

    /** Marks an order paid, as the payment channel's notice would, and extends its user's VIP. */
    public static synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.paidAt > 0) return;
        o.paidAt = System.currentTimeMillis();
        User user = users.get(o.token);
        if (user == null) return;
        if (o.sku.get("customBusinessType").getAsInt() == 4) {
            user.forever = true;
        } else {
            user.vipExpire = Math.max(user.vipExpire, o.paidAt) + o.sku.get("days").getAsInt() * DAY;
        }
        if (o.sku.get("skuType").getAsInt() == 2) {
            user.renewalSku = o.sku;
            user.renewalNext = user.vipExpire;
        }
    }

    /** Binds a third-party account to the device's user, as a third-party login does on the server. */
    public static synchronized void bindAccount(String token, String thirdPartyId) {
        User user = users.get(token);
        if (user != null) user.thirdPartyId = thirdPartyId;
    }

    /** Ids of the catalogue's products on a page. */
    public static List<String> skuIds(String page) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : skus(page)) ids.add(e.getAsJsonObject().get("id").getAsString());
        return ids;
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String body = StandInServer.body(ex);
            String path = ex.getRequestURI().getPath().replaceFirst("^/pay/+", "/");
            Map<String, String> params = StandInServer.params(ex, body);
            StandInServer.json(ex, answer(ex.getRequestMethod(), path, params, body,
                    ex.getRequestHeaders().getFirst("tk")));
        } catch (RuntimeException e) {
            StandInServer.json(ex, reply(500, e.toString(), null));
        }
    }

    private static synchronized String answer(String method, String path, Map<String, String> params,
                                              String body, String token) {
        if (method.equals("POST") && path.equals("/api/v1/device/register")) {
            String newToken = UUID.randomUUID().toString().replace("-", "");
            users.put(newToken, new User(String.valueOf(100000 + users.size())));
            return reply(200, "ok", GSON.toJsonTree(newToken));
        }
        User user = token == null ? null : users.get(token);
        if (user == null) return reply(300, "H3015", null);

        switch (method + " " + path) {
            case "GET /api/v1/user/info":
                return reply(200, "ok", userJson(token, user));
            case "GET /api/v1/sku/skuAll":
                return reply(200, "ok", skuList(params.get("page")));
            // An order made here stays unpaid until a test calls markPaid; no payment channel
            // reports back to this server, so no order is ever paid through its HTTP API.
            case "POST /api/v1/sku/payment":
                return createOrder(token, JsonParser.parseString(body).getAsJsonObject());
            case "GET /api/v1/user/subscribe/info":
                return reply(200, "ok", subscribeInfo(user, params.get("payChannel")));
            case "GET /api/v1/user/subscribe/record":
                return reply(200, "ok", records(token));
            case "POST /api/v1/sku/payment/unsubscribe":
                boolean had = user.renewalSku != null
                        && String.valueOf(user.renewalSku.get("payChannel").getAsInt()).equals(params.get("payChannel"));
                if (had) user.renewalSku = null;
                return reply(had ? 200 : 400, had ? "ok" : "no renewal on this channel", GSON.toJsonTree(had));
            case "POST /api/v1/user/login": {
                // A third-party login (e.g. an Alipay auth code): the account is bound to the user.
                JsonObject login = JsonParser.parseString(body).getAsJsonObject();
                String code = login.has("code") && !login.get("code").isJsonNull() ? login.get("code").getAsString() : "";
                if (code.isEmpty()) return reply(400, "no code", GSON.toJsonTree(false));
                String type = login.has("loginType") ? login.get("loginType").getAsString() : "third";
                user.thirdPartyId = type + "_" + Integer.toHexString(code.hashCode());
                return reply(200, "ok", GSON.toJsonTree(true));
            }
            case "POST /api/v1/user/logout":
                user.thirdPartyId = null;
                return reply(200, "ok", GSON.toJsonTree(true));
            default:
                return reply(404, "not found: " + method + " " + path, null);
        }
    }

    private static String reply(int code, String info, JsonElement result) {
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.addProperty("messageInfo", info);
        JsonObject o = new JsonObject();
        o.add("message", message);
        if (result != null) o.add("result", result);
        return o.toString();
    }

    private static boolean isVip(User user) {
        return user.forever || user.vipExpire > System.currentTimeMillis();
    }

    private static JsonObject userJson(String token, User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("bizId", user.id);
        o.addProperty("name", "");
        o.addProperty("nickName", "用户" + user.id);
        o.addProperty("avatar", "");
        o.addProperty("isVip", isVip(user) ? 1 : 0);
        o.addProperty("isOld", 0);
        o.addProperty("isForeverVip", user.forever ? 1 : 0);
        o.addProperty("vipExpireTime", user.forever ? -1 : user.vipExpire);
        o.addProperty("openId", token);
        o.addProperty("paymentThirdPlatformUserId", user.thirdPartyId);
        return o;
    }

    private static JsonArray skus(String page) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            if (page == null || sku.getAsJsonArray("pages").contains(GSON.toJsonTree(page))) out.add(sku);
        }
        return out;
    }

    private static JsonArray skuList(String page) {
        JsonArray out = new JsonArray();
        for (JsonElement e : skus(page)) {
            JsonObject sku = e.getAsJsonObject().deepCopy();
            sku.remove("pages");
            out.add(sku);
        }
        return out;
    }

    private static JsonObject findSku(String id) {
        for (JsonElement e : catalogue.getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String createOrder(String token, JsonObject request) {
        JsonObject sku = request.has("skuId") ? findSku(request.get("skuId").getAsString()) : null;
        if (sku == null) return reply(400, "no such sku", null);
        Order order = new Order("SO" + System.currentTimeMillis() + orders.size(), token, sku);
        orders.put(order.id, order);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", order.id);
        if (sku.get("payChannel").getAsInt() == 0) {
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String appId = catalogue.get("wxAppId").getAsString();
            String partner = catalogue.get("partnerId").getAsString();
            String prepay = "prepay" + order.id;
            o.addProperty("appId", appId);
            o.addProperty("partnerId", partner);
            o.addProperty("prepayId", prepay);
            o.addProperty("packageValue", "Sign=WXPay");
            o.addProperty("nonceStr", nonce);
            o.addProperty("timeStamp", time);
            // The sign here is a lowercase-hex MD5 of the five values run together, with no key
            // names, no package value and no merchant key. WeChat Pay's own app-payment sign is
            // computed differently: the key=value pairs are sorted and joined by &, the merchant's
            // API key is appended, and the MD5 is taken in upper-case hex.
            o.addProperty("sign", md5(appId + partner + prepay + nonce + time));
        }
        return reply(200, "ok", o);
    }

    private static JsonObject subscribeInfo(User user, String channel) {
        JsonObject o = new JsonObject();
        JsonObject sku = user.renewalSku;
        boolean on = sku != null && (channel == null
                || String.valueOf(sku.get("payChannel").getAsInt()).equals(channel));
        o.addProperty("renewalStatus", on ? 1 : 0);
        if (on) {
            o.addProperty("amount", sku.get("subscribePrice").getAsLong());
            o.addProperty("nextTime", user.renewalNext);
            o.addProperty("payChannel", sku.get("payChannel").getAsInt());
        }
        return o;
    }

    private static JsonArray records(String token) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        JsonArray out = new JsonArray();
        for (Order order : orders.values()) {
            if (!order.token.equals(token) || order.paidAt == 0) continue;
            int channel = order.sku.get("payChannel").getAsInt();
            boolean forever = order.sku.get("customBusinessType").getAsInt() == 4;
            long end = order.paidAt + order.sku.get("days").getAsInt() * DAY;
            JsonObject o = new JsonObject();
            o.addProperty("title", order.sku.get("name").getAsString());
            o.addProperty("vipStartTimeStr", day.format(new Date(order.paidAt)));
            o.addProperty("vipEndTimeStr", forever ? "" : day.format(new Date(end)));
            o.addProperty("appName", "");
            o.addProperty("channelStr", channel == 0 ? "微信" : "支付宝");
            o.addProperty("channel", channel);
            o.addProperty("payTimeStr", new SimpleDateFormat("yyyy.MM.dd").format(new Date(order.paidAt)));
            o.addProperty("transactionId", "T" + order.id);
            o.addProperty("payOrderId", order.id);
            o.addProperty("vipExpireStatus", !forever && end < System.currentTimeMillis() ? 1 : 0);
            o.addProperty("refundOrderStatus", 0);
            out.add(o);
        }
        return out;
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
